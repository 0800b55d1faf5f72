/*
 * Measures a file, or a whole folder tree, in bytes and turns the total into text in B, KB, MB or
 * GB. sizeOf recurses through folders, adding up plain file lengths, and formatSize picks the
 * largest unit that keeps the value at 1 or more.
 */
package com.fenredor.junmeishejiao.utils.baseutils;

import java.io.File;
import java.text.DecimalFormat;

public class FileUtil {

    /**
     * Size of a file, or of everything under a folder, as text such as "1.25MB".
     */
    public static String getAutoFileOrFilesSize(String filePath) {
        return formatSize(sizeOf(new File(filePath)));
    }

    private static long sizeOf(File file) {
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        // listFiles gives null for an unreadable folder, which then counts as zero bytes.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static String formatSize(long size) {
        // With "#.00", 1536 bytes prints as "1.50KB".
        DecimalFormat df = new DecimalFormat("#.00");
        if (size == 0) {
            return "0B";
        } else if (size < 1024) {
            return size + "B";
        } else if (size < 1048576) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1073741824) {
            return df.format(size / 1048576.0) + "MB";
        }
        return df.format(size / 1073741824.0) + "GB";
    }
}
