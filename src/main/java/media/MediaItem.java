package media;

/**
 * One picture or video in an album group, with its selection mark.
 */
public class MediaItem {
    public String path;
    public boolean selected;

    public MediaItem(String path) {
        this.path = path;
    }
}
