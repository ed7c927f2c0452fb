/*
 * Holds one shared com.google.b.c.e instance for iy objects and three static d_2 values,
 * "detectorOptions", "errorCode" and "durationMs", paired in that order with 1, 2 and 3. They are
 * built once at class initialization, and c casts its arguments and then throws.
 */
package com.google.android.gms.internal.c;

final class em implements com.google.b.c.e {
    /**
     * Created before the static block by textual order, so the empty constructor runs while the
     * three d_2 fields are still null.
     */
    static final em aPi = new em();
    private static final com.google.b.c.d_2 aEo;
    private static final com.google.b.c.d_2 aEp;
    private static final com.google.b.c.d_2 aEQ;

    static {
        com.google.b.c.d_2.a_2 detectorOptionsBuilder = com.google.b.c.d_2.iH("detectorOptions");
        f detectorOptionsTag = new f();
        detectorOptionsTag.dL(1);
        aEo = detectorOptionsBuilder.a(detectorOptionsTag.YC()).ZU();
        com.google.b.c.d_2.a_2 errorCodeBuilder = com.google.b.c.d_2.iH("errorCode");
        f errorCodeTag = new f();
        errorCodeTag.dL(2);
        aEp = errorCodeBuilder.a(errorCodeTag.YC()).ZU();
        com.google.b.c.d_2.a_2 durationMsBuilder = com.google.b.c.d_2.iH("durationMs");
        f durationMsTag = new f();
        durationMsTag.dL(3);
        aEQ = durationMsBuilder.a(durationMsTag.YC()).ZU();
    }

    @Override
    public final void c(Object object, Object contextObject) {
        // A non-iy object fails here with ClassCastException before the throw.
        iy detectorDurationEvent = (iy)object;
        com.google.b.c.f encoderContext = (com.google.b.c.f)contextObject;
        // Always throws a NullPointerException after the casts.
        throw null;
    }

    private em() {
    }
}
