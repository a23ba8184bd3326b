package flc.ast.bean;

/**
 * A picked photo in the photo print strip, with its position in the photo grid.
 */
public class ChildBean {
    private final String path;
    private final int index;

    public ChildBean(String path, int index) {
        this.path = path;
        this.index = index;
    }

    public String getPath() {
        return path;
    }

    public int getIndex() {
        return index;
    }
}
