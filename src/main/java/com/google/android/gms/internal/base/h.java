/*
 * Holds 33554432 on API 31 and above and 0 below, fixed once at class load.
 */
package com.google.android.gms.internal.base;

import android.os.Build;

public final class h {
    public static final int auR;

    static {
        int i = Build.VERSION.SDK_INT;
        auR = i >= 31 ? 33554432 : 0;
    }
}
