package app.core;

/**
 * Writes EMF+ records through the writer state's {@link WriterState#plusOutput}.
 */
public class PlusRecordWriter {
    public final WriterState state;

    public PlusRecordWriter(WriterState state) {
        this.state = state;
    }
}
