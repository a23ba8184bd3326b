package app.core;

/**
 * Implementors release what they hold; BitWriter2 closes its output stream.
 */
public interface Disposable {
    void dispose();
}
