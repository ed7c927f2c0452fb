package cn.valririo.www.util;

import android.content.Context;

import java.io.File;

/**
 * 在线语音合成播报（同 VoicePlayer.playSpeech）
 */
public class SpeechHelper {

    /**
     * Given the played file and whether playback completed.
     */
    public interface SpeakListener {
        void onSpeakFinished(File tempFile, boolean isSuccess);
    }

    public static void speak(Context context, String text, final SpeakListener listener) {
        // A null listener passes a null callback, so nothing is notified.
        VoicePlayer.playSpeech(context, text, listener == null ? null : new VoicePlayer.PlaybackCallback() {
            @Override
            public void onPlayFinished(File playedFile, boolean completed) {
                listener.onSpeakFinished(playedFile, completed);
            }
        });
    }
}
