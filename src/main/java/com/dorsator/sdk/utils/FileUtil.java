/*
 * Path helpers for directories and files.
 */
package com.dorsator.sdk.utils;

import java.io.File;

public class FileUtil {
    public static boolean createOrExistsDir(String dir) {
        File f = new File(dir);
        // True if the directory already exists or was just created; false if, for example, a file
        // occupies that path.
        return f.isDirectory() || f.mkdirs();
    }

    public static File getFileByPath(String path) {
        return path == null ? null : new File(path);
    }

    public static String getDirName(String path) {
        int i = path.lastIndexOf('/');
        // Keeps the trailing slash: "a/b/c.txt" gives "a/b/", and a path with no slash gives "".
        return i < 0 ? "" : path.substring(0, i + 1);
    }
}
