/*
 * Empty final class with no fields, methods or state to maintain.
 */
package com.google.android.gms.internal.c;

public final class af {
}
