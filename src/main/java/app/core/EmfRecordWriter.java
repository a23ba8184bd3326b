package app.core;

/**
 * Writes EMF records: {@link #beginRecord} writes the type and a size to fill in, and
 * {@link #endRecord} pads the record to whole 32-bit words and fills in its size.
 */
public class EmfRecordWriter {
    private static final int EMR_COMMENT = 70;
    public final BinaryWriter output;
    /** Where the file starts, and where its header keeps the file's size and record count. */
    public long startPosition;
    public long sizeFieldPosition;
    public int recordCount;
    private long recordStart;
    private int recordType;

    public EmfRecordWriter(BinaryWriter output) {
        this.output = output;
    }

    public void beginRecord(int type) {
        recordStart = output.getStream().getPosition();
        recordType = type;
        recordCount++;
        output.writeInt32(type);
        output.writeInt32(0);
    }

    /** Fills in the record's size, and for a comment the size of its data too. */
    public void endRecord() {
        DataStream stream = output.getStream();
        while ((stream.getPosition() - recordStart) % 4 != 0) {
            output.writeByte((byte) 0);
        }
        long end = stream.getPosition();
        stream.setPosition(recordStart + 4);
        output.writeInt32((int) (end - recordStart));
        if (recordType == EMR_COMMENT) {
            output.writeInt32((int) (end - recordStart - 12));
        }
        stream.setPosition(end);
    }
}
