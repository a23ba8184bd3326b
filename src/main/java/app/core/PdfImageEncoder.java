/*
 * Turns raw image bytes into the component data of a PDF image stream. A factory or the
 * constructor settles the ImageSettings and resolves the filter type. encode then decodes the
 * bytes, crops or shrinks them using the source region and the drawn size from drawObjects, and
 * hands the result to writeImage. writeImage either copies or re-encodes JPEG bytes or writes
 * converted pixel components, recording colorSpace, bitsPerComponent, palette, alphaMask and
 * imageInfo as it goes. createFilter reads those fields, so for predictor filters it must run
 * after encode.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import java.util.ArrayList;

import app.chart.DownsampleOptions;
import util.security.PointPacking;
import app.geometry.PointDistance;
import app.graphics.IntPairs;

public final class PdfImageEncoder {
    /**
     * Transforms of each placement of the image; applyDownsample maps the unit square through each
     * one to find the largest drawn size.
     */
    public ArrayList<TransformMatrix> drawObjects = new ArrayList<>();
    public PdfColorSpace colorSpace;
    public int bitsPerComponent;
    public ImageInfo imageInfo;
    public RgbColor[] palette;
    /**
     * Effective pixels per inch; stays 0 until applyDownsample measures it.
     */
    public double xResolution;
    public double yResolution;
    /**
     * Alpha bytes kept apart from the color data written to the output; null until an alpha
     * channel is kept.
     */
    public byte[] alphaMask;
    /**
     * encode's catch block releases the decoded image only while this is false.
     */
    public boolean bitmapReleased;
    public SourceRegion resources;
    public ImageSettings settings;
    public byte[] rawData;
    /**
     * Set once alpha has been composited onto a solid color or multiplied into the color bytes.
     */
    public boolean recolored = false;

    /**
     * Mutates the given settings. CMYK conversion forces filter 3 (FlateFilter) and warns if
     * another explicit filter was asked for. Otherwise an unset filter 0 becomes 6 (JpegFilter)
     * when detectFormatOf reports format 5, and 3 in any other case.
     */
    public PdfImageEncoder(byte[] rawData, SourceRegion resources, ImageSettings settings) {
        this.rawData = rawData;
        this.resources = resources;
        this.settings = settings;
        if (settings.cmykConversion) {
            if (settings.filterType != 0 && settings.filterType != 3) {
                settings.log.warn(2, settings.logCode, "Unsupported codec for Cmyk color space is set. Using Flate instead.");
            }
            settings.filterType = 3;
        } else if (settings.filterType == 0) {
            settings.filterType = ImageSizeReader.detectFormatOf(rawData) == 5 ? 6 : 3;
        }
    }

    /**
     * Only quality, warning output and flattenAlpha come from the options. The rest keep
     * ImageSettings defaults, so downsampling is on at 220 dpi and the constructor picks the
     * filter.
     */
    public static PdfImageEncoder createFromJpeg(JpegImageItem item, byte[] data, SourceRegion resources) {
        ImageSettings settings = new ImageSettings();
        JpegSaveOptions options = (JpegSaveOptions) item.options;
        int quality = options.quality;
        if (quality < 0 || quality > 100) {
            throw new IllegalArgumentException("value");
        }
        settings.quality = quality;
        settings.log = options.getWarningCallback();
        settings.logCode = 9;
        settings.flattenAlpha = false;
        return new PdfImageEncoder(data, resources, settings);
    }

    public static PdfImageEncoder createFromStream(PdfImageStream stream, byte[] data, SourceRegion resources) {
        ImageSettings settings = new ImageSettings();
        settings.filterType = stream.options.imageCompression;
        int quality = stream.options.jpegQuality;
        if (quality < 0 || quality > 100) {
            throw new IllegalArgumentException("value");
        }
        settings.quality = quality;
        // This flag decides whether transparency survives: the write paths flatten alpha and warn
        // whenever it is false.
        settings.pdfaCompliant = stream.options.compliance.allowsTransparency();
        DownsampleOptions downsampleOptions = stream.options.downsampleOptions;
        settings.downsample = downsampleOptions.enabled;
        int targetDpi = downsampleOptions.resolution;
        if (targetDpi <= 0) {
            throw new IllegalArgumentException("value");
        }
        settings.targetDpi = targetDpi;
        int dpiThreshold = downsampleOptions.resolutionThreshold;
        if (dpiThreshold < 0) {
            throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: value");
        }
        settings.dpiThreshold = dpiThreshold;
        settings.log = stream.options.getWarningCallback();
        settings.logCode = 5;
        settings.flattenAlpha = stream.options.premultiplyAlpha;
        settings.cmykConversion = stream.options.colorMode == 1;
        settings.scaleFactor = stream.options.scaleImages;
        return new PdfImageEncoder(data, resources, settings);
    }

    /**
     * Filters 4 and 5 are the same predictor filter, with baseline true only for 4. Its parameters
     * are set only when they differ from 8 bits, 1 column and 1 color, leaving those values to the
     * filter. Unknown types throw IllegalStateException.
     */
    public final ImageFilter createFilter() {
        switch (settings.filterType) {
        case 1: {
            return new UncompressedFilter();
        }

        case 2: {
            return new RunLengthFilter();
        }

        case 3: {
            return new FlateFilter();
        }

        case 4:
        case 5: {
            PredictorFilter res = new PredictorFilter();
            if (bitsPerComponent != 8) {
                res.bitsPerComponent = bitsPerComponent;
                res.bitsPerComponentSet = true;
            }

            if (imageInfo.columns != 1) {
                res.columns = imageInfo.columns;
                res.columnsSet = true;
            }

            int pdfColorSpace = colorSpace.getComponentCount();
            if (pdfColorSpace != 1) {
                res.colors = pdfColorSpace;
                res.colorsSet = true;
            }

            res.baseline = settings.filterType == 4;
            res.baselineSet = true;
            return res;
        }

        case 6: {
            return new JpegFilter();
        }

        case 7:
        case 8: {
            return new Jpeg2000Filter(settings.filterType, imageInfo);
        }

        default: {
            throw new IllegalStateException("Unknown image compression filter type.");
        }
        }
    }

    /**
     * Copies the source bytes when canPassThrough allows it, otherwise re-encodes as JPEG at
     * settings.quality; both paths record 8-bit RGB.
     */
    public final void writeBitmap(PixelImage bmp, SeekableInput output) {
        if (canPassThrough(bmp)) {
            output.write(rawData, 0, rawData.length);
        } else {
            bmp.writeJpeg(output, settings.quality);
        }

        bmp.ensureDecoded();
        colorSpace = PdfColorSpace.RGB;
        bitsPerComponent = 8;
    }

    // The source bytes can be copied unchanged when they already hold an unmodified JPEG at full quality.
    public final boolean canPassThrough(PixelImage bmp) {
        if (bmp.format == 5) {
            bmp.ensureDecoded();
            if (!bmp.modified && settings.quality == 100) {
                return true;
            }
        }

        return false;
    }

    /**
     * Sizes are packed as width in the low 32 bits and height in the high 32 bits. The size comes
     * back unchanged when there are no draw objects or downsampling is off. Otherwise each axis
     * shrinks to targetDpi and never grows. Example: 3000 pixels drawn 720 units wide is 10
     * inches, or 300 dpi, so at 220 dpi the width becomes 2200.
     */
    public final long applyDownsample(long initalSize) {
        int width;
        int height;

        if (drawObjects.size() != 0 && settings.downsample) {
            double maxWidth = 0;
            double maxHeight = 0;
            for (TransformMatrix obj : drawObjects) {
                // Corners run (0,0), (1,0), (1,1), (0,1), so bounds[1] and bounds[3] end the width
                // and height edges that start at bounds[0].
                long[] bounds = new long[]{PointPacking.pack(0, 0), PointPacking.pack(1.0f, 0), PointPacking.pack(1.0f, 1.0f), PointPacking.pack(0, 1.0f)};
                obj.transformPoints(bounds, bounds.length);
                double objWidth = PointDistance.distance(bounds[0], bounds[1]);
                double objHeight = PointDistance.distance(bounds[0], bounds[3]);
                if (objWidth > maxWidth) {
                    maxWidth = objWidth;
                }
                if (objHeight > maxHeight) {
                    maxHeight = objHeight;
                }
            }
            width = (int) initalSize;
            height = (int) (initalSize >>> 32);
            // Treats 72 drawn units as one inch.
            xResolution = width / (maxWidth / 72.0);
            yResolution = height / (maxHeight / 72.0);
            double xScale = settings.targetDpi / xResolution;
            double yScale = settings.targetDpi / yResolution;
            int targetWidth = xScale < 1 ? (int) (width * xScale) : width;
            int targetHeight = yScale < 1 ? (int) (height * yScale) : height;
            initalSize = IntPairs.packSize(targetWidth, targetHeight);
        }
        return initalSize;
    }

    /**
     * Filters 7 and 8 take the lossless pixel path, 6 the JPEG path, and all other types the lossy
     * pixel path.
     */
    public final void writeImage(PixelImage bmp, SeekableInput output) {
        bmp.ensureDecoded();
        switch (settings.filterType) {
        case 7:
        case 8: {
            writeConverted(bmp, true, output);
            return;
        }

        case 6: {
            // When alpha may not be kept, the image is composited onto white with a warning. When
            // it may, the alpha bytes go into alphaMask and the color goes out through
            // writeBitmap, unless flattenAlpha composites onto black instead.
            if (bmp.bitmap.hasAlpha()) {
                if (!settings.pdfaCompliant) {
                    settings.log.warn(2, settings.logCode, "Transparency does not conform to PDF/A standard. Transparent image has been made opaque.");
                    writeRecolored(bmp, output, RgbColor.WHITE);
                    return;
                }

                bmp.ensureDecoded();
                byte[] mask = null;
                if (bmp.bitmap.hasAlpha()) {
                    PixelImage.formatOf(bmp.bitmap.getConfig());
                    if (bmp.bitmap.hasAlpha()) {
                        PixelData rawAlpha = BitmapPixelReader.read(bmp.bitmap, true);
                        if (rawAlpha.hasAlpha) {
                            mask = (byte[]) rawAlpha.alphaData;
                        }
                    }
                }
                alphaMask = mask;
                if (alphaMask != null && settings.flattenAlpha) {
                    writeRecolored(bmp, output, RgbColor.BLACK);
                    return;
                }
            }

            writeBitmap(bmp, output);
            return;
        }

        default:
            writeConverted(bmp, false, output);
        }
    }

    /**
     * Fills a new image with color, draws the source over it and encodes the result as JPEG; the
     * temporary image is released even if encoding fails.
     */
    public final void writeRecolored(PixelImage bmp, SeekableInput output, RgbColor color) {
        PixelImage recoloredBitmap = new PixelImage(bmp.getWidth(), bmp.getHeight(), bmp.getResolutionX(), bmp.getResolutionY(), 2498570);
        try {
            BitmapGraphics canvas = new BitmapGraphics(recoloredBitmap);
            try {
                canvas.fill(color, bmp.getWidth(), bmp.getHeight());
            } finally {
                canvas.release();
            }

            int width = bmp.getWidth();
            int height = bmp.getHeight();
            Bitmap source = bmp.bitmap;
            Bitmap target = recoloredBitmap.bitmap;
            Rect destRect = new Rect(0, 0, 0 + width, 0 + height);
            Rect srcRect = new Rect(0, 0, width, height);
            Bitmap canvasBitmap = target == null ? Bitmap.createBitmap(width, height, source.getConfig()) : target;
            new Canvas(canvasBitmap).drawBitmap(source, srcRect, destRect, DrawingDefaults.PAINT);
            recoloredBitmap.writeJpeg(output, settings.quality);
        } finally {
            recoloredBitmap.release();
        }
        colorSpace = PdfColorSpace.RGB;
        bitsPerComponent = 8;
        recolored = true;
    }

    /**
     * Lossy input that has alpha, when alpha is not allowed, is read through
     * readPixelsForFlattening; everything else goes through readPixels.
     */
    public final void writeConverted(PixelImage bmp, boolean lossless, SeekableInput output) {
        PixelData data = (bmp.bitmap.hasAlpha() && !lossless && !settings.pdfaCompliant) ? bmp.readPixelsForFlattening() : bmp.readPixels(lossless);
        // For model 0, color bytes sit three per pixel at i * 3 beside one alpha byte per pixel.
        // Disallowed alpha is composited onto white there; other models simply lose their alpha.
        if (!settings.pdfaCompliant && ((PixelData) data).hasAlpha) {
            if (((PixelData) data).colorModel == 0) {
                for (int i = 0; i < ((byte[]) ((PixelData) data).alphaData).length; i++) {
                    if ((((byte[]) ((PixelData) data).alphaData)[i] & 255) != 255) {
                        double alpha = (((byte[]) ((PixelData) data).alphaData)[i] & 255) / 255.0;
                        int c = i * 3;
                        ((byte[]) ((PixelData) data).colorData)[c] = blendWithWhite(((byte[]) ((PixelData) data).colorData)[c], alpha);
                        ((byte[]) ((PixelData) data).colorData)[c + 1] = blendWithWhite(((byte[]) ((PixelData) data).colorData)[c + 1], alpha);
                        ((byte[]) ((PixelData) data).colorData)[c + 2] = blendWithWhite(((byte[]) ((PixelData) data).colorData)[c + 2], alpha);
                    }
                }
            }

            ((PixelData) data).alphaData = SvgSniffer.EMPTY;
            ((PixelData) data).hasAlpha = false;
            settings.log.warn(2, settings.logCode, "Transparency does not conform to PDF/A standard. Transparent image has been made opaque.");
        }

        // Alpha that is kept: under flattenAlpha, model 0 multiplies colors by alpha, e.g. 200 at
        // alpha 0.5 becomes 100; without it, fully transparent pixels become 255 on every channel.
        // Model 1 replaces fully transparent palette entries, and model 2 is left as is.
        if (((PixelData) data).hasAlpha) {
            switch (((PixelData) data).colorModel) {
            case 0: {
                if (settings.flattenAlpha) {
                    for (int i = 0; i < ((byte[]) ((PixelData) data).alphaData).length; i++) {
                        if ((((byte[]) ((PixelData) data).alphaData)[i] & 255) != 255) {
                            double alpha = (((byte[]) ((PixelData) data).alphaData)[i] & 255) / 255.0;
                            int c = i * 3;
                            ((byte[]) ((PixelData) data).colorData)[c] = scaleByte(((byte[]) ((PixelData) data).colorData)[c], alpha);
                            ((byte[]) ((PixelData) data).colorData)[c + 1] = scaleByte(((byte[]) ((PixelData) data).colorData)[c + 1], alpha);
                            ((byte[]) ((PixelData) data).colorData)[c + 2] = scaleByte(((byte[]) ((PixelData) data).colorData)[c + 2], alpha);
                        }
                    }

                    recolored = true;
                } else {
                    for (int i = 0; i < ((byte[]) ((PixelData) data).alphaData).length; i++) {
                        if (((byte[]) ((PixelData) data).alphaData)[i] == 0) {
                            ((byte[]) ((PixelData) data).colorData)[i * 3] = -1;
                            ((byte[]) ((PixelData) data).colorData)[i * 3 + 1] = -1;
                            ((byte[]) ((PixelData) data).colorData)[i * 3 + 2] = -1;
                        }
                    }
                }
                break;
            }

            case 1: {
                for (int i = 0; i < ((RgbColor[]) ((PixelData) data).palette).length; i++) {
                    if (((RgbColor[]) ((PixelData) data).palette)[i].getAlpha() == 0) {
                        ((RgbColor[]) ((PixelData) data).palette)[i] = RgbColor.PALETTE_BACKGROUND;
                    }
                }
                break;
            }

            case 2: {
                break;
            }

            default: {
                throw new IllegalStateException("Unexpected color model.");
            }
            }
        }

        // Models 0 and 1 are converted and model 3 passes unchanged; any other model keeps its
        // colors and logs a warning.
        if (settings.cmykConversion) {
            boolean colorModelIsSupported = ((PixelData) data).colorModel == 0 || ((PixelData) data).colorModel == 1 || ((PixelData) data).colorModel == 3;
            if (colorModelIsSupported) {
                switch (((PixelData) data).colorModel) {
                case 0: {
                    data = ((PixelData) data).rgbToCmyk();
                    break;
                }

                case 1: {
                    data = ((PixelData) data).indexedToCmyk();
                    break;
                }
                }
            } else {
                settings.log.warn(2, settings.logCode, "Unsupported color mode of source image for Cmyk conversion.");
            }
        }

        // The final model picks the color space: 0 RGB, 1 indexed, 2 gray, 3 CMYK.
        switch (((PixelData) data).colorModel) {
        case 0: {
            colorSpace = PdfColorSpace.RGB;
            break;
        }

        case 1: {
            colorSpace = PdfColorSpace.INDEXED;
            break;
        }

        case 2: {
            colorSpace = PdfColorSpace.GRAY;
            break;
        }

        case 3: {
            colorSpace = PdfColorSpace.CMYK;
            break;
        }

        default: {
            throw new IllegalStateException("Unknown bitmap color space.");
        }
        }

        bitsPerComponent = ((PixelData) data).bitsPerComponent;
        if (((PixelData) data).colorModel == 1) {
            palette = ((RgbColor[]) ((PixelData) data).palette);
        }

        // alphaMask is replaced only when alpha survived; otherwise any earlier value remains.
        if (((PixelData) data).hasAlpha) {
            alphaMask = (byte[]) ((PixelData) data).alphaData;
        }

        // Only color components are written; alpha travels separately in alphaMask.
        output.write(((byte[]) ((PixelData) data).colorData), 0, ((byte[]) ((PixelData) data).colorData).length);
    }

    /**
     * Decodes the bytes and keeps the decoded image unless a defined source region or a worthwhile
     * downsample needs a resize. In that case the original is released and the resized copy is
     * written. The image finally written is released in every case.
     */
    public final void encode(SeekableInput output) {
        PixelImage bmp = null;
        resize:
        {
            PixelImage scaled;
            try {
                bmp = new PixelImage(rawData);
                boolean hasResources = resources != null && resources.isDefined();
                ImageInfo info = ImageSizeReader.readInfo(rawData);
                MetafileHeader rect = hasResources ? resources.applyTo(new MetafileHeader(0, info.getSize())) : new MetafileHeader(0, info.getSize());
                long downsampled = applyDownsample(rect.getSize());
                // Must follow applyDownsample, which stores the resolutions that shouldDownsample
                // tests.
                boolean needDownsample = shouldDownsample(rect.getSize(), downsampled, bmp);
                long targetSize = needDownsample ? downsampled : rect.getSize();
                if (!hasResources && !needDownsample) {
                    this.bitmapReleased = true;
                    break resize;
                }
                scaled = bmp.resize(rect, targetSize, bmp.getResolutionX(), bmp.getResolutionY());
                this.bitmapReleased = false;
            } catch (Throwable e) {
                if (bmp != null && !bitmapReleased) {
                    bmp.release();
                }
                throw e;
            }
            bmp.release();
            bmp = scaled;
        }

        try {
            imageInfo = ImageInfo.create(bmp.getWidth(), bmp.getHeight(), bmp.getResolutionX(), bmp.getResolutionY());
            writeImage(bmp, output);
        } finally {
            bmp.release();
        }
    }

    /**
     * The sizes are packed as width (low 32 bits) and height (high 32 bits).
     * Downsampling must save more than 76800 bytes at 3 bytes per pixel (25600 pixels). It is
     * skipped when either resolution is at or below a nonzero dpiThreshold. With drawObjects empty
     * both resolutions stay 0, so any nonzero threshold blocks it.
     */
    public final boolean shouldDownsample(long originalSize, long downsampledSize, PixelImage bmp) {
        if (settings.dpiThreshold != 0 && (xResolution <= settings.dpiThreshold || yResolution <= settings.dpiThreshold)) {
            return false;
        }

        bmp.ensureDecoded();
        int pixelNumAfter = (int) downsampledSize * (int) (downsampledSize >>> 32) * 3;
        int pixelNumBefore = (int) originalSize * (int) (originalSize >>> 32) * 3;
        // Example: 1000x1000 downsampled to 500x500 compares 750000 + 76800 with 3000000, so it
        // downsamples.
        if (pixelNumAfter + 76800 < pixelNumBefore) {
            // A pass-through JPEG is kept when re-encoding the smaller image would not make it shorter.
            if (settings.filterType == 6 && canPassThrough(bmp)) {
                // The trial image and its JPEG buffer are released whatever the outcome.
                PixelImage downsampled = bmp.resize(new MetafileHeader(0, originalSize), downsampledSize, bmp.getResolutionX(), bmp.getResolutionY());
                try {
                    ByteArrayBuffer jpegData = new ByteArrayBuffer(0);
                    try {
                        downsampled.writeJpeg(jpegData, settings.quality);
                        if (jpegData.length() > rawData.length) {
                            return false;
                        }
                    } finally {
                        jpegData.release();
                    }
                } finally {
                    downsampled.release();
                }
            }

            return true;
        }
        return false;
    }

    /**
     * Composites a channel over white: alpha 0 gives 255, alpha 1 keeps c, and c = 0 at alpha 0.5
     * gives 127.5 before rounding.
     */
    public static byte blendWithWhite(byte c, double alpha) {
        return (byte) (MathUtils.round(alpha * ((c & 255) - 255) + 255));
    }

    /**
     * Multiplies a channel by alpha, e.g. 200 at 0.5 gives 100.
     */
    public static byte scaleByte(byte b, double alpha) {
        return (byte) (MathUtils.round(alpha * (b & 255)));
    }
}
