/*
 * Empty final class with no members; gm pairs it with cr.aOn.
 */
package com.google.android.gms.internal.c;

public final class hc {
}
