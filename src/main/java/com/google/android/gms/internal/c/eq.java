/*
 * Holds one shared com.google.b.c.e instance for jc objects and five static d_2 values,
 * "inferenceCommonLogEvent", "imageInfo", "captionCount", "highestScore" and "imageType". They are
 * built once in the static block, each from its name and an integer passed to dL on a fresh f.
 * Method c casts object to jc and contextObject to com.google.b.c.f, then throws.
 */
package com.google.android.gms.internal.c;

final class eq implements com.google.b.c.e {
    static final eq aPm = new eq();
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
        com.google.b.c.d_2.a_2 imageInfoBuilder = com.google.b.c.d_2.iH("imageInfo");
        f imageInfoTag = new f();
        imageInfoTag.dL(2);
        aEp = imageInfoBuilder.a(imageInfoTag.YC()).ZU();
        // The integer goes from 2 to 4 here, so 3 is given to none of this class's d_2 values, and
        // the five integers used are 1, 2, 4, 5 and 6.
        com.google.b.c.d_2.a_2 captionCountBuilder = com.google.b.c.d_2.iH("captionCount");
        f captionCountTag = new f();
        captionCountTag.dL(4);
        aEQ = captionCountBuilder.a(captionCountTag.YC()).ZU();
        com.google.b.c.d_2.a_2 highestScoreBuilder = com.google.b.c.d_2.iH("highestScore");
        f highestScoreTag = new f();
        highestScoreTag.dL(5);
        aER = highestScoreBuilder.a(highestScoreTag.YC()).ZU();
        com.google.b.c.d_2.a_2 imageTypeBuilder = com.google.b.c.d_2.iH("imageType");
        f imageTypeTag = new f();
        imageTypeTag.dL(6);
        aES = imageTypeBuilder.a(imageTypeTag.YC()).ZU();
    }

    @Override
    public final void c(Object object, Object contextObject) {
        // A non-jc object fails with ClassCastException here, before the throw.
        jc captionEvent = (jc)object;
        com.google.b.c.f encoderContext = (com.google.b.c.f)contextObject;
        // Always throws a NullPointerException after the casts.
        throw null;
    }

    private eq() {
    }
}
