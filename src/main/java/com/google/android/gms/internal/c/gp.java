/*
 * Empty final class with no members; gm pairs it with ce.aOa.
 */
package com.google.android.gms.internal.c;

public final class gp {
}
