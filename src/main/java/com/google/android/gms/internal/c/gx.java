/*
 * Empty final class with no members; gm pairs it with cm.aOi.
 */
package com.google.android.gms.internal.c;

public final class gx {
}
