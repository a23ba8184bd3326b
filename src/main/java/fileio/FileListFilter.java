package fileio;

import java.io.File;
import java.io.FileFilter;

/**
 * Lets files through and keeps folders out.
 */
public class FileListFilter implements FileFilter {

    @Override
    public boolean accept(File file) {
        return file.isFile();
    }
}
