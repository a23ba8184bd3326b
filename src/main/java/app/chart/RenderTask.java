/*
 * Applies one of four shape effects to a ShapeGroup, chosen by the constructor used: a shadow
 * preset, a single shadow layer, a soft-edge image effect or a glow. Each constructor stores the
 * spec in source along with a matching mode, and applyEffect casts source by mode, so the two must
 * stay in step. A shadow preset is expanded into one or two ShadowLayer objects, each rendered by
 * a new mode-1 task and gathered into one group. In bitmap mode shadows and glows are rasterized,
 * blurred or spread, recolored and turned back into shapes; otherwise they are built from vector
 * shapes or blurred through ReflectionEffect.
 */
package app.chart;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import app.core.ArgbColor;
import app.core.ArrayStack;
import drawing.BackgroundFill;
import drawing.BitmapImage;
import drawing.BlurFilter;
import app.core.Bounds;
import app.core.ImageBase;
import app.core.ImageNode;
import app.core.MathUtils;
import app.core.ByteArrayBuffer;
import app.core.ScenePen;
import drawing.PixelBuffer;
import drawing.RenderOptions;
import app.core.ShapeWrapper;
import app.core.ShapeCollector;
import drawing.ShapeEffect;
import app.core.ShapeGroup;

import java.util.Collection;
import java.util.Stack;

import lombok.SneakyThrows;
import rendering.ShapeRasterizer;
import util.ListUtils;

public final class RenderTask extends ShapeEffect {

  /**
   * Holds the ShadowSpec, ShadowLayer, ImageSpec or GlowSpec given to the constructor; its runtime
   * type must match mode.
   */
  public Object source;
  
  /**
   * 0 for ShadowSpec, 1 for ShadowLayer, 2 for ImageSpec and 3 for GlowSpec; it selects the
   * applyEffect branch and is set only by the constructors.
   */
  public final int mode;

  public RenderTask(ShadowLayer shadowLayer, EffectContext effectContext) {
    super(effectContext);
    this.mode = 1;
    this.source=shadowLayer;
  }

  public RenderTask(ShadowSpec shadowSpec, EffectContext effectContext) {
    super(effectContext);
    this.mode = 0;
    this.source=shadowSpec;
  }

  public RenderTask(ImageSpec imageSpec, EffectContext effectContext) {
    super(effectContext);
    this.mode = 2;
    this.source=imageSpec;
  }

  public RenderTask(GlowSpec glowSpec, EffectContext effectContext) {
    super(effectContext);
    this.mode = 3;
    this.source=glowSpec;
  }

