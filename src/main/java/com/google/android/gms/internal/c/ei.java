/*
 * Holds one shared com.google.b.c.e instance for iu objects and two static d_2 values, "errorCode"
 * paired with 1 and "durationMs" paired with 2, built at class initialization. Method c casts and
 * then throws.
 */
package com.google.android.gms.internal.c;

final class ei implements com.google.b.c.e {
    static final ei aPe = new ei();
    private static final com.google.b.c.d_2 aEo;
    private static final com.google.b.c.d_2 aEp;

    static {
        com.google.b.c.d_2.a_2 errorCodeBuilder = com.google.b.c.d_2.iH("errorCode");
        f errorCodeTag = new f();
        errorCodeTag.dL(1);
        aEo = errorCodeBuilder.a(errorCodeTag.YC()).ZU();
        com.google.b.c.d_2.a_2 durationMsBuilder = com.google.b.c.d_2.iH("durationMs");
        f durationMsTag = new f();
        durationMsTag.dL(2);
        aEp = durationMsBuilder.a(durationMsTag.YC()).ZU();
    }

    @Override
    public final void c(Object object, Object contextObject) {
        // A non-iu object fails this cast with ClassCastException before the throw is reached.
        iu durationEvent = (iu)object;
        com.google.b.c.f encoderContext = (com.google.b.c.f)contextObject;
        // Always throws a NullPointerException after the casts.
        throw null;
    }

    private ei() {
    }
}
