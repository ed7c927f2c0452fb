/*
 * Empty final class with no members; gm pairs it with cv.aOr.
 */
package com.google.android.gms.internal.c;

public final class hg {
}
