/*
 * Declares an Android service that cannot be bound: onBind throws UnsupportedOperationException
 * for any intent.
 */
package cn.valririo.www.android_phone_queue.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class VoiceService extends Service {
    public VoiceService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }
}
