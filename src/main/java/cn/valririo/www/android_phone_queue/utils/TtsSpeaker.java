/*
 * Process-wide holder for an iFlytek SpeechSynthesizer that can speak one text several times in a
 * row. The synthesizer listener logs playback state and buffer and speak progress. On each
 * completion it starts pendingText again while remainingRepeats stays above zero. onSpeakBegin is
 * where that counter drops, so every start, replays included, uses up one repeat. release stops
 * and destroys the synthesizer but leaves the singleton in place.
 */
package cn.valririo.www.android_phone_queue.utils;

import android.content.Context;
import android.os.Bundle;

import cn.valririo.www.android_phone_queue.valririo.R;
import cn.valririo.www.log.AppLog;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;

public class TtsSpeaker {

    private static TtsSpeaker instance;

    private Context context;
    private SpeechSynthesizer synthesizer;
    private String pendingText;
    private String engineType = "cloud";
    private String voiceName = "xiaoyan";
    private int bufferPercent = 0;
    private int speakPercent = 0;

    /**
     * Only logs; a non-zero code marks a failed engine initialisation, and nothing else in this
     * class reacts to it.
     */
    private InitListener initListener = new InitListener() {
        @Override
        public void onInit(int code) {
            AppLog.debugLog("TAG", "InitListener init() code = " + code);
            if (code != 0) {
                AppLog.printLong("xxxx--->讯飞初始化失败,错误码：" + code);
            }
        }
    };

    private SynthesizerListener synthListener = new SynthesizerListener() {

        @Override
        public void onSpeakBegin() {
            AppLog.printLong("xxxxxx------>开始播放");
            // Decremented on every start, including replays started from onCompleted: with
            // remainingRepeats at 2 before the first start, it goes 2 to 1 (replay), then 1 to 0
            // (stop), for two runs in total.
            remainingRepeats--;
        }

        @Override
        public void onSpeakPaused() {
            AppLog.printLong("xxxxxx------>暂停播放");
        }

        @Override
        public void onSpeakResumed() {
            AppLog.printLong("xxxxxx------>继续播放");
        }

        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos,
                                     String info) {
            // Both progress callbacks store their own value and log the pair, so each line shows
            // the latest buffer and speak percentages together.
            bufferPercent = percent;
            AppLog.printLong("xxxx------>" + String.format(context.getString(R.string.tts_toast_format), bufferPercent, speakPercent));
        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
            speakPercent = percent;
            AppLog.printLong("xxxx------>" + String.format(context.getString(R.string.tts_toast_format), bufferPercent, speakPercent));
        }

        @Override
        public void onCompleted(SpeechError error) {
            // The replay is started before the error is looked at, so a run that ended with an
            // error is still repeated while repeats remain.
            if (remainingRepeats > 0) {
                int code = synthesizer.startSpeaking(pendingText, synthListener);
                if (code != 0) {
                    AppLog.printLong("xxxx---->语音合成失败,错误码: " + code);
                }
            }

            if (error != null) {
                AppLog.printLong("xxxx------>" + error.getPlainDescription(true));
            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
            if (21001 == eventType) {
                AppLog.errorLog("MscSpeechLog", "buf is =" + obj.getByteArray("buffer"));
            }
        }
    };

    // How many more times pendingText is spoken after the current run
    private int remainingRepeats = 0;

    public static TtsSpeaker getInstance() {
        // Lazily creates the single instance, checking again under the class lock so that callers
        // racing on the first call do not each build one.
        if (instance == null) {
            synchronized (TtsSpeaker.class) {
                if (instance == null) {
                    instance = new TtsSpeaker();
                }
            }
        }
        return instance;
    }

    public void release() {
        // Does nothing when no synthesizer exists; the field is not cleared after destroy.
        if (synthesizer != null) {
            synthesizer.stopSpeaking();
            synthesizer.destroy();
        }
    }
}
