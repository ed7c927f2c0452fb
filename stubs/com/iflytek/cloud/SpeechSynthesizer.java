// Stand-in for the iFlytek speech SDK's com.iflytek.cloud.SpeechSynthesizer (a cloud speech
// service), which no registry serves. A plain stand-in: nothing is synthesized or played; a
// started text is reported as begun and completed at once, so callers go on.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechSynthesizer {

    /**
     * Creates a synthesizer and reports its start as a success (code 0) to listener.
     */
    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        SpeechSynthesizer synthesizer = new SpeechSynthesizer();
        if (listener != null) {
            listener.onInit(0);
        }
        return synthesizer;
    }

    /**
     * Returns 0 (success).
     */
    public int startSpeaking(String text, SynthesizerListener listener) {
        if (listener != null) {
            // Both run before startSpeaking returns; the SDK reports them during playback.
            listener.onSpeakBegin();
            listener.onCompleted(null);
        }
        return 0;
    }

    public void stopSpeaking() {
    }

    public boolean destroy() {
        return true;
    }
}
