/*
 * Holds one SoundPool that loads a click sound when constructed and plays it on demand. After
 * release the pool is gone, so the other methods must not be used afterwards.
 */
package cn.valririo.www.util;

import android.media.AudioManager;
import android.media.SoundPool;

import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.constant.ResourceIds;
import cn.valririo.www.log.AppLog;

public class SoundPoolUtil {

    private SoundPool soundPool;

    private int clickSoundId = -1;


    public SoundPoolUtil() {
        //创建SoundPool
        soundPool = new SoundPool(4, AudioManager.STREAM_NOTIFICATION, 0);

        //加载音效，返回音效的ID
        clickSoundId = soundPool.load(ManagerApp.getInstance(), ResourceIds.SoundIds.sound_click, 0);
    }

    public void playClickSound() {
        AppLog.printJoined("chlll soundPoolUtil clickSound =", clickSoundId);

        // -1 means no sound was loaded, and in that case the call does nothing.
        if (clickSoundId != -1) {
            soundPool.play(clickSoundId, 1, 1, 0, 0, 1);
        }
    }

    public void release() {
        AppLog.printLong("chlll soundPoolUtil release");

        if (soundPool != null) {
            if (clickSoundId != -1) {
                soundPool.stop(clickSoundId);
            }
            soundPool.release();
            // Nulling the pool makes a second release a no-op.
            soundPool = null;
        }
    }
}
