package app.core;

import util.security.PointPacking;

/**
 * Reads resolutions from image metadata.
 */
public final class TagReader {

    /**
     * Reads the resolution from the Photoshop resources of a JPEG APP13 block ("Photoshop 3.0"
     * and 8BIM resources; ResolutionInfo 0x03ED holds the dpi as 16.16 fixed point).
     * @param reader standing after the block's length
     * @return the packed dpi (see {@link PointPacking#pack}), or packedDpi when the block has none
     */
    public static long readResolution(JpegReader reader, long packedDpi) {
        if (!new String(reader.readBytes(14)).equals("Photoshop 3.0\0")) {
            return packedDpi;
        }
        while (new String(reader.readBytes(4)).equals("8BIM")) {
            int id = reader.readUInt16();
            int nameLength = reader.readByte() & 0xFF;
            reader.readBytes(nameLength + (nameLength % 2 == 0 ? 1 : 0)); // the name is padded to even length
            long size = reader.readUInt32();
            if (id == 0x03ED) {
                float x = reader.readInt() / 65536f;
                reader.readInt();
                float y = reader.readInt() / 65536f;
                return PointPacking.pack(x, y);
            }
            reader.readBytes((int) (size + size % 2));
        }
        return packedDpi;
    }

    /** @return the resolution of a PICT frame: 72 dpi (QuickDraw points), 0 for an empty one */
    public static double toDpi(int size) {
        return size > 0 ? 72.0 : 0.0;
    }
}
