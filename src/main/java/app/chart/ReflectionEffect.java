/*
 * Renders one of several effects on a shape group, chosen by the constructor used. Each
 * constructor stores its parameter object in source along with a kind code, and render switches on
 * that code and casts source back to the matching type. Kind 1 (ImageParams) draws a tinted copy
 * grown by a margin, either as bitmaps or as clipped vector groups; kind 2 (ShadowParams) blurs
 * the shape through renderBitmap; kind 0 (ReflectionParams) rasterizes a faded strip of the shape
 * and mirrors it below. Kinds 1 and 0 reuse kind 2 by building a ShadowParams effect on the same
 * context, and any other kind returns null.
 */
package app.chart;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import app.core.BitmapEncoder;
import app.core.BitmapFrame;
import app.core.BoundsCalculator;
import app.core.ByteArrayBuffer;
import app.core.CanvasRenderer;
import app.core.EffectBase;
import app.core.ImageInfo;
import app.core.ImageNode;
import app.core.ImageSizeReader;
import app.core.ImageSource;
import app.core.Matrix;
import app.core.NumberUtils;
import app.core.Path;
import app.core.PathData;
import app.core.Placement;
import app.core.RgbColor;
import app.core.ShapeCollector;
import app.core.ShapeGroup;
import app.core.ShapeWrapper;
import app.core.SolidFill;
import app.core.TransformHelper;
import util.security.FilterDefaults;
import util.security.PointPacking;
import util.security.RoundingUtils;
import collect.Lists;
import packing.IntPacking;

import java.util.Collection;

public final class ReflectionEffect extends EffectBase {

	public ReflectionEffect(ImageParams source, EffectContext context) {
		super(context);

		this.source = source;
		this.kind = 1;
	}

	public ReflectionEffect(ReflectionParams source, EffectContext context) {
		super(context);

		this.source = source;
		this.kind = 0;
	}

	public ReflectionEffect(ShadowParams source, EffectContext context) {
		super(context);

		this.source = source;
		this.kind = 2;
	}

	public ReflectionEffect(SoftEdgeParams source, EffectContext context) {
		super(context);

		this.source = source;
		this.kind = 3;
	}

