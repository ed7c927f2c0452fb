/*
 * Empty final class with no members; gm pairs it with da.aOw.
 */
package com.google.android.gms.internal.c;

public final class hl {
}
