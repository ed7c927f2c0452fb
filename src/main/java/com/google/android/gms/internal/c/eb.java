/*
 * Holds one shared com.google.b.c.e instance for kx objects and two static d_2 values,
 * "deviceInfos" paired with 1 and "errorInfo" paired with 2, built once at class initialization; c
 * casts its arguments and then throws.
 */
package com.google.android.gms.internal.c;

final class eb implements com.google.b.c.e {
    static final eb aOY = new eb();
    private static final com.google.b.c.d_2 aEo;
    private static final com.google.b.c.d_2 aEp;

    static {
        com.google.b.c.d_2.a_2 deviceInfosBuilder = com.google.b.c.d_2.iH("deviceInfos");
        f deviceInfosTag = new f();
        deviceInfosTag.dL(1);
        aEo = deviceInfosBuilder.a(deviceInfosTag.YC()).ZU();
        com.google.b.c.d_2.a_2 errorInfoBuilder = com.google.b.c.d_2.iH("errorInfo");
        f errorInfoTag = new f();
        errorInfoTag.dL(2);
        aEp = errorInfoBuilder.a(errorInfoTag.YC()).ZU();
    }

    @Override
    public final void c(Object object, Object contextObject) {
        // If object is not a kx, this cast raises ClassCastException, so the throw below is
        // reached only for a kx or null.
        kx deviceErrorInfo = (kx)object;
        com.google.b.c.f encoderContext = (com.google.b.c.f)contextObject;
        // Always throws a NullPointerException after the casts.
        throw null;
    }

    private eb() {
    }
}
