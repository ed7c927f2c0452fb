/*
 * Empty final class with no members; gm pairs it with cz.aOv.
 */
package com.google.android.gms.internal.c;

public final class hk {
}
