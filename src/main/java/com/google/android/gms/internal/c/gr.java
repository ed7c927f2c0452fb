/*
 * Empty final class with no members; gm pairs it with cg.aOc.
 */
package com.google.android.gms.internal.c;

public final class gr {
}
