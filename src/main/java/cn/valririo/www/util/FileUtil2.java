package cn.valririo.www.util;

import java.io.File;

public class FileUtil2 {

    /**
     * 删除文件或目录（连同其中全部内容）
     */
    public static boolean deleteRecursively(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        return file.delete();
    }

    public static boolean deleteFileByPath(String path) {
        // False for a blank path.
        return !FileUtil.isBlank(path) && deleteRecursively(new File(path));
    }
}
