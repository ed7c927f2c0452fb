/*
 * Empty final class with no members; gm pairs it with db.aOx.
 */
package com.google.android.gms.internal.c;

public final class hm {
}
