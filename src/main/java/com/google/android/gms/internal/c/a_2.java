/*
 * Empty package-private class; ab extends it and adds no state.
 */
package com.google.android.gms.internal.c;

class a_2 {
}
