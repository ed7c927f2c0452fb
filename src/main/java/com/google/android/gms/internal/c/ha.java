/*
 * Empty final class with no members; gm pairs it with cp.aOl.
 */
package com.google.android.gms.internal.c;

public final class ha {
}
