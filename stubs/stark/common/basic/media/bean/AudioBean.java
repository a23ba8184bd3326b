/*
 * Stand-in for the vendor's app framework (stark.common), which no registry serves: an audio file of
 * the device as the media loader lists it.
 */
package stark.common.basic.media.bean;

import stark.common.basic.bean.SelBean;

public class AudioBean extends SelBean {

    private final String path;
    private final String name;
    private final long duration;

    public AudioBean(String path, String name, long duration) {
        this.path = path;
        this.name = name;
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    /** @return the length in milliseconds */
    public long getDuration() {
        return duration;
    }
}
