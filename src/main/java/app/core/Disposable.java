package app.core;

/**
 * Implementors release what they hold; StreamBitWriter closes its output stream.
 */
public interface Disposable {
    void dispose();
}
