package app.core;

/**
 * The pixels of an image as a PDF image stream holds them, row after row: colorModel 0 RGB,
 * 1 indexed (one palette index a byte), 2 gray, 3 CMYK; where hasAlpha, alphaData has one byte a
 * pixel.
 */
public final class PixelData {
    public int colorModel;
    public byte[] colorData;
    public byte[] alphaData;
    public boolean hasAlpha;
    public RgbColor[] palette;
    public int bitsPerComponent = 8;

    /** @return the RGB pixels as CMYK, alpha kept */
    public PixelData rgbToCmyk() {
        int[] rgb = new int[colorData.length / 3];
        for (int i = 0; i < rgb.length; i++) {
            rgb[i] = (colorData[i * 3] & 255) << 16 | (colorData[i * 3 + 1] & 255) << 8 | colorData[i * 3 + 2] & 255;
        }
        return toCmyk(rgb);
    }

    /** @return the palette colours of the indexed pixels as CMYK, alpha kept */
    public PixelData indexedToCmyk() {
        int[] rgb = new int[colorData.length];
        for (int i = 0; i < rgb.length; i++) {
            RgbColor color = palette[colorData[i] & 255];
            rgb[i] = color.getRed() << 16 | color.getGreen() << 8 | color.getBlue();
        }
        return toCmyk(rgb);
    }

    /** Black takes what the three colours share; the rest is scaled to the room black leaves. */
    private PixelData toCmyk(int[] rgb) {
        PixelData cmyk = new PixelData();
        cmyk.colorModel = 3;
        cmyk.colorData = new byte[rgb.length * 4];
        cmyk.alphaData = alphaData;
        cmyk.hasAlpha = hasAlpha;
        for (int i = 0; i < rgb.length; i++) {
            int r = rgb[i] >> 16 & 255;
            int g = rgb[i] >> 8 & 255;
            int b = rgb[i] & 255;
            int k = 255 - Math.max(r, Math.max(g, b));
            int room = 255 - k;
            if (room > 0) {
                cmyk.colorData[i * 4] = (byte) ((room - r) * 255 / room);
                cmyk.colorData[i * 4 + 1] = (byte) ((room - g) * 255 / room);
                cmyk.colorData[i * 4 + 2] = (byte) ((room - b) * 255 / room);
            }
            cmyk.colorData[i * 4 + 3] = (byte) k;
        }
        return cmyk;
    }
}