  /**
   * Returns the geometry the effect produces; outside bitmap mode a zero glow radius, and in the
   * image branch a zero radius or a null raster, return the input group unchanged.
   */
  @Override
  public final ShapeGroup applyEffect(ShapeGroup geometry) {
    EffectContext effectContext;
    switch (mode) {
    // The default label shares the glow branch, though the constructors set no mode outside 0 to
    // 3.
    default:
    case 3:
      effectContext = (EffectContext) context;
      if (effectContext.bitmapMode) {
        // Glow rendered as a bitmap.
        ArgbColor glowColor = ((GlowSpec) source).color.resolve(effectContext.getTheme(), null);
        byte[] glowBytes = renderToImage(geometry);
        // The radius is converted with toPixels before the glow spread is applied to the
        // rasterized shapes.
        int glowRadius96 = toPixels(((GlowSpec) source).radius);

        glowBytes = ImageUtils.glow(glowBytes, glowRadius96, usesRasterEffects());

        // Recoloring follows the spread, so the whole spread area takes the resolved glow color
        // before it becomes shapes again.
        glowBytes = ImageUtils.recolor(glowBytes, glowColor);
        geometry = ImageUtils.toShapes((EffectContext) context, glowBytes);
      } else {
        RenderHost contextHolder = (RenderHost) effectContext.host;
        // A zero radius leaves the geometry as it is.
        if (!MathUtils.isZero(((GlowSpec) source).radius)) {
          // Glow built from vector shapes.
          RenderDevice device = (RenderDevice) contextHolder;
          int glowMode = device.getCapabilities().level;
          ArgbColor glowColor = ((GlowSpec) source).color.resolve(device.getTheme(), null);
          int glowAlpha = glowColor.getAlpha();
          // From capability level 1 the glow is drawn opaque. The original alpha, kept in glowAlpha,
          // is applied afterwards to the whole result.
          if (glowMode != 0) {
            glowColor = new ArgbColor(255, glowColor);
          }

          GlowBuilder glowBuilder = new GlowBuilder(((GlowSpec) source).radius, glowColor, glowMode);
          geometry.accept(glowBuilder);
          geometry = glowBuilder.getResult();

          if (glowMode != 0) {
            if (glowAlpha != 255) {
              // Example: with alpha 128 the built glow is opaque and this call brings the whole
              // group to 128 at once; an alpha of 255 skips the call.
              geometry = EffectUtils.applyTransparency(geometry, glowAlpha, 12700, ((RenderTarget) device.target));
            }
            ShadowParams shadowParams = new ShadowParams();
            // The vector glow is then softened by a blur of half the glow radius, converted with
            // toPixels.
            shadowParams.blur.radius = toPixels(((GlowSpec) source).radius / 2d);
            geometry = new ReflectionEffect(shadowParams, (EffectContext) context).applyEffect(geometry);
          }
        }
      }
      break;

    case 2:
      if (!MathUtils.isZero(((ImageSpec) source).radius)) {
        // ShapeSplitter yields two groups: only the first is rasterized and masked, while the
        // second, when not null, is appended unchanged after the image.
        ShapeGroup[] shapes = ShapeSplitter.split(geometry, 32768);
        // Rasterizes at resolution 200 on a transparent background; a null result skips the
        // effect.
        byte[] recoloredFrameBytes = rasterize(shapes[0], 200.0F, ArgbColor.TRANSPARENT);

        if (recoloredFrameBytes != null) {
          // Caps each pixel's alpha in the rasterized shapes at the alpha of the blurred image
          // from getImageBytes, so pixels become fainter wherever that image is fainter.
          byte[] compositeMap = compositeImages(recoloredFrameBytes, getImageBytes(shapes[0]), false);

          ShapeGroup shapeCollection = new ShapeGroup();

          // The image node takes the location and size of the first group's bounds, so it covers
          // the shapes it replaces.
          Bounds rect = getBoundsProvider().getBounds(shapes[0]);

          ImageNode ibm = new ImageNode(rect.getLocation(), rect.getSize(), compositeMap);

          shapeCollection.add(ibm);
          if (shapes[1] != null) {
            shapeCollection.add(shapes[1]);

          }
          return shapeCollection;
        }
      }

      break;

    case 1:
      // Both the shadow color and ShadowGeometry are resolved against the context theme;
      // ShadowGeometry supplies the offset and positions the shapes.
      ArgbColor shadowColor = ((ShadowLayer) source).color.resolve(((EffectContext) context).getTheme(), null);

      ShadowGeometry shadowGeometry = new ShadowGeometry(((ShadowLayer) source), ((EffectContext) context).getTheme());

      if (((EffectContext) context).bitmapMode) {
        // Shadow rendered as a bitmap.
        RenderOptions shadowOptions = new RenderOptions(((EffectContext) context).getOptions());
        // The shadowPass flag is set on options built from the context options, and these go to
        // the rasterizer.
        shadowOptions.shadowPass = true;
        effectContext = (EffectContext) context;
        byte[] shadowImage = ShapeRasterizer.render(geometry, 96f, ArgbColor.TRANSPARENT, effectContext.renderSettings, shadowOptions, getStyle());
        shadowImage = ImageUtils.blur(shadowImage, toPixels(((ShadowLayer) source).blurRadius), usesRasterEffects());
        shadowImage = ImageUtils.recolor(shadowImage, shadowColor);
        geometry = ImageUtils.toShapes(effectContext, shadowImage);
        // Translate.
        if (geometry.transform == null)
          geometry.transform = new app.core.Matrix();
        // The bitmap shadow is moved by the offset ShadowGeometry computes from the context
        // bounds; a missing transform is created first so translate has a matrix to act on.
        geometry.transform.translate(shadowGeometry.getOffset((Bounds) ((EffectContext) context).bounds), 1);
      } else {
        // ShapeCollector places the shapes according to ShadowGeometry before any blur is applied.
        ShapeCollector shapeList = new ShapeCollector(shadowGeometry);
        Collection<ShapeWrapper> positionedShapes = shapeList.collect(geometry, false);

        if (MathUtils.isZero(((ShadowLayer) source).blurRadius)) {
          // No blur: the positioned shapes are the shadow.
          geometry = new ShapeGroup();

          for (ShapeWrapper lm : positionedShapes) {
            geometry.add(lm);
          }
        } else if (usesRasterEffects() && !((ShadowLayer) source).vectorOnly) {
          geometry = buildBitmapTiles(shadowColor, positionedShapes);
        } else {
          // Outline the positioned shapes and blur them.
          geometry = buildSeparatedTiles(positionedShapes, shadowColor);
        }
      }

      break;

    case 0:
      // The primary layer copies color, direction and distance from the spec; the preset switch
      // then sets its alignment, scale and skew.
      ShadowLayer primaryShadowLayer = new ShadowLayer();
      primaryShadowLayer.color = ((ShadowSpec) source).color;
      primaryShadowLayer.direction = ((ShadowSpec) source).direction;
      primaryShadowLayer.distance = ((ShadowSpec) source).distance;

      // Layers are kept on a stack, so they are popped in reverse push order and the secondary
      // layer's result is added before the primary's.
      Stack<ShadowLayer> shadowLayers = new ArrayStack<>();
      shadowLayers.push(primaryShadowLayer);


      // Presets not listed keep the primary layer as copied; grouped case labels share one setup.
      switch (((ShadowSpec) source).preset) {
      default:
        break;
      case 1:
        primaryShadowLayer.alignment = 8;
        primaryShadowLayer.scaleX = 1.25;
        primaryShadowLayer.scaleY = 1.25;
        
        break;
      case 19:
        primaryShadowLayer.alignment = 0;
        primaryShadowLayer.scaleX = 0.75;
        primaryShadowLayer.scaleY = 0.75;
        break;
      case 3:
      case 14:
        primaryShadowLayer.alignment = 7;
        primaryShadowLayer.skew = Angle.fromDegrees(-40.89);
        primaryShadowLayer.scaleY = 0.5;
        break;
      case 2:
      case 13:
        primaryShadowLayer.alignment = 7;
        primaryShadowLayer.skew = Angle.fromDegrees(40.89);
        primaryShadowLayer.scaleY = 0.5;
        break;
      case 6:
      case 17:
        primaryShadowLayer.alignment = 7;
        primaryShadowLayer.skew = Angle.fromDegrees(40.89);
        primaryShadowLayer.scaleY = -0.5;
        break;
      case 7:
      case 18:
        primaryShadowLayer.alignment = 7;
        primaryShadowLayer.skew = Angle.fromDegrees(-40.89);
        primaryShadowLayer.scaleY = -0.5;
        break;
      case 12:
        primaryShadowLayer.alignment = 7;
        primaryShadowLayer.scaleY = -1.0;
        break;
      case 10:
        primaryShadowLayer.alignment = 7;
        primaryShadowLayer.scaleY = 0.5;
        break;
      // Preset 4 adds a lightened second layer in the same direction at twice the distance.
      case 4: {
        ShadowLayer secondaryShadowLayer = new ShadowLayer();
        shadowLayers.push(secondaryShadowLayer);
        secondaryShadowLayer.color = createShadowColor();
        secondaryShadowLayer.direction = ((ShadowSpec) source).direction;
        secondaryShadowLayer.distance = 2 * ((ShadowSpec) source).distance;
        break;
      }
      // Presets 8 and 9 add a lightened second layer at the same distance in the opposite
      // direction; a direction of 30 degrees gives 210.
      case 8:
      case 9: {
        ShadowLayer secondaryShadowLayer = new ShadowLayer();
        shadowLayers.push(secondaryShadowLayer);
        secondaryShadowLayer.color = createShadowColor();
        secondaryShadowLayer.direction = Angle.fromDegrees(((ShadowSpec) source).direction.getDegrees() + 180);
        secondaryShadowLayer.distance = ((ShadowSpec) source).distance;
        break;
      }
      }

      // Each layer renders the original geometry; the results are combined.
      ShapeGroup layers = new ShapeGroup();
      while (shadowLayers.size() > 0) {
        ShadowLayer layer = shadowLayers.pop();
        // Each layer gets its own mode-1 task on the same context and renders the same input
        // geometry, not the previous layer's output.
        RenderTask renderTask = new RenderTask(layer, (EffectContext) context);
        ShapeGroup layerGeometry = renderTask.applyEffect(geometry);
        layers.add(layerGeometry);
      }
      geometry = layers;
      break;
    }

    return geometry;
  }

