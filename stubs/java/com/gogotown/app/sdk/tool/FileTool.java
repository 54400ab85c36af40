// Stand-in for the maker's SDK class com.gogotown.app.sdk.tool.FileTool: file and folder sizes,
// emptying a folder, writing bytes to a file.
package com.gogotown.app.sdk.tool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileTool {

    /** Writes bytes to dir/name (creating dir); the file, or null when bytes is null or writing fails. */
    public static File getFile(byte[] bytes, String dir, String name) {
        if (bytes == null || dir == null || name == null) {
            return null;
        }
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            return null;
        }
        File file = new File(folder, name);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(bytes);
            return file;
        } catch (IOException e) {
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // nothing more to do
                }
            }
        }
    }

    /** Total size in bytes of the files under dir, 0 when it does not exist. */
    public static long getFileFolderSize(String dir) {
        if (dir == null) {
            return 0;
        }
        return sizeOf(new File(dir));
    }

    /** Deletes everything inside folder, keeping the folder itself. */
    public static void clearFolder(File folder) {
        if (folder == null) {
            return;
        }
        File[] children = folder.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                clearFolder(child);
            }
            child.delete();
        }
    }

    /** Size in bytes of the file at path (of its contents if a folder), 0 when missing. */
    public static long getFileSize(String path) {
        if (path == null) {
            return 0;
        }
        return sizeOf(new File(path));
    }

    private static long sizeOf(File file) {
        if (!file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long total = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += sizeOf(child);
            }
        }
        return total;
    }
}
