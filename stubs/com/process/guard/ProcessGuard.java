// Stand-in for an outside process-guard SDK (com.process.guard.ProcessGuard, keeps the app's
// process alive), which no registry serves. A plain stand-in: no guard process is started, so
// no process is one.
package com.process.guard;

import android.content.Context;

public class ProcessGuard {

    public static boolean isGuardProcess(Context context) {
        return false;
    }

    public static void install(Context context) {
    }
}
