/*
 * Holds one shared com.google.b.c.e instance for ja objects and two static d_2 values,
 * "isFaceMeshEnabled" paired with 1 and "useCase" paired with 2, built once at class
 * initialization. Method c casts and then throws.
 */
package com.google.android.gms.internal.c;

final class eo implements com.google.b.c.e {
    static final eo aPk = new eo();
    private static final com.google.b.c.d_2 aEo;
    private static final com.google.b.c.d_2 aEp;

    static {
        com.google.b.c.d_2.a_2 isFaceMeshEnabledBuilder = com.google.b.c.d_2.iH("isFaceMeshEnabled");
        f isFaceMeshEnabledTag = new f();
        isFaceMeshEnabledTag.dL(1);
        aEo = isFaceMeshEnabledBuilder.a(isFaceMeshEnabledTag.YC()).ZU();
        com.google.b.c.d_2.a_2 useCaseBuilder = com.google.b.c.d_2.iH("useCase");
        f useCaseTag = new f();
        useCaseTag.dL(2);
        aEp = useCaseBuilder.a(useCaseTag.YC()).ZU();
    }

    @Override
    public final void c(Object object, Object contextObject) {
        // A non-ja object raises ClassCastException here; null passes the cast and reaches the
        // throw.
        ja faceMeshEvent = (ja)object;
        com.google.b.c.f encoderContext = (com.google.b.c.f)contextObject;
        // Always throws a NullPointerException after the casts.
        throw null;
    }

    private eo() {
    }
}
