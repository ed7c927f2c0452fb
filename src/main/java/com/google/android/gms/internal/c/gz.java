/*
 * Empty final class with no members; gm pairs it with co.aOk.
 */
package com.google.android.gms.internal.c;

public final class gz {
}
