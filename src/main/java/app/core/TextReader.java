package app.core;

/**
 * A reader of text by lines or to the end, in the manner of a .NET TextReader.
 */
public abstract class TextReader {

    /** @return the next line without its terminator, or null at the end */
    public abstract String readLine();

    /** @return the next char without taking it, or -1 at the end */
    public abstract int peek();

    public abstract void close();

    public abstract String readToEnd();
}
