/*
 * Empty final class with no members; gm pairs it with cn_2.aOj.
 */
package com.google.android.gms.internal.c;

public final class gy {
}
