package flc.ast.bean;

import stark.common.basic.bean.SelBean;

/**
 * A file of the privacy folder in the room's audio and document lists.
 */
public class FileBean extends SelBean {
    private final String filePath;

    public FileBean(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }
}
