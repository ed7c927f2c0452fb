// Stand-in for the resumable uploader of an obfuscated cloud-storage upload SDK (com.i.a), which
// no registry serves. A plain stand-in: nothing is sent, and the completion listener is told at
// once that the upload failed.
package com.i.a.a;

import com.i.a.c.b_2;

import java.io.File;
import java.util.Map;

public class a_2 {
    private final String uploadUrl;
    private int timeout;
    private b_2 progressListener;

    public a_2(String uploadUrl, String gmtDate, String authorization) {
        this.uploadUrl = uploadUrl;
    }

    public void setTimeout(int seconds) {
        this.timeout = seconds;
    }

    /** Sets the progress listener. */
    public void a(b_2 progressListener) {
        this.progressListener = progressListener;
    }

    /** Uploads the file; the result goes to the completion listener. */
    public void a(File file, Map<String, Object> params, com.i.a.c.a_2 completeListener) {
        if (completeListener != null) {
            completeListener.b(false, "upload service not available: " + uploadUrl);
        }
    }
}
