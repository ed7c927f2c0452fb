/*
 * Empty final class with no members; gm pairs it with cq.aOm.
 */
package com.google.android.gms.internal.c;

public final class hb {
}
