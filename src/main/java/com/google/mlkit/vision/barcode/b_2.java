/*
 * Entry point that rejects null options with a descriptive message. It then returns the scanner
 * produced by the chained lookup keyed on the e class, passing the options through.
 */
package com.google.mlkit.vision.barcode;

import com.google.android.gms.common.internal.Preconditions;
import com.google.mlkit.common.model.i;
import com.google.mlkit.vision.barcode.internal.e;

public class b_2 {
    public static BarcodeScanner a(a_2 options) {
        Preconditions.checkNotNull(options, "You must provide a valid BarcodeScannerOptions.");
        return i.aaf().n(e.class).c(options);
    }
}
