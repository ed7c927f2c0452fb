/*
 * Empty final class with no members; gm pairs it with cw.aOs.
 */
package com.google.android.gms.internal.c;

public final class hh {
}
