/*
 * Empty final class with no members; gm pairs it with cl.aOh.
 */
package com.google.android.gms.internal.c;

public final class gw {
}
