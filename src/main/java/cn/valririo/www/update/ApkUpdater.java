package cn.valririo.www.update;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import cn.valririo.www.android_phone_queue.valririo.R;
import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.otto.BusProvider;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;

/**
 * Downloads a new version's APK into the app's files (apk/<version>.apk), reports the progress to
 * its listener, posts ApkDownloadEvent when the file is complete, and installs it through the
 * system installer. All callbacks run on the main thread.
 */
public class ApkUpdater {

    public interface ProgressListener {
        void update(int downloaded, int total);
    }

    private final Activity activity;
    private ProgressListener updateListener;
    private File apkFile;
    /**
     * Set by unregister: a download still running then reports nothing.
     */
    private boolean unregistered;

    public ApkUpdater(Activity activity) {
        this.activity = activity;
    }

    public void setUpdateListener(ProgressListener updateListener) {
        this.updateListener = updateListener;
    }

    /**
     * title and description name the download in the log.
     */
    public void download(String url, String version, String title, String description) {
        AppLog.printLong("ApkUpdater download " + title + " (" + description + "): " + url);
        apkFile = new File(activity.getFilesDir(), "apk/" + version + ".apk");
        FileDownloader.getImpl().create(url).setPath(apkFile.getAbsolutePath()).setListener(new FileDownloadSampleListener() {
            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                // Only a known length (> 0) gives a progress to report.
                if (!unregistered && updateListener != null && totalBytes > 0) {
                    updateListener.update(soFarBytes, totalBytes);
                }
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                AppLog.printLong("ApkUpdater completed " + task.getPath());
                if (!unregistered) {
                    // The library may complete a download with no progress callback at its full
                    // size, so completion reports the whole file.
                    if (updateListener != null && apkFile.length() > 0) {
                        updateListener.update((int) apkFile.length(), (int) apkFile.length());
                    }
                    BusProvider.getInstance().post(new ApkDownloadEvent());
                }
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                AppLog.printLong("ApkUpdater error " + e);
                if (!unregistered) {
                    ManagerApp.getInstance().showToastById(R.string.apk_download_fail);
                }
            }
        }).start();
    }

    /**
     * Opens the system installer on the downloaded APK.
     */
    public void install() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", apkFile);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }

    public void unregister() {
        unregistered = true;
        updateListener = null;
    }
}
