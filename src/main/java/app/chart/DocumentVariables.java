/*
 * Serializes a document's named string variables, plus an optional signature blob under the key
 * "Sign", into one storage block, and reads that block back. The writer sorts the names and writes
 * a marker, the count and a short value, then every name followed by four zero bytes, then the
 * values in the same order. The reader expects exactly that layout, puts the values into the
 * state's variable store and returns the signature bytes separately.
 */
package app.chart;

import app.core.DataReader;
import app.core.PdfGraphicsWriter;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;

public final class DocumentVariables {

	/**
	 * Returns the number of bytes written, measured from the stream position on entry; with no
	 * variables and no signature it writes nothing and returns 0.
	 */
	public static int writeDocVariables(DocumentState state, PdfGraphicsWriter pgw) {
		int start = (int) pgw.getStream().position();
		
		VariableStore vars = state.variables;

		int count = vars.table.count;
		SignatureData signature = state.signature;
		boolean hasSign = signature != null && signature.data != null;
		
		// The signature takes one extra slot, filled after the variable names have been copied
		// into the array.
		if (hasSign)
			++count;
		
		String[] keys = new String[count];
		
		int i = 0;
		
		// The iterator must yield exactly table.count entries, so that the last slot stays free
		// for "Sign" when a signature exists.
		for (Iterator<Map.Entry<String, String>> it = vars.iterator(); it.hasNext(); ++i)
			keys[i] = it.next().getKey();

		if (hasSign)
			keys[count - 1] = "Sign";

		// Names and values are both written in this sorted order, which is what lets the reader
		// pair them by index.
		Arrays.sort(keys, VariableNameComparator.INSTANCE);
		
		if (count == 0)
			return 0;
		
		// As a short, -1 is 0xFFFF, the marker that readDocVariables checks for.
		pgw.writeShortValue((short) -1);
		pgw.writeShortValue((short) count);
        
		pgw.writeShortValue((short) 4);
        
        for (i = 0; i < count; ++i) {
            FieldWriter.writeField(keys[i], Integer.MAX_VALUE, pgw, true, false);
            pgw.writeIntValue(0); // the name's 4 bytes of extra data
        }

        // The second pass writes the values in the same order as the names; "Sign" gets a
        // length-prefixed byte blob instead of a string.
        for (i = 0; i < count; ++i) {
            String key = keys[i];
            if ("Sign".equals(key)) {
                byte[] signatureBlob = null;

                if (signature != null) {
                    signatureBlob = signature.data;
                }

                if (signatureBlob != null) {
                    // The length is stored in 2-byte units, and the reader multiplies it by 2;
                    // an odd length is rounded up and padded with a zero byte.
                    pgw.writeShortValue((short) ((signatureBlob.length + 1) / 2));
                    pgw.writeRange(signatureBlob, 0, signatureBlob.length);
                    if (signatureBlob.length % 2 != 0)
                        pgw.writeByte((byte) 0);
                }
            } else {
                String val = state.variables.get(key);
                FieldWriter.writeField(val, Integer.MAX_VALUE, pgw, true, false);
            }
        }
        
        return (int) pgw.getStream().position() - start;
	}
	
	/**
	 * Returns the signature bytes, or null when the storage is empty or holds no "Sign" entry.
	 */
	public static byte[] readDocVariables(DocumentModel document, DataReader reader, DocumentState state) {
		StorageHeader header = document.variables.header;
			
		byte[] signBlob = null;

		if (header.count == 0)
			return null;

		reader.input.seek(header.offset);

        int i = reader.readShort() & 0xffff;

        if (i != 65535)
            throw new IllegalStateException(
                    "Wrong signature of the document variables storage.");
        
        int count = reader.readShort();
        // The short that the writer sets to 4 is skipped; its value is not used here.
        reader.readShort();
        
        String[] keys = new String[count];

        for (i = 0; i < count; ++i) {
            keys[i] = StringIO.readString(reader, true, false);
            reader.readInt(); // the name's 4 bytes of extra data
        }

        String key;
       
        for (i = 0; i < count; ++i) {
            key = keys[i];

            if (!"Sign".equals(key)) {
                String val = StringIO.readString(reader, true, false);
                state.variables.put(keys[i], val);
            } else {
                // The length counts 2-byte units, so a 5-byte signature stored as 3 is read back
                // as 6 bytes, including the padding byte.
                int length = reader.readShort();

                signBlob = reader.readBytes((length & 65535) * 2);
            }
        }

		return signBlob;
	}
}
