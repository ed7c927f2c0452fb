/*
 * Holds one shared com.google.b.c.e instance for iq objects and five static d_2 values,
 * "inferenceCommonLogEvent", "options", "detectedBarcodeFormats", "detectedBarcodeValueTypes" and
 * "imageInfo", given the integers 1 to 5 in that order. They are built once in the static block,
 * and c casts object to iq and contextObject to com.google.b.c.f, then throws.
 */
package com.google.android.gms.internal.c;

final class ed implements com.google.b.c.e {
    /**
     * Assigned before the static block by textual order, so the constructor runs while the d_2
     * fields are still null; it is empty, so it reads none of them.
     */
    static final ed aPa = new ed();
    private static final com.google.b.c.d_2 aEo;
    private static final com.google.b.c.d_2 aEp;
    private static final com.google.b.c.d_2 aEQ;
    private static final com.google.b.c.d_2 aER;
    private static final com.google.b.c.d_2 aES;

    static {
        com.google.b.c.d_2.a_2 inferenceCommonLogEventBuilder = com.google.b.c.d_2.iH("inferenceCommonLogEvent");
        f inferenceCommonLogEventTag = new f();
        inferenceCommonLogEventTag.dL(1);
        aEo = inferenceCommonLogEventBuilder.a(inferenceCommonLogEventTag.YC()).ZU();
        com.google.b.c.d_2.a_2 optionsBuilder = com.google.b.c.d_2.iH("options");
        f optionsTag = new f();
        optionsTag.dL(2);
        aEp = optionsBuilder.a(optionsTag.YC()).ZU();
        com.google.b.c.d_2.a_2 detectedBarcodeFormatsBuilder = com.google.b.c.d_2.iH("detectedBarcodeFormats");
        f detectedBarcodeFormatsTag = new f();
        detectedBarcodeFormatsTag.dL(3);
        aEQ = detectedBarcodeFormatsBuilder.a(detectedBarcodeFormatsTag.YC()).ZU();
        com.google.b.c.d_2.a_2 detectedBarcodeValueTypesBuilder = com.google.b.c.d_2.iH("detectedBarcodeValueTypes");
        f detectedBarcodeValueTypesTag = new f();
        detectedBarcodeValueTypesTag.dL(4);
        aER = detectedBarcodeValueTypesBuilder.a(detectedBarcodeValueTypesTag.YC()).ZU();
        com.google.b.c.d_2.a_2 imageInfoBuilder = com.google.b.c.d_2.iH("imageInfo");
        f imageInfoTag = new f();
        imageInfoTag.dL(5);
        aES = imageInfoBuilder.a(imageInfoTag.YC()).ZU();
    }

    @Override
    public final void c(Object object, Object contextObject) {
        // A wrongly typed argument throws ClassCastException here first; for an iq or null the
        // method ends at the throw.
        iq barcodeScanEvent = (iq)object;
        com.google.b.c.f encoderContext = (com.google.b.c.f)contextObject;
        // Always throws a NullPointerException after the casts.
        throw null;
    }

    private ed() {
    }
}
