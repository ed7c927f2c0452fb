/*
 * Resolves the app's storage paths and checks or deletes files. getStorageRoot prefers the
 * external-storage path and falls back to the system root directory when that path is empty.
 * getValririoDir appends "valririo" to that root. fileExists treats blank strings as absent, then
 * checks the file system, and on API 29 and above tries the string as a content Uri.
 * deleteRecursively removes children depth first, then the entry itself.
 */
package cn.valririo.www.util;

import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import cn.valririo.www.app.ManagerApp;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class FileUtil {
    private static int bufferSize = 512 * 1024;

    public static String getValririoDir() {
        return getStorageRoot() + File.separator + "valririo";
    }

    /**
     * 功能：字符串的路径转文件，路径为空白时返回null
     */
    public static boolean exists(String path) {
        return fileExists(path);
    }

    public static String getRootDir() {
        return getStorageRoot();
    }

    public static File toFile(String filePath) {
        // Blank input gives null. For example, "  " returns null instead of a File for a
        // whitespace name.
        return isBlank(filePath) ? null : new File(filePath);
    }

    public static boolean fileExists(String path) {
        File file = toFile(path);
        // A null File means the path was blank, so a blank path never counts as existing.
        if (file == null) {
            return false;
        } else if (file.exists()) {
            return true;
        } else {
            // 路径可能是 content Uri，Android 10 及以上通过 ContentResolver 检查
            return isContentUriExists(path);
        }
    }

    private static boolean isContentUriExists(String uri) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                Uri u = Uri.parse(uri);
                // Opening a read descriptor proves the Uri resolves, and the descriptor is closed
                // at once because only existence matters. A Uri the resolver cannot open throws
                // FileNotFoundException and counts as missing.
                AssetFileDescriptor afd = ManagerApp.getInstance().getContentResolver().openAssetFileDescriptor(u, "r");
                if (afd == null) {
                    return false;
                } else {
                    try {
                        afd.close();
                    } catch (IOException e) {
                        // ignore
                    }
                    return true;
                }
            } catch (FileNotFoundException e) {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * <p>Checks if a String is whitespace, empty ("") or null.</p>
     *
     * @param str the String to check, may be null
     * @return <code>true</code> if the String is null, empty or whitespace
     */
    public static boolean isBlank(String str) {
        if (str == null) {
            return true;
        }
        // The first non-whitespace character ends the scan with false. Both "" and " \t" reach the
        // final true.
        int strLen = str.length();
        for (int i = 0; i < strLen; i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }


    /**
     * 获取存储根目录
     */
    public static String getStorageRoot() {
        String basePath = getExternalStoragePath();
        // An empty path means storage is not mounted or the directory came back null. In that case
        // the path of Environment.getRootDirectory is used instead.
        if (TextUtils.isEmpty(basePath)) {
            basePath = getRootDirectoryPath();
        }
        return basePath;
    }

    public static String getRootDirectoryPath() {
        return pathOf(Environment.getRootDirectory());
    }

    public static String getExternalStoragePath() {
        if (!isExternalStorageMounted()) {
            return "";
        }
        // Above API 29 this is the app's own external files directory from ManagerApp. At API 29
        // and below it is the shared external storage root.
        if (Build.VERSION.SDK_INT > 29){// 高于安卓10 是分区存储权限
            return pathOf(ManagerApp.getInstance().getExternalFilesDir(null));
        } else{//安卓10及以下
            return pathOf(Environment.getExternalStorageDirectory());
        }
    }

    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    private static String pathOf(File dir) {
        return dir == null ? "" : dir.getAbsolutePath();
    }

    /**
     * 删除文件或目录（连同其中全部内容）
     */
    public static boolean deleteRecursively(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        // listFiles returns null for a plain file, so the loop only runs for directories. Children
        // go first because File.delete fails on a non-empty directory. Their results are ignored,
        // and the final delete reports the outcome.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        return file.delete();
    }

    public static boolean deleteFileByPath(String path) {
        // A blank path short-circuits to false before any File is built.
        return !FileUtil.isBlank(path) && deleteRecursively(new File(path));
    }
}
