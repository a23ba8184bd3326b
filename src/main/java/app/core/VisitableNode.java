package app.core;

import util.security.CryptoProvider;

/**
 * A node that a CryptoProvider visits. (Node is the drawing-tree node of PictureReader.)
 */
public abstract class VisitableNode {

    /** A node has nothing of its own to report; subclasses report themselves around this. */
    public void accept(CryptoProvider provider) {
    }
}
