/*
 * Empty final class with no members; gm pairs it with cj.aOf.
 */
package com.google.android.gms.internal.c;

public final class gu {
}
