/*
 * Reads small record atoms from raw bytes and writes them back through a PdfGraphicsWriter to
 * check the round trip. Also checks that a group finds its text body among mixed children, that a
 * series group's cursor sees the entries given at construction, and that a series layer fills its
 * layout from its own settings and the model's defaults.
 */
package app.chart;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import app.core.ByteArrayBuffer;
import app.core.DataReader;
import app.core.PdfGraphicsWriter;
import org.junit.Test;

/** Record atoms read and written back, Escher group children and series layout records. */
public class RecordAtomsTest {

    /**
     * Narrows each int to a byte, so 0xFF becomes -1, and wraps the array in a ByteArrayBuffer for
     * a DataReader.
     */
    private static DataReader reader(int... bytes) {
        byte[] data = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            data[i] = (byte) bytes[i];
        }
        return new DataReader(new ByteArrayBuffer(data, false));
    }

    /**
     * Writes one record into an empty growable buffer and returns all bytes written.
     */
    private static byte[] written(Writable record) {
        ByteArrayBuffer out = new ByteArrayBuffer(0);
        record.write(new PdfGraphicsWriter(out, 17));
        return out.toByteArray();
    }

    @Test
    public void readsAndWritesAtoms() {
        // A four-byte little-endian count of 3 is followed by the payload, and writing reproduces
        // the same seven bytes.
        OleNativeAtom ole = new OleNativeAtom(reader(3, 0, 0, 0, 0x0A, 0x0B, 0x0C));
        assertArrayEquals(new byte[]{0x0A, 0x0B, 0x0C}, ole.payload);
        assertArrayEquals(new byte[]{3, 0, 0, 0, 0x0A, 0x0B, 0x0C}, written(ole::write));
        // A count of 5 with one byte left yields a one-byte payload, while a count of 0xFFFFFFFF
        // throws IllegalArgumentException.
        assertEquals(1, new OleNativeAtom(reader(5, 0, 0, 0, 9)).payload.length);
        assertThrows(IllegalArgumentException.class, () -> new OleNativeAtom(reader(0xFF, 0xFF, 0xFF, 0xFF)));

        // Two 0xFF bytes read as 65535, so x is unsigned, and the four bytes write back unchanged.
        ShortPoint point = new ShortPoint(reader(0xFF, 0xFF, 1, 0));
        assertEquals(65535, point.x);
        assertArrayEquals(new byte[]{-1, -1, 1, 0}, written(point));

        // The atom writes each character as two bytes, low byte first, so "ab" takes four bytes
        // while the length stays 2.
        PlaceholderText placeholder = new PlaceholderText();
        placeholder.text = "ab";
        assertEquals(2, placeholder.getLength());
        assertArrayEquals(new byte[]{'a', 0, 'b', 0}, written(placeholder.getAtom()::write));
    }

    @Test
    public void findsGroupTextBodyAndSeriesRecords() {
        // An empty group has no body, and a non-body child before the body is skipped.
        GroupShape group = new GroupShape();
        assertNull(group.getTextBody());
        TextBody body = new TextBody();
        group.children.add(new Object());
        group.children.add(body);
        assertSame(body, group.getTextBody());

        // Clearing entries[0] after construction leaves the cursor's first series set, so the
        // group holds its own array, yet slot 1 is the same object.
        SeriesEntry[] entries = {new SeriesEntry(), new SeriesEntry()};
        SeriesGroup series = new SeriesGroup(4, entries);
        entries[0] = null;
        SeriesCursor cursor = (SeriesCursor) series.createCursor(1);
        assertEquals(1, cursor.index);
        assertNotNull(cursor.series[0]);
        assertSame(entries[1], cursor.series[1]);

        // Width 10.7 becomes 10 in the dimensions, the 3px depth becomes 3, and the height is 0.
        LayoutSettings settings = new LayoutSettings();
        settings.width = 10.7;
        settings.depth = new LengthValue(3, "px");
        LayoutModel model = new LayoutModel();
        SeriesLayer layer = new SeriesLayer(model, settings);
        assertEquals(new Dimensions(10, 0, 3), layer.createDimensions(0));
        // Layer 0's layout keeps its own width 10.7 but takes height 20 from the defaults stored
        // under key 2, ignoring their width 99.
        LayoutSettings defaults = new LayoutSettings();
        defaults.width = 99;
        defaults.height = 20;
        model.defaults.put(2, defaults);
        LayoutSettings resolved = layer.createLayout(0);
        assertEquals(10.7 + 20, resolved.width + resolved.height, 0);
    }
}
