/*
 * Holds one shared com.google.b.c.e instance for jf objects and five static d_2 values,
 * "inferenceCommonLogEvent", "options", "imageInfo", "labelCount" and "highestConfidence", paired
 * in that order with the integers 1 to 5. They are built once in the static block, and c casts its
 * two arguments and then throws.
 */
package com.google.android.gms.internal.c;

final class et implements com.google.b.c.e {
    /**
     * Assigned before the static block by textual order, so the constructor runs while all five
     * d_2 fields are still null; it is empty and reads none of them.
     */
    static final et aPp = new et();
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
        com.google.b.c.d_2.a_2 imageInfoBuilder = com.google.b.c.d_2.iH("imageInfo");
        f imageInfoTag = new f();
        imageInfoTag.dL(3);
        aEQ = imageInfoBuilder.a(imageInfoTag.YC()).ZU();
        com.google.b.c.d_2.a_2 labelCountBuilder = com.google.b.c.d_2.iH("labelCount");
        f labelCountTag = new f();
        labelCountTag.dL(4);
        aER = labelCountBuilder.a(labelCountTag.YC()).ZU();
        com.google.b.c.d_2.a_2 highestConfidenceBuilder = com.google.b.c.d_2.iH("highestConfidence");
        f highestConfidenceTag = new f();
        highestConfidenceTag.dL(5);
        aES = highestConfidenceBuilder.a(highestConfidenceTag.YC()).ZU();
    }

    @Override
    public final void c(Object object, Object contextObject) {
        // A wrongly typed argument throws ClassCastException here first; for a jf or null the
        // method ends at the throw.
        jf labelEvent = (jf)object;
        com.google.b.c.f encoderContext = (com.google.b.c.f)contextObject;
        // Always throws a NullPointerException after the casts.
        throw null;
    }

    private et() {
    }
}
