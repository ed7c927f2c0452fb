// Stand-in for com.google.android.gms.common.internal.Objects of Google Play services (served only
// from Google's own repository, which this build cannot reach): null-safe equals and hash code.
package com.google.android.gms.common.internal;

import java.util.Arrays;

public final class Objects {
    private Objects() {
    }

    public static boolean equal(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    public static int hashCode(Object... objects) {
        return Arrays.hashCode(objects);
    }
}