  /**
   * In bitmap mode the shapes are rendered, blurred by the spec radius and recolored black;
   * otherwise renderToBytes blurs them at 48 when the resolution mode is 0 and at 96 for any other
   * mode.
   */
  public byte[] getImageBytes(ShapeGroup shapes) {
    EffectContext effectContext = (EffectContext) context;
    byte[] imageBytes;
    if (effectContext.bitmapMode) {
      imageBytes = renderToImage(shapes);
      imageBytes = ImageUtils.blur(imageBytes, toPixels(((ImageSpec) source).radius), usesRasterEffects());
      // Recolor the image.
      imageBytes = ImageUtils.recolor(imageBytes, ArgbColor.BLACK);
    } else {
      imageBytes = renderToBytes(shapes, effectContext.getResolutionMode() == 0 ? 48.0F : 96.0F);
    }

    return imageBytes;
  }

  /**
   * Builds the soft-edge mask shapes, rasterizes them on white, fills the background white and
   * blurs them by the radius scaled to the resolution.
   */
  public byte[] renderToBytes(ShapeGroup shapes, float resolution) {
    SoftEdgeMaskBuilder maskBuilder = new SoftEdgeMaskBuilder((float) ((ImageSpec) source).radius);
    shapes.accept(maskBuilder);
    shapes = maskBuilder.getShapes();

    // The radius scales with resolution over 96, so at 48 it is halved before toPixels converts
    // it.
    int radius = toPixels(((ImageSpec) source).radius * (resolution / 96f));
    // Fall back to 96 DPI when the scaled radius is too small.
    if (radius <= 2 && !MathUtils.nearlyEquals(resolution, 96f)) {
      radius = toPixels(((ImageSpec) source).radius);
      resolution = 96f;
    }
    ArgbColor background = ArgbColor.WHITE;
    byte[] frameBytes = rasterize(shapes, resolution, background);
    
    BitmapImage bmp = new BitmapImage(frameBytes);
    byte[] data;
    try {
      // The white fill matches the white background used for rasterizing, before the blur runs.
      BackgroundFill fill = new BackgroundFill(background, 0);
      bmp.fillBackground(fill);

      BlurFilter blur = new BlurFilter(bmp);

      blur.apply(radius);
      data = blur.toBytes();
    } finally {
      // The bitmap is disposed even when the fill or the blur throws.
      bmp.dispose();
    }

    return data;
  }

