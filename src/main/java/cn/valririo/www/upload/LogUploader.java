/*
 * Zips log, database and preference files into the upload directory and posts those archives to
 * the store API. uploadLogs sorts the directory newest first and, on an ExecutorHolder thread,
 * sends each file through uploadFile with up to three tries. It deletes each success unless its
 * name contains -db. startUploadIfIdle and the worker share the static uploadState: 0 idle, 1
 * running, 2 a request arrived mid-run. State 2 makes the worker stop after the current file and
 * rescan. The archive methods name each zip from account, device and build details.
 */
package cn.valririo.www.upload;

import android.os.Build;

import cn.valririo.www.app.AppSettings;
import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.app.RamStatic;
import cn.valririo.www.http.ApiUrls;
import cn.valririo.www.http.ExecutorHolder;
import cn.valririo.www.hangorder.ConfigPaths;
import cn.valririo.www.hangorder.NetworkHelper;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.util.DeviceUtil;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Hashtable;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONObject;

public class LogUploader {

    /**
     * Read and written both by callers and by the executor thread; the value 2 also occurs and
     * means a request came in during an upload.
     */
    private static int uploadState = 0;//0:not uploading 1:uploading

    /**
     * Returns true only when the server's JSON reply has status "success". Any exception,
     * including a null or non-JSON reply, is logged and gives false.
     */
    private static boolean uploadFile(String logFile) {

        try {
            AppLog.printLong("FFFFF ManagerLog logFile = " + logFile);

            // The part after the last slash becomes the upload file name, and a path with no slash
            // is rejected.
            int index = logFile.lastIndexOf("/");
            if (index == -1) {
                return false;
            }

            Hashtable headers = new Hashtable();
            headers.put("versionNumber", DeviceUtil.getVersionNumber());
            // pad-pos-new and phone-queue-new map to their android- names, and any other software
            // value falls back to android-phone-pos-new.
            headers.put("clientType", ManagerApp.software.equalsIgnoreCase("pad-pos-new") ? "android-pad-pos-new" : ManagerApp.software.equalsIgnoreCase("phone-queue-new") ? "android-phone-queue-new" : "android-phone-pos-new");
            headers.put("fileType", "0");
            headers.put("account", RamStatic.valririoAccount.getAccount());
            headers.put("password", RamStatic.valririoAccount.getPassword());

            String tmpName = logFile.substring(index + 1);
            // A .log name is sent as .txt. For example, app.log becomes app.txt and then the form
            // field name app.
            if (tmpName.endsWith(".log"))
                tmpName = tmpName.replace(".log", ".txt");

            // The field name is tmpName with ".txt" removed. Zip archives keep their full name, so
            // a.zip gives field a.zip.
            MultipartUploader uploader = new MultipartUploader(
                    ApiUrls.joinUrl(ApiUrls.storeApiUrl, "pos/v1/Log/SendFile"),
                    headers,
                    tmpName.replace(".txt", ""),
                    tmpName,
                    "text",
                    logFile
            );

            // send returns null when its request fails; new String then throws, and the catch
            // below turns that into false.
            byte[] result = uploader.send();
            // Decodes the reply with the platform default charset.
            String resultStr = new String(result);
            JSONObject respondJ = new JSONObject(resultStr);

            // getString throws when status is absent, which also ends in false.
            String status = respondJ.getString("status");
            AppLog.printLong("httpUploadImg end, respondJ = " + respondJ);
            if (status != null && status.equals("success")) {
                AppLog.printLong("FFFFF ManagerLog ok");
                return true;
            }

        } catch (ConnectTimeoutException e) {
            AppLog.printException(e);
        } catch (SocketTimeoutException e) {
            AppLog.printException(e);
        } catch (IOException e) {
            AppLog.printException(e);
        } catch (Exception e) {
            AppLog.printException(e);
        }

        return false;
    }

    /**
     * Starts an upload only when idle. While one runs, state 1 becomes 2 so the worker rescans
     * after its current file. State 2 stays 2, so repeated calls collapse into a single rescan.
     */
    public static final void startUploadIfIdle() {
        if (uploadState == 0) {
            uploadLogs();
        } else if (uploadState == 1) {
            uploadState = 2;//上传完当前再继续上传
        }
    }

