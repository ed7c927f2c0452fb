/*
 * Public entry points for naming the signed-in user. Each checks the uid and provider lengths
 * before handing the pair to AnalyticsCore.onProfileSignIn. Bad input is only logged, never
 * thrown. The nested enum maps channel kinds to fixed integer codes.
 */
package com.h.analytics;

import android.text.TextUtils;

import com.sdk.analytics.internal.SdkLog;

public class ProfileIdentifier {

    public enum ChannelType {
        E_UM_NORMAL(0),
        E_UM_GAME(1),
        E_UM_ANALYTICS_OEM(224),
        E_UM_GAME_OEM(225);
        
        private int value = 0;

        private ChannelType(int value) {
            this.value = value;
        }

        /**
         * Returns the code given in the constant's declaration, such as 224 for
         * E_UM_ANALYTICS_OEM.
         */
        public int toValue() {
            return this.value;
        }
    }

    public static void setEnabled(boolean z) {
        AnalyticsCore.getInstance().setDebugMode(z);
    }

    public static void setUserId(String uid) {
        // Uses the default provider _adhoc.
        setUserIdWithProvider("_adhoc", uid);
    }

    public static void setUserIdWithProvider(String provider, String uid) {
        // Rules: an empty uid or one over 64 characters is rejected; an empty provider becomes
        // _adhoc; a provider over 32 characters is rejected. For example, a 65-character uid only
        // logs a message.
        if (TextUtils.isEmpty(uid)) {
            SdkLog.debug("uid is null");
        } else if (uid.length() > 64) {
            SdkLog.debug("uid is Illegal(length bigger then  legitimate length).");
        } else {
            if (TextUtils.isEmpty(provider)) {
                AnalyticsCore.getInstance().onProfileSignIn("_adhoc", uid);
            } else if (provider.length() > 32) {
                SdkLog.debug("provider is Illegal(length bigger then  legitimate length).");
            } else {
                AnalyticsCore.getInstance().onProfileSignIn(provider, uid);
            }
        }
    }
}
