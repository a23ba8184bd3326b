package app.core;

/**
 * The outputs of a {@link MetafileWriter}: EMF records, and EMF+ records written inside an EMF
 * comment record.
 */
public class WriterState {
    public final EmfRecordWriter emfRecords;
    public final PlusRecordWriter plusRecords;
    public final PlusDataOutput plusOutput;
    public final float dpiX;
    public final float dpiY;
    /** The stack index of the next EMF+ Save record. */
    public int nextStackIndex;

    public WriterState(DataStream stream, float dpiX, float dpiY) {
        BinaryWriter output = new BinaryWriter(stream);
        this.emfRecords = new EmfRecordWriter(output);
        this.plusOutput = new PlusDataOutput(output);
        this.plusRecords = new PlusRecordWriter(this);
        this.dpiX = dpiX;
        this.dpiY = dpiY;
    }
}