    /**
     * Returns without uploading if the directory is missing or empty, or if there is no network.
     * Otherwise it queues the work and returns at once.
     */
    public static void uploadLogs() {

        AppLog.printLong("XXXXXX uploadLogs start");
        File logDir = new File(ConfigPaths.uploadDir);

        if (!logDir.exists() || !logDir.isDirectory())
            return;

        final File[] crashFiles = logDir.listFiles();
        AppLog.printLong("XXXXXX uploadLogs crashFiles = " + crashFiles.length);
        if (crashFiles.length == 0)
            return;

        // 最新的文件排在前面
        Arrays.sort(crashFiles, new Comparator<File>() {
            @Override
            public int compare(File f1, File f2) {
                // Descending lastModified: a file changed at time 2000 sorts before one changed at
                // 1000.
                return Long.compare(f2.lastModified(), f1.lastModified());
            }
        });

        // Checked after sorting and before the worker is queued, so with no connection uploadState
        // is left unchanged.
        if (!NetworkHelper.isNetworkConnected()) {
            AppLog.printLong("XXXXXX uploadLogs no net");
            return;
        }
        ExecutorHolder.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                uploadState = 1;//0:not uploading 1:uploading
                int count = 0;
                for (File crashFile : crashFiles) {
                    AppLog.printLong("XXXXXX uploadLogs file = " + crashFile);
                    // count rises before the check, so files 1 to 40 are handled and the 41st ends
                    // the run. Skipped oversized files still count toward the 40.
                    if (++count > 40) {
                        //超过40个即不在这次上传继续上传
                        break;
                    }
                    // 20 * 1024 * 1024 = 20,971,520 bytes; larger files are skipped and stay on
                    // disk.
                    if (crashFile.length() > 20 * 1024 * 1024) {
                        //超过20M不传
                        continue;
                    }
                    // Up to three attempts, with a one-second pause after every failure, including
                    // the third. A file that fails all three stays for a later run.
                    int tryCount = 3;
                    while (tryCount > 0) {
                        if (!uploadFile(crashFile.getAbsolutePath())) {
                            AppLog.printLong("FFFFF ManagerLog error");
                            tryCount--;

                            try {
                                Thread.sleep(1000L);
                            } catch (InterruptedException ex) {
                                // An interrupt is only printed, and the retry loop goes on.
                                ex.printStackTrace();
                            }
                        } else {
                            AppLog.printLong("FFFFF ManagerLog okok");
                            // -db is the suffix archiveFile gives database archives, so those stay
                            // on disk and are sent again on later runs.
                            if (!crashFile.getName().contains("-db")) {
                                crashFile.delete();
                            }
                            break;
                        }
                    }
                    // Checked after each file, so a new request lets the current file finish
                    // before the scan restarts.
                    if (uploadState == 2) {
                        //有上传请求，停止当前，重新上传最新
                        break;
                    }
                }
                // On a pending request the state resets to 0 and uploadLogs runs again from this
                // worker, relisting and re-sorting so the newest files go first.
                if (uploadState == 2) {
                    uploadState = 0;
                    uploadLogs();
                } else {
                    uploadState = 0;
                }
            }
        });
    }

    /**
     * 归档Log
     */
    public static void archiveFile(String currentFilePath) {

        // Any exception while naming or zipping is printed, and no archive is written.
        try {
            File sd = new File(ConfigPaths.uploadDir);
            // Returns quietly when the upload directory is not writable, which includes when it
            // does not exist.
            if (!sd.canWrite()) {
                return;
            }
            StringBuilder builder = new StringBuilder(64).append(RamStatic.valririoAccount.getAccount());
            String deviceId = DeviceUtil.getDeviceId();
            // Joins account, the last six device id characters, company, model, SDK level and
            // release with dashes, then strips spaces and turns every dot into a dash. For
            // example, release 8.1.0 becomes 8-1-0. A device id shorter than six characters throws
            // here.
            String zipFilename = builder
                    .append("-").append(deviceId.substring(deviceId.length() - 6))
                    .append("-").append(AppSettings.company)
                    .append("-").append(Build.MODEL)
                    .append("-").append(Build.VERSION.SDK_INT)
                    .append("-").append(Build.VERSION.RELEASE).toString().replace(" ", "").replace(".", "-");

            AppLog.printLong("sd = " + sd);
            AppLog.printLong("currentFilePath = " + currentFilePath);

            File currentFile = new File(currentFilePath);
            String suffix;

            // The suffix is added after the dot replacement, so .db gives -db, .xml gives -xml,
            // and app.log gives -app.log-log.
            if (currentFilePath.endsWith(".db"))
                suffix = "-db";
            else if (currentFilePath.endsWith(".xml"))
                suffix = "-xml";
            else
                suffix = "-" + currentFile.getName() + "-log";

            // Zips only when the source exists. The zip name is fixed per device and file, so
            // archiving the same file again targets the same path.
            if (currentFile.exists()) {
                AppLog.printLong("currentFile.exists");
                AppLog.printJoined("zipFilename == ", zipFilename + suffix + ".zip");

                ConfigPaths.zip(currentFilePath, new File(sd, zipFilename + suffix + ".zip"));
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * 归档数据库
     */
    public static final void archiveDatabase() {

        // Resolves databases/ValririoNew.db under the parent of the app's files directory; the .db
        // ending gives it the -db suffix.
        String dbPath = ManagerApp.getInstance().getFilesDir().getParentFile().getPath() + "/databases/ValririoNew.db";
        archiveFile(dbPath);

    }

    public static final void archivePreferences() {

        // Resolves shared_prefs/valririo.options.xml the same way; the .xml ending gives it the
        // -xml suffix.
        String spPath = ManagerApp.getInstance().getFilesDir().getParentFile().getPath() + "/shared_prefs/valririo.options.xml";
        archiveFile(spPath);

    }

    /**
     * 归档所有的Log
     */
    public static final void archiveAllLogs() {
        // Archives every entry of the log directory and then of the transfer log directory,
        // skipping a directory that does not exist.
        File logDir = new File(ConfigPaths.logDir);

        if (logDir.exists() && logDir.isDirectory()) {
            File[] logFiles = logDir.listFiles();
            for (File logFile : logFiles) {
                archiveFile(logFile.getAbsolutePath());
            }
        }

        logDir = new File(ConfigPaths.transferLogDir);

        if (logDir.exists() && logDir.isDirectory()) {
            File[] transferlogFiles = logDir.listFiles();
            for (File transferlogFile : transferlogFiles) {
                archiveFile(transferlogFile.getAbsolutePath());
            }
        }
    }
}