  /**
   * Lightens the resolved spec color by adding 102 to each channel, capped at 255, and copies the
   * spec color's modifiers onto the builder; a red of 200 becomes 255 and a red of 50 becomes 152.
   */
  public ShapeColor createShadowColor() {
    ArgbColor baseColor = ((ShadowSpec) source).color.resolve(((EffectContext) context).getTheme(), null);
    int r = Math.min(255, baseColor.getRed() + 102);
    int g = Math.min(255, baseColor.getGreen() + 102);
    int b = Math.min(255, baseColor.getBlue() + 102);

    ColorBuilder builder = new ColorBuilder();
    builder.red = r / 255d;
    builder.green = g / 255d;
    builder.blue = b / 255d;

    for (ColorModifier mod : ((ShadowSpec) source).color.getModifiers()) {
      ListUtils.add(builder.getModifiers(), mod);
    }
    return builder;
  }

  /**
   * Changes the positioned shapes in place, then blurs the whole group through ReflectionEffect.
   */
  public ShapeGroup buildSeparatedTiles(Collection<ShapeWrapper> positionedShapes, ArgbColor shadowColor) {
    ShapeGroup result = new ShapeGroup();

    for (ShapeWrapper shape : positionedShapes) {
      // Pens change only without raster effects; with them the shapes are added as collected.
      if (!usesRasterEffects()) {
        if (shape.pen == null) {
          // A shape without a pen gets one in the shadow color a quarter of the blur radius wide,
          // so a blur radius of 8 gives a width of 2; a shape with a pen takes the pen from
          // copyIn.
          shape.pen = new ScenePen(shadowColor, (float) ((ShadowLayer) source).blurRadius / 4);
        } else {
          shape.pen = shape.copyIn(shadowColor).pen;
        }
        // Round joins.
        shape.pen.style &= ~0xF000;
      }
      result.add(shape);
    }

    // The blur radius is converted with toPixels and handed to ReflectionEffect, which blurs the
    // collected group.
    int blurRadius = toPixels(((ShadowLayer) source).blurRadius);
    ShadowParams shadowParams = new ShadowParams();
    shadowParams.blur.radius = blurRadius;
    return new ReflectionEffect(shadowParams, (EffectContext) context).applyEffect(result);
  }

