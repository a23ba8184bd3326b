package app.core;

/**
 * Receives warnings: a level (2 for a warning), the code of their source and the text.
 */
public interface WarningCallback {
    void warn(int level, int code, String message);
}
