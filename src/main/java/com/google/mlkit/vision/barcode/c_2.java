/*
 * Empty final class; the options constructor takes it as a parameter, and the builder passes null.
 */
package com.google.mlkit.vision.barcode;

public final class c_2 {
}
