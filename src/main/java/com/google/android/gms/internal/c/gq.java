/*
 * Empty final class with no members; gm pairs it with cf.aOb.
 */
package com.google.android.gms.internal.c;

public final class gq {
}
