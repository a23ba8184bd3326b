/*
 * Point of two 16-bit values, read from a DataReader and written back as shorts to a
 * PdfGraphicsWriter.
 */
package app.chart;

import app.core.DataReader;
import app.core.PdfGraphicsWriter;

public final class ShortPoint
implements Writable
{
    public int x;
    public int y;

    public ShortPoint(final DataReader dataReader)
    {
        // Masking with 0xFFFF reads each short as unsigned, giving 0 to 65535; a stored -1 becomes
        // 65535.
        this.x = (dataReader.readShort() & 0xFFFF);
        this.y = (dataReader.readShort() & 0xFFFF);
    }

    @Override
    public final void write(final PdfGraphicsWriter pdfGraphicsWriter)
    {
        // Casting back to short restores the same 16 bits, so 65535 is written as -1 again.
        pdfGraphicsWriter.writeShortValue((short)this.x);
        pdfGraphicsWriter.writeShortValue((short)this.y);
    }

    public ShortPoint()
    {
    }
}
