/*
 * Empty final class; gm pairs go.class with cc.aNZ in config.a.
 */
package com.google.android.gms.internal.c;

public final class go {
}
