package app.core;

import java.util.Collections;

/**
 * Shared clipping areas.
 */
public final class ClipPaths {
    /** No clipping. */
    public static final ClipPath EMPTY = new ClipPath(Collections.emptyList());
}
