/*
 * Empty package-private final class with no fields or methods.
 */
package com.google.android.gms.internal.c;

final class bc {
}
