/*
 * Stand-in for the vendor's app framework (stark.common), which no registry serves: an item that a
 * list can mark as selected.
 */
package stark.common.basic.bean;

import java.io.Serializable;

public class SelBean implements Serializable {

    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
