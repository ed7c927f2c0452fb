/*
 * Empty final class with no members; gm pairs it with cs.aOo.
 */
package com.google.android.gms.internal.c;

public final class hd {
}
