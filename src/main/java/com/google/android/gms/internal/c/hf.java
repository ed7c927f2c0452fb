/*
 * Empty final class with no members; gm pairs it with cu.aOq.
 */
package com.google.android.gms.internal.c;

public final class hf {
}
