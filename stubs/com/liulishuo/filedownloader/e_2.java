// Stand-in for the FileDownloader SDK's entry class (com.liulishuo.filedownloader.e_2), which no
// registry serves. It really downloads: each download runs on a worker thread over
// HttpURLConnection (opened by the connection creator set at start-up) into the given file, and
// reports to its listener on the main thread.
package com.liulishuo.filedownloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.liulishuo.filedownloader.a.c_2.a_2;
import com.liulishuo.filedownloader.a.c_2.b_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class e_2 {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static volatile b_2 connectionCreator = new b_2(new a_2());

    private e_2() {
    }

    /**
     * Starts the set-up made at application start; commit() applies it.
     */
    public static Setup c(Context context) {
        return new Setup();
    }

    public static final class Setup {
        private b_2 creator;

        public Setup a(b_2 creator) {
            this.creator = creator;
            return this;
        }

        public void commit() {
            if (creator != null) {
                connectionCreator = creator;
            }
        }
    }

    /**
     * What a download reports, on the main thread.
     */
    public interface Listener {
        /**
         * totalBytes is -1 when the server gives no length.
         */
        void progress(int soFarBytes, int totalBytes);

        void completed(String path);

        void error(Throwable e);
    }

    /**
     * Downloads url into the file at path (its folder is created when missing) and reports to
     * listener. Downloads run one after another.
     */
    public static void download(final String url, final String path, final Listener listener) {
        // Downloads run one at a time on one thread; FileDownloader itself runs up to three at
        // once by default.
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                File file = new File(path);
                try {
                    fetch(url, file, listener);
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.completed(path);
                        }
                    });
                } catch (final IOException e) {
                    // The partial file is deleted, so nothing resumes; FileDownloader keeps it and
                    // resumes with a range request.
                    file.delete();
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.error(e);
                        }
                    });
                }
            }
        });
    }

    private static void fetch(String url, File file, final Listener listener) throws IOException {
        HttpURLConnection connection = connectionCreator.create(url);
        try {
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            final int total = connection.getContentLength();
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int soFar = 0;
                long lastReport = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    soFar += n;
                    long now = System.currentTimeMillis();
                    // At most five reports a second, and always the last one.
                    if (now - lastReport >= 200 || soFar == total) {
                        lastReport = now;
                        final int done = soFar;
                        MAIN.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.progress(done, total);
                            }
                        });
                    }
                }
            }
        } finally {
            connection.disconnect();
        }
    }
}