  /**
   * Draws a shadow for each shape in the opaque shadow color and applies the color's alpha once to
   * the finished group, as the glow branch does.
   */
  public ShapeGroup buildBitmapTiles(ArgbColor shadowColor, Collection<ShapeWrapper> positionedShapes) {
    ShapeGroup shapes = new ShapeGroup();
    int transparency = shadowColor.getAlpha();
    shadowColor = new ArgbColor(255, shadowColor);

    for (ShapeWrapper shape : positionedShapes) {
      shapes.add(EffectUtils.createShadowShape(shape, ((ShadowLayer) source).blurRadius, shadowColor,
          12700, false, ((EffectContext) context).getTarget()));
    }

    // Example: alpha 255 returns the shapes as built, while alpha 100 sends them through
    // applyTransparency at 100.
    if (transparency != 255) {
      return EffectUtils.applyTransparency(shapes, transparency, 12700, ((EffectContext) context).getTarget());
    } else {
      return shapes;
    }
  }

  /**
   * Decodes both images, scales the second to the first's size and uses its alpha as a mask, then
   * saves the first with its alpha lowered where the mask is lower; SneakyThrows lets checked
   * exceptions pass without a throws clause.
   */
  @SneakyThrows
  public static byte[] compositeImages(byte[] sourceImageFrameBytes, byte[] destinationImageFrameBytes, boolean invertMask) {
    byte[] frameBytes;

    BitmapImage sourceImageFrame = new BitmapImage(sourceImageFrameBytes);
    try {
      // The result frame has the source image's width and height at 96 DPI, so the mask matches
      // the source size.
      BitmapImage resultFrame = new BitmapImage(sourceImageFrame.getWidth(), sourceImageFrame.getHeight(), 96.0F, 96.0F);
      try {
        ImageBase backgroundImage = new BitmapImage(destinationImageFrameBytes);
        try {
          // Scale the second image onto the result frame.
          int bgW = backgroundImage.getWidth();
          int bgH = backgroundImage.getHeight();
          int resW = resultFrame.getWidth();
          int resH = resultFrame.getHeight();

          Bitmap frameBitmap = backgroundImage.bitmap;
          Bitmap resultBitmap = resultFrame.bitmap;

          Rect dstRect = new Rect(0, 0, resW, resH);
          Rect srcRect = new Rect(0, 0, bgW, bgH);

          // The whole second image is stretched over the whole result frame with the shared bitmap
          // paint.
          Bitmap targetBitmap = resultBitmap == null ? Bitmap.createBitmap(resW, resH, frameBitmap.getConfig()) : resultBitmap;
          new Canvas(targetBitmap).drawBitmap(frameBitmap, srcRect, dstRect, RenderOptions.BITMAP_PAINT);
        } finally {
          backgroundImage.dispose();
        }

        // Use the scaled image as a mask: keep the lower of the two first channels.
        PixelBuffer resultPixels = resultFrame.lockPixels();
        PixelBuffer sourcePixels = sourceImageFrame.lockPixels();

        for (int i = 0; i < resultPixels.data.length; i++) {
          // With invertMask the mask is inverted, so a mask alpha of 200 caps at 55.
          byte maskValue = invertMask ? (byte) (255 - (resultPixels.getAlpha(i) & 0xff)) : resultPixels.getAlpha(i);
          // Alpha is only ever lowered: a source alpha of 180 under a mask of 120 becomes 120,
          // while a source alpha of 90 stays 90.
          if ((sourcePixels.getAlpha(i) & 0xff) > (maskValue & 0xff)) {
            sourcePixels.setPixel(i, maskValue, sourcePixels.getRed(i), sourcePixels.getGreen(i), sourcePixels.getBlue(i));
          }
        }

        // Both buffers are released before the frames are disposed or the source is saved.
        resultPixels.release();
        sourcePixels.release();
      } finally {
        resultFrame.dispose();
      }

      ByteArrayBuffer ms = new ByteArrayBuffer(0);
      try {
        // The changed source frame is encoded into the buffer; the finally blocks close the buffer
        // and dispose the frame even on failure.
        sourceImageFrame.save(ms, 6);
        frameBytes = ms.toByteArray();
      } finally {
        ms.close();
      }
    } finally {
      sourceImageFrame.dispose();
    }

    return frameBytes;
  }
}
