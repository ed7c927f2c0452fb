/*
 * A single-method interface whose implementers supply zza, which returns an int.
 */
package com.google.android.gms.internal.c;

public interface h {
    int zza();
}
