package app.chart;

import java.io.ByteArrayOutputStream;
import app.core.DataReader;
import app.core.PdfGraphicsWriter;
import app.core.RecordAtom;

public final class OleNativeAtom extends RecordAtom
{
   public byte[] payload;

   public OleNativeAtom(DataReader reader) {
      super(6);
      int length = reader.readInt();
      this.payload = readPayload(reader, length);
   }

   private static byte[] readPayload(DataReader reader, int length) {
      if (length < 0) {
         throw new IllegalArgumentException("Invalid native data length: " + length);
      }
      int chunkSize = 8192;
      ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(length, chunkSize));
      int remaining = length;
      while (remaining > 0) {
         int requested = Math.min(remaining, chunkSize);
         byte[] chunk = reader.readBytes(requested);
         if (chunk == null || chunk.length == 0) {
            break;
         }
         out.write(chunk, 0, chunk.length);
         remaining -= chunk.length;
         if (chunk.length < requested) {
            break;
         }
      }
      return out.toByteArray();
   }

   @Override
   public final String getName() {
      return "\u0001Ole10Native";
   }

   @Override
   public final void write(PdfGraphicsWriter writer) {
      writer.writeInt(this.payload.length);
      writer.writeArray(this.payload);
   }
}
