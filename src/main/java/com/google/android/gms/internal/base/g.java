package com.google.android.gms.internal.base;

import android.os.Build;

final class g {
    // True on API 33 or on a preview build whose codename starts with 'T'.
    static boolean TB() {
        // SDK_INT is checked first, so from API 33 on the codename is never read.
        return Build.VERSION.SDK_INT >= 33 || Build.VERSION.CODENAME.charAt(0) == 'T';
    }
}
