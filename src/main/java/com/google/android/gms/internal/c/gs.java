/*
 * Empty final class with no members; gm pairs it with ch.aOd.
 */
package com.google.android.gms.internal.c;

public final class gs {
}