	@Override
	public ShapeGroup render(final ShapeGroup shape) {
		switch (kind) {

		case 1: {
			final RgbColor color = ((ImageParams) source).colorSource.resolve(context.getDocumentModel(), null);

			final ImageSource img = new ImageDrawable((ImageParams) source, context.getDocumentModel());
	
			ShapeGroup group;
	
			// In bitmap mode the shape is rasterized and tinted, and then a copy transformed by
			// the margin radius is drawn into a frame of the same size, offset by the image's
			// packed width and height.
			if (context.bitmapMode) {
				long size = IntPacking.pack(
						convert(img.getWidth(0)),
						convert(img.getHeight(0))
					);
	
				byte[] rendered = renderToBytes(shape);
				int radius = convert(((ImageParams) source).margin);
				boolean trim = hasAlpha();
				byte[] tinted = ImageUtils.tintBytes(rendered, color);

				BitmapEncoder e = new BitmapEncoder(tinted);
				try {
					e.getFilters().add(FilterDefaults.defaultFilter());
					e.finish();

					byte[] data = ImageUtils.transformBytes(e.toBytes(), radius, trim);
					BitmapFrame image = new BitmapFrame(data);

					byte[] data2;
					try {
						BitmapFrame target = new BitmapFrame(image.getWidth(), image.getHeight(), 96.0F, 96.0F);
						try {
							int width = image.getWidth();
							int height = image.getHeight();
							// the offset is packed as x in the low and y in the high 32 bits
							int x = (int) size;
							int y = (int) (size >> 32);
							Bitmap sourceBitmap = image.bitmap;
							Bitmap targetBitmap = target.bitmap;
							// The destination rectangle is shifted by that offset while the target
							// is only as large as the image, so the part drawn past the canvas
							// edge is clipped.
							Rect dstRect = new Rect(x, y, x + width, y + height);
							Rect srcRect = new Rect(0, 0, width, height);
							Bitmap bitmap = targetBitmap == null
									? Bitmap.createBitmap(width, height, sourceBitmap.getConfig()) : targetBitmap;
							new Canvas(bitmap).drawBitmap(sourceBitmap, srcRect, dstRect, SceneRenderer.BITMAP_PAINT);

							ByteArrayBuffer buffer = new ByteArrayBuffer(0);
							try {
								target.save(buffer);
								data2 = buffer.toByteArray();
							} finally {
								buffer.close();
							}
						} finally {
							target.close();
						}
					} finally {
						image.close();
					}

					// The tinted raster and the shifted frame are composited into one image, which
					// becomes the result shape.
					group = ImageUtils.createShape(context, RenderTask.compositeImages(tinted, data2, true));
				} finally {
					e.dispose();
				}
	
			} else {
				ShapeCollector collector = new ShapeCollector(img);
	
				Collection<ShapeWrapper> wrappers = collector.collect(shape, false);
	
				final Matrix imgTransform = new Matrix();
				imgTransform.setSize((float) img.getWidth(0), (float) img.getHeight(0));
	
				Placement shapeBounds = getBounds().computeBounds(shape);
				// The shape bounds are intersected with those same bounds after the image-size
				// transform.
				Placement bounds = Placement.intersect(shapeBounds, imgTransform.apply(shapeBounds));
	
				// In mode 2 the bounds grow by the margin on each side: margin 5 turns (10, 10,
				// 100 x 40) into (5, 5, 110 x 50).
				if (context.getMode() == 2) {
					float margin = (float) ((ImageParams) source).margin;
					float margin2 = margin * 2.0F;
					bounds = new Placement(
						bounds.left - margin,
						bounds.top - margin,
						bounds.width + margin2,
						bounds.height + margin2);
				}
	
				int alpha = color.getAlpha();
				// The fill color is built with 255; the original alpha is applied to the whole
				// group at the end, and only when it is not 255.
				final RgbColor c = new RgbColor(255, color);
	
				group = new ShapeGroup();
	
				for (ShapeWrapper wrapper : wrappers) {
					Matrix t = imgTransform.copy();
	
					ShapeGroup sg;
	
					PathData clip = new PathData();
	
					for (int i = 0; i < wrapper.group.size(); ++i) {
						Path path = wrapper.group.items.get(i);
						// Each path is transformed in place and also collected into clip, so the
						// clip holds the transformed outline.
						path.transform(t);
	
						Lists.add(clip.paths, path);
					}
	
					// Adding a bounds rectangle under the even-odd rule makes the fill cover the
					// area inside the bounds but outside the shape.
					Path path = Path.fromRect(bounds);
					Lists.add(wrapper.group.items, path);
					wrapper.group.fillRule = android.graphics.Path.FillType.EVEN_ODD;
	
					// Mode 0 renders through EffectUtils; any other mode fills the wrapper with
					// the solid color and blurs it through a kind 2 effect whose radius comes from
					// the margin.
					if (context.getMode() == 0) 
						sg = EffectUtils.renderShape(wrapper, ((ImageParams)source).margin, c,
								context.scale, true, context.getOptions());
					else {
						wrapper.fill = new SolidFill(c);
						ShapeGroup shapegroup = new ShapeGroup();
						shapegroup.add(wrapper);
						ShadowParams shadowParams = new ShadowParams();
						shadowParams.blur.radius = convert(((ImageParams)source).margin);
						shadowParams.blur.color = new RgbColor(1, c);
						ReflectionEffect reflectionEffect = new ReflectionEffect(shadowParams, context);
						sg = reflectionEffect.render(shapegroup);
					}
	
					// Each rendered piece is wrapped in a group clipped to the transformed shape
					// outline.
					ShapeGroup group2 = new ShapeGroup();
					group2.clip = clip;
	
					group2.add(sg);
	
					group.add(group2);
				}
	
				if (alpha != 255)
					group = EffectUtils.applyOpacity(group, alpha, context.scale, context.getOptions());
			}

			return group;
		}
		case 2:
			// In mode 0 the shape is returned unchanged and no blur is applied.
			return context.getMode() != 0 ? renderBitmap(shape) : shape;
		case 0: {
			ShapeGroup reflection = null;
			int alignment = ((ReflectionParams) source).alignment;
			// Alignments other than 7, 6 and 8 are logged and leave reflection null, so render
			// returns null.
			if (alignment != 7 && alignment != 6 && alignment != 8) {
				context.holder.getLogger().log(2, 2,
						"Unexpected alignment of reflection, reflection will not be rendered");
			} else {
				ShapeGroup copy = (ShapeGroup) shape.copy();
				// Blur is applied only in mode 2; other modes log it and skip it.
				if (!NumberUtils.isZero(((ReflectionParams) this.source).blurRadius)) {
					if (this.context.getMode() == 2) {
						ShadowParams shadowParams = new ShadowParams();
						shadowParams.blur.radius = convert(((ReflectionParams) source).blurRadius);
						ReflectionEffect blurEffect = new ReflectionEffect(shadowParams, this.context);
						copy = blurEffect.render(copy);
					} else {
						context.holder.getLogger().log(2, 2,
								"Blur is not applied to reflection in simplified DrawingML effects rendering mode.");
					}
				}

				int d = this.context.scale;
				BoundsCalculator boundsCalculator = new BoundsCalculator(false, false);
				// These bounds are taken before the 1/d downscale, so they stay in the same
				// coordinates as reflection once it is scaled back by d.
				Placement shapeBoundsToCalc = boundsCalculator.computeBounds(copy);
				TransformHelper ht = new TransformHelper();
				if (1 != d) {
					// The copy is rasterized at 1/d scale and the result is scaled back by d
					// below.
					ht.scale(copy, (float) 1 / d, true);
				}

				Placement bounds = getBounds().computeBounds(copy);
				float h = bounds.height;
				// Only the lower part is rasterized: with transparency 0.4 and h 100, tt is 0.6
				// and hh is 60, so a strip 40 high starting 60 below the top is drawn.
				float tt = (float) (1.0 - ((ReflectionParams) this.source).transparency);
				float hh = tt * h;
				float left = bounds.left;
				float top = bounds.top + hh;
				float width = bounds.width;
				float height = h - hh;

				reflection = new ShapeGroup();
				// A strip under half a unit in either direction yields an empty group, which is
				// still transformed below.
				if (width >= 0.5F && height >= 0.5F) {
					final int w2 = NumberUtils.roundToInt(RoundingUtils.roundUp(width));
					final int h2 = NumberUtils.roundToInt(RoundingUtils.roundUp(height));
					if (copy.transform == null)
						copy.transform = new Matrix();

					// The translation moves the strip's top-left corner to the bitmap origin.
					copy.transform.translate(-left, -top, 1);
					byte[] dst;
					BitmapFrame image = new BitmapFrame(w2, h2, 96.0F, 96.0F);
					try {
						CanvasRenderer canvas = new CanvasRenderer(image);
						try {
							SceneRenderer shapeRenderer = new SceneRenderer(context.getFactory());
							shapeRenderer.render(copy, canvas);
						} finally {
							canvas.close();
						}
						BitmapEncoder e = new BitmapEncoder(image);
						// The alpha range runs from endAlpha to startAlpha scaled to 0..255; the
						// int cast truncates, so 0.5 becomes 127.
						e.setAlphaRange((int) (((ReflectionParams) this.source).endAlpha * 255.0),
								(int) (((ReflectionParams) this.source).startAlpha * 255.0));
						dst = e.toBytes();
						e.dispose();
					} finally {
						image.close();
					}
					ImageInfo info = ImageSizeReader.readInfo(dst);
					long l = PointPacking.packFloats((float) info.getWidth(),
							(float) info.getHeight());

					// The image node sits at the top-left of the downscaled bounds, and its size
					// comes from the encoded image.
					reflection.add(new ImageNode(PointPacking.pack(bounds.left, bounds.top), l, dst));
				}

				if (1 != d) {
					ht.scale(reflection, (float) d, true);
				}
				if (reflection.transform == null)
					reflection.transform = new Matrix();

				// mirror vertically around the center of the original bounds
				long center = PointPacking.pack(
						shapeBoundsToCalc.width / 2.0F + shapeBoundsToCalc.left,
						shapeBoundsToCalc.height / 2.0F + shapeBoundsToCalc.top);
				Matrix transform = reflection.transform;
				int centerX = (int) center;
				transform.translate(-Float.intBitsToFloat(centerX), -PointPacking.unpackY(center), 1);
				// Translate to the center, flip y, and translate back, which mirrors the group
				// vertically around the center of the unscaled bounds.
				reflection.transform.scale(1.0F, -1.0F, 1);
				reflection.transform.translate(Float.intBitsToFloat(centerX), PointPacking.unpackY(center), 1);

				ReflectionParams params = (ReflectionParams) this.source;
				// Example: height 100, transparency 0.4, distance 10 and equal bottoms give an
				// offset of 40 + 10 - 0 = 50.
				float offset = shapeBoundsToCalc.height * (float) params.transparency + (float) params.distance
						- (shapeBoundsToCalc.getBottom() - context.bounds.getBottom()) * 2.0F;
				reflection.transform.translate(0.0F, offset, 1);
			}
			return reflection;
		}

		default:
			return null;
		}
	}

