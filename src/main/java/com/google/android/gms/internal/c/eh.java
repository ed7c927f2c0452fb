/*
 * Holds one shared com.google.b.c.e instance for it objects and two static d_2 values,
 * "inferenceCommonLogEvent" paired with 1 and "imageInfo" paired with 2, built once in the static
 * block. Method c casts and then throws.
 */
package com.google.android.gms.internal.c;

final class eh implements com.google.b.c.e {
    static final eh aPd = new eh();
    private static final com.google.b.c.d_2 aEo;
    private static final com.google.b.c.d_2 aEp;

    static {
        com.google.b.c.d_2.a_2 inferenceCommonLogEventBuilder = com.google.b.c.d_2.iH("inferenceCommonLogEvent");
        f inferenceCommonLogEventTag = new f();
        inferenceCommonLogEventTag.dL(1);
        aEo = inferenceCommonLogEventBuilder.a(inferenceCommonLogEventTag.YC()).ZU();
        com.google.b.c.d_2.a_2 imageInfoBuilder = com.google.b.c.d_2.iH("imageInfo");
        f imageInfoTag = new f();
        imageInfoTag.dL(2);
        aEp = imageInfoBuilder.a(imageInfoTag.YC()).ZU();
    }

    @Override
    public final void c(Object object, Object contextObject) {
        // Any object that is not an it fails here with ClassCastException; null passes the cast.
        it imageInfoEvent = (it)object;
        com.google.b.c.f encoderContext = (com.google.b.c.f)contextObject;
        // Always throws a NullPointerException after the casts.
        throw null;
    }

    private eh() {
    }
}
