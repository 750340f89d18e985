/*
 * Deletes a file, or a folder depth-first so that each folder is empty before its own delete; a
 * null or missing path does nothing, and failed deletes are ignored.
 */
package com.js.movie.util;

import java.io.File;

public class FileUtils {

    /**
     * 删除文件或文件夹(连同其内容)
     */
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) return;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }
}
