/*
 * Round-trips Word document variables and signature bytes. writeDocVariables serialises a
 * DocumentState through a PdfGraphicsWriter into a ByteArrayBuffer and returns the number of bytes
 * written. read() feeds those bytes back to readDocVariables, using that count as the model's
 * stored length. It fills a fresh DocumentState and returns the signature bytes, or null. The
 * tests pin the start of the byte layout, the order names come back in, padding of an odd-length
 * signature, and the empty and wrong-marker cases.
 */
package app.chart;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import app.core.ByteArrayBuffer;
import app.core.DataReader;
import app.core.PdfGraphicsWriter;
import java.util.Arrays;
import org.junit.Test;

/**
 * Word document variables written through PdfGraphicsWriter and read back through DataReader.
 */
public class DocumentVariablesTest {

    /**
     * The byte length goes into header.count on a fresh model, which tells readDocVariables how
     * much of the buffer belongs to the variables.
     */
    private static byte[] read(byte[] data, int length, DocumentState into) {
        DocumentModel model = new DocumentModel();
        model.variables.header.count = length;
        return DocumentVariables.readDocVariables(model, new DataReader(new ByteArrayBuffer(data, false)), into);
    }

    @Test
    public void variablesAndSignatureRoundTrip() {
        DocumentState state = new DocumentState();
        // Names are inserted out of order and come back as a, b, Zeta. That order ignores case,
        // since plain character order would put Zeta first.
        state.variables.put("b", "2");
        state.variables.put("a", "1");
        state.variables.put("Zeta", "last");
        state.signature = new SignatureData();
        state.signature.data = new byte[]{1, 2, 3, 4};
        ByteArrayBuffer buffer = new ByteArrayBuffer(0);
        int written = DocumentVariables.writeDocVariables(state, new PdfGraphicsWriter(buffer, 17));
        byte[] data = buffer.toByteArray();
        // The returned count equals the bytes actually in the buffer, so it can be used directly
        // as the stored length when reading.
        assertEquals(data.length, written);
        // Marker, count 4, 4 extra bytes a name; then "a" with its 4 extra bytes.
        assertArrayEquals(new byte[]{-1, -1, 4, 0, 4, 0, 1, 0, 'a', 0, 0, 0, 0, 0}, Arrays.copyOf(data, 14));

        DocumentState back = new DocumentState();
        assertArrayEquals(new byte[]{1, 2, 3, 4}, read(data, written, back));
        assertEquals("[a=1, b=2, Zeta=last]", back.variables.table.entries().toString());
    }

    @Test
    public void anOddSignatureIsPaddedToWholeUnits() {
        DocumentState state = new DocumentState();
        state.variables.put("Zeta", "last");
        state.signature = new SignatureData();
        // Three bytes come back as four, with a zero appended, while the variable beside them
        // still reads correctly.
        state.signature.data = new byte[]{1, 2, 3};
        ByteArrayBuffer buffer = new ByteArrayBuffer(0);
        int written = DocumentVariables.writeDocVariables(state, new PdfGraphicsWriter(buffer, 17));
        DocumentState back = new DocumentState();
        assertArrayEquals(new byte[]{1, 2, 3, 0}, read(buffer.toByteArray(), written, back));
        assertEquals("last", back.variables.get("Zeta"));
    }

    @Test
    public void emptyOrForeignStorages() {
        ByteArrayBuffer buffer = new ByteArrayBuffer(0);
        // A state with no variables and no signature writes nothing and returns 0. Reading a zero
        // length gives null.
        assertEquals(0, DocumentVariables.writeDocVariables(new DocumentState(), new PdfGraphicsWriter(buffer, 17)));
        assertNull(read(new byte[0], 0, new DocumentState()));
        // A first byte of -2 instead of the -1, -1 marker makes readDocVariables throw
        // IllegalStateException.
        assertThrows(IllegalStateException.class, () -> read(new byte[]{-2, -1, 0, 0}, 4, new DocumentState()));
    }
}