	/**
	 * Rasterizes the shape, applies the blur from the ShadowParams source, and returns a single
	 * image centered on the shape bounds in unscaled units; if the bounds width or height is
	 * invalid, the shape is returned unchanged.
	 */
	public ShapeGroup renderBitmap(final ShapeGroup shape) {
		Placement bounds = getBounds().computeBounds(shape);

		if (NumberUtils.isInvalid(bounds.width) || NumberUtils.isInvalid(bounds.height))
			return shape;

		BitmapFrame image = new BitmapFrame(renderToBytes(shape));
		
		byte[] dst;
		
		try {
			BitmapEncoder e = new BitmapEncoder(image);
	
			BlurParams blur = ((ShadowParams) source).blur;
			
			BitmapTransform effect = EffectUtils.createEffect(blur, context.getDocumentModel());
			effect.apply(e, 6, null);
	
			dst = e.toBytes();
			e.dispose();
		} finally {
			image.close();
		}

		ImageInfo info = ImageSizeReader.readInfo(dst);
		long l = PointPacking.packFloats(
			(float) info.getWidth() / context.getScale(),
			(float) info.getHeight() / context.getScale()
		);

		// An image 240 pixels wide at scale 2 is 120 units wide, so over bounds 100 wide x starts
		// at left - 10.
		float x = bounds.left - (Float.intBitsToFloat((int) l) - bounds.width) / 2.0F;
		float y = bounds.top - (PointPacking.unpackHeight(l) - bounds.height) / 2.0F;

		ShapeGroup result = new ShapeGroup();
		result.add(new ImageNode(PointPacking.pack(x, y), l, dst));

		return result;
	}

	/**
	 * Set only by the constructors: 1 for ImageParams, 0 for ReflectionParams, 2 for ShadowParams,
	 * 3 for SoftEdgeParams.
	 */
	public final int kind;

	/**
	 * Holds the constructor's parameter object, which render casts back according to kind.
	 */
	public Object source;
}
