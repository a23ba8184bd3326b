package app.core;

import java.util.concurrent.Future;

/**
 * Work that may run in the background; future tells when it is done.
 */
public class BackgroundTask {
    public Future<?> future;
}
