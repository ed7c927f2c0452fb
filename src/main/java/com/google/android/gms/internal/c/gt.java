/*
 * Empty final class with no members; gm pairs it with ci.aOe.
 */
package com.google.android.gms.internal.c;

public final class gt {
}
