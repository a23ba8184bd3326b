package app.chart;

import app.core.MetafileHeader;

/**
 * The block before a part's items.
 */
public class LeadingBlock extends MovableItem {

    public LeadingBlock(MetafileHeader frame) {
        super(frame);
    }
}
