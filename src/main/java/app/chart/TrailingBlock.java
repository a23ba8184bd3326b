package app.chart;

import app.core.MetafileHeader;

/**
 * The block after a part's items.
 */
public class TrailingBlock extends MovableItem {

    public TrailingBlock(MetafileHeader frame) {
        super(frame);
    }
}
