/*
 * True for the same reference, two nulls included; otherwise a.equals(ref) when a is non-null.
 */
package com.google.android.gms.internal.c;

import javax.annotation.CheckForNull;

public final class ab extends a_2 {
    public static boolean e(@CheckForNull Object a, @CheckForNull Object ref) {
        return a == ref || (a != null && a.equals(ref));
    }
}
