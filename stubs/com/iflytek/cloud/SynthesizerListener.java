// Stand-in for the iFlytek speech SDK's com.iflytek.cloud.SynthesizerListener (a cloud speech
// service), which no registry serves: what a synthesizer reports while it speaks.
package com.iflytek.cloud;

import android.os.Bundle;

public interface SynthesizerListener {

    void onSpeakBegin();

    void onSpeakPaused();

    void onSpeakResumed();

    void onBufferProgress(int percent, int beginPos, int endPos, String info);

    void onSpeakProgress(int percent, int beginPos, int endPos);

    /**
     * error is null when speaking ended normally.
     */
    void onCompleted(SpeechError error);

    void onEvent(int eventType, int arg1, int arg2, Bundle obj);
}
