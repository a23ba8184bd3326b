package app.chart;

import app.core.MetafileHeader;

/**
 * The anchor of a floating object in the flow.
 */
public class FloatingItem extends MovableItem {

    public FloatingItem(MetafileHeader frame) {
        super(frame);
    }
}
