/*
 * Empty final class with no members; gm pairs it with ck.aOg.
 */
package com.google.android.gms.internal.c;

public final class gv {
}
