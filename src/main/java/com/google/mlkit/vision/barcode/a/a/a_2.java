/*
 * Declares read accessors for one barcode result: format, bounding box, corner points, a string
 * and raw bytes.
 */
package com.google.mlkit.vision.barcode.a.a;

import android.graphics.Point;
import android.graphics.Rect;

public interface a_2 {
    int getFormat();

    Rect aan();

    int aam();

    Point[] aaq();

    String aao();

    byte[] aap();
}
