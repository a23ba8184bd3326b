/*
 * Stand-in for the vendor's media picker module, which no registry serves: one picture or video of
 * the device, as the loaders list them.
 */
package com.stark.picselect.entity;

public class SelectMediaEntity {

    private final String path;
    private boolean checked;

    public SelectMediaEntity(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    /** @return the file that a pick hands on; it is the file itself, as nothing is edited on picking */
    public String getTargetPath() {
        return path;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
