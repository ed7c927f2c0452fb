/*
 * Holds one shared com.google.b.c.e instance for jb objects and one static d_2, "errorCode" paired
 * with 1, built at class initialization. Method c casts its arguments and then throws.
 */
package com.google.android.gms.internal.c;

final class ep implements com.google.b.c.e {
    static final ep aPl = new ep();
    private static final com.google.b.c.d_2 aEo;

    static {
        com.google.b.c.d_2.a_2 errorCodeBuilder = com.google.b.c.d_2.iH("errorCode");
        f errorCodeTag = new f();
        errorCodeTag.dL(1);
        aEo = errorCodeBuilder.a(errorCodeTag.YC()).ZU();
    }

    @Override
    public final void c(Object object, Object contextObject) {
        jb errorMessageEvent = (jb)object;
        com.google.b.c.f encoderContext = (com.google.b.c.f)contextObject;
        // Always throws a NullPointerException after the casts.
        throw null;
    }

    private ep() {
    }
}
