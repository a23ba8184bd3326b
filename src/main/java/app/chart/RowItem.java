package app.chart;

import app.core.MetafileHeader;

/**
 * A table row: an item of the flow that holds the rows nested in it.
 */
public class RowItem extends MovableItem implements ItemContainer {

    public RowItem(MetafileHeader frame) {
        super(frame);
    }
}
