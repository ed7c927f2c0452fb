/*
 * Wraps a barcode result and maps its bounding box and corner points through an optional matrix
 * once, at construction. All other reads are forwarded to the wrapped result. Raw bytes come back
 * as a fresh copy, and out-of-range formats become -1.
 */
package com.google.mlkit.vision.barcode.a;

import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;

import com.google.android.gms.common.internal.Preconditions;
import com.google.mlkit.vision.common.internal.b_2;

import java.util.Arrays;

public class a_2 {
    private final Rect aUf;
    private final Point[] aUg;
    private final com.google.mlkit.vision.barcode.a.a.a_2 aUe;

    public a_2(com.google.mlkit.vision.barcode.a.a.a_2 barcode, Matrix matrix) {
        this.aUe = Preconditions.checkNotNull(barcode);
        Rect boundingBox = barcode.aan();
        if (boundingBox != null && matrix != null) {
            // The helper receives the same Rect object that is stored next, so whatever it does to
            // it shows in aan(); with a null matrix the box is kept as read.
            b_2.a(boundingBox, matrix);
        }
        this.aUf = boundingBox;
        Point[] cornerPoints = barcode.aaq();
        if (cornerPoints != null && matrix != null) {
            b_2.a(cornerPoints, matrix);
        }
        this.aUg = cornerPoints;
    }

    public Rect aan() {
        return this.aUf;
    }

    public int aam() {
        return this.aUe.aam();
    }

    public Point[] aaq() {
        return this.aUg;
    }

    public String aao() {
        return this.aUe.aao();
    }

    public byte[] aap() {
        byte[] rawBytes = this.aUe.aap();
        if (rawBytes == null) {
            return null;
        }
        // Hands out a copy, so a caller changing the array cannot alter the wrapped result's
        // bytes.
        return Arrays.copyOf(rawBytes, rawBytes.length);
    }

    public int getFormat() {
        int format = this.aUe.getFormat();
        // Values above 4096 or equal to 0 give -1; for example, 8192 gives -1 and 256 gives 256,
        // while negative values pass through unchanged.
        if (format > 4096) {
            return -1;
        }
        if (format == 0) {
            return -1;
        }
        return format;
    }
}
