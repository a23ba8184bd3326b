/*
 * Stand-in for the vendor's app framework (stark.common), which no registry serves: a file of the
 * device as the media loader lists it.
 */
package stark.common.basic.media;

import stark.common.basic.bean.SelBean;

public class MediaInfo extends SelBean {

    private final String path;
    private final String uri;
    private final String name;

    public MediaInfo(String path, String uri, String name) {
        this.path = path;
        this.uri = uri;
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    /** @return the file's content uri in the media store, as text */
    public String getUri() {
        return uri;
    }

    public String getName() {
        return name;
    }
}
