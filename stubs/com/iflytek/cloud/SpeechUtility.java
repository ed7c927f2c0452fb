// Stand-in for the iFlytek speech SDK's com.iflytek.cloud.SpeechUtility (a cloud speech service),
// which no registry serves. A plain stand-in: no connection to the service is made.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

    private static SpeechUtility utility;

    private final String params;

    private SpeechUtility(String params) {
        this.params = params;
    }

    /**
     * params is the SDK's "key=value,..." parameter string, e.g. "appid=...".
     */
    public static synchronized SpeechUtility createUtility(Context context, String params) {
        utility = new SpeechUtility(params);
        return utility;
    }
}
