/*
 * Holds one shared com.google.b.c.e instance for ix objects and two static d_2 values,
 * "detectorOptions" paired with 1 and "errorCode" paired with 2, built once at class
 * initialization. Method c casts and then throws.
 */
package com.google.android.gms.internal.c;

final class el implements com.google.b.c.e {
    static final el aPh = new el();
    private static final com.google.b.c.d_2 aEo;
    private static final com.google.b.c.d_2 aEp;

    static {
        com.google.b.c.d_2.a_2 detectorOptionsBuilder = com.google.b.c.d_2.iH("detectorOptions");
        f detectorOptionsTag = new f();
        detectorOptionsTag.dL(1);
        aEo = detectorOptionsBuilder.a(detectorOptionsTag.YC()).ZU();
        com.google.b.c.d_2.a_2 errorCodeBuilder = com.google.b.c.d_2.iH("errorCode");
        f errorCodeTag = new f();
        errorCodeTag.dL(2);
        aEp = errorCodeBuilder.a(errorCodeTag.YC()).ZU();
    }

    @Override
    public final void c(Object object, Object contextObject) {
        // A non-ix object raises ClassCastException here, so the throw is reached only for an ix
        // or null.
        ix detectorErrorEvent = (ix)object;
        com.google.b.c.f encoderContext = (com.google.b.c.f)contextObject;
        // Always throws a NullPointerException after the casts.
        throw null;
    }

    private el() {
    }
}
