package flc.ast.bean;

import stark.common.basic.bean.SelBean;

/**
 * One print record: the printed file and the day it was printed.
 */
public class RecordBean extends SelBean {
    /** The record's row in the store; 0 until it is stored. */
    private long id;
    private final String path;
    private final String time;

    public RecordBean(String path, String time) {
        this.path = path;
        this.time = time;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public String getTime() {
        return time;
    }
}
