/*
 * Measures a file or a whole folder tree by summing file lengths recursively, then renders the
 * byte count with binary units.
 */
package com.brabevel.ywl.util;

import java.io.File;
import java.text.DecimalFormat;

public class FileUtil {

    /**
     * Size of a file, or of a folder with everything in it, as text such as "1.2MB".
     */
    public static String getAutoFileOrFilesSize(String path) {
        return formatFileSize(getSize(new File(path)));
    }

    private static long getSize(File file) {
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null for an unreadable folder, which then counts as 0 bytes.
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += getSize(child);
            }
        }
        return size;
    }

    private static String formatFileSize(long size) {
        // Keeps at most one decimal: 1536 bytes gives "1.5KB", 1024 gives "1KB", 1023 gives
        // "1023B".
        DecimalFormat df = new DecimalFormat("0.#");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1048576) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1073741824) {
            return df.format(size / 1048576.0) + "MB";
        }
        return df.format(size / 1073741824.0) + "GB";
    }
}
