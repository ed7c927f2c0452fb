package cn.valririo.www.hangorder;

import android.content.Context;

import cn.valririo.www.log.AppLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The app's file paths, all under the app's files directory. rootPath, dataPath and localImageDir
 * are the same directory: files copied from assets and printer images downloaded with their server
 * path are read back from it under either name. Folder paths other than those three end in "/".
 */
public class ConfigPaths {

    public static String rootPath;
    public static String dataPath;
    public static String localImageDir;
    public static String aiDir;
    public static String downloadDir;
    public static String uploadDir;
    public static String logDir;
    public static String transferLogDir;
    public static String exportDir;
    public static String speechDir;
    public static String speechCacheDir;
    public static String SPEECH_PATH;

    /**
     * Every path field is null until this runs. speechCacheDir and SPEECH_PATH are the same folder
     * as speechDir.
     */
    public static void init(Context context) {
        rootPath = context.getFilesDir().getAbsolutePath();
        dataPath = rootPath;
        localImageDir = rootPath;
        aiDir = rootPath + "/ai/";
        downloadDir = rootPath + "/download/";
        uploadDir = rootPath + "/upload/";
        logDir = rootPath + "/log/";
        transferLogDir = rootPath + "/transferLog/";
        exportDir = rootPath + "/export/";
        speechDir = rootPath + "/speech/";
        speechCacheDir = speechDir;
        SPEECH_PATH = speechDir;

        // rootPath is not in this list because it is the files directory itself. Each folder's
        // result from ensureDirectory is not checked here.
        String[] dirs = {aiDir, downloadDir, uploadDir, logDir, transferLogDir, exportDir, speechDir};
        for (String dir : dirs) {
            ensureDirectory(dir);
        }
        AppLog.printLong("ConfigPaths rootPath = " + rootPath);
    }

    public static void initPaths(Context context) {
        init(context);
    }

    /**
     * Creates the folder when missing; true when it then exists and can be written.
     */
    public static boolean ensureDirectory(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            // The result of mkdirs is not used. The isDirectory and canWrite test below decides
            // the return value.
            dir.mkdirs();
        }
        return dir.isDirectory() && dir.canWrite();
    }

    /**
     * Null until init has run.
     */
    public static String getBaseDir() {
        return rootPath;
    }

    /**
     * The whole file as UTF-8 text, or null when it is missing or cannot be read.
     */
    public static String readFile(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            // The buffer is sized from the length at open. If the file shrinks, the loop stops at
            // end of stream and only the bytes read are decoded.
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            AppLog.printException(e);
            return null;
        }
    }

    public static String readTicketContent(String path) {
        return readFile(path);
    }

    /**
     * Writes one file into a new zip archive under its own name.
     */
    public static void zip(String srcPath, File zipFile) throws IOException {
        File src = new File(srcPath);
        // An existing zip at zipFile is overwritten. Both streams close when the block ends, and
        // closing finishes the archive.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile));
             InputStream in = new FileInputStream(src)) {
            out.putNextEntry(new ZipEntry(src.getName()));
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            out.closeEntry();
        }
    }
}
