/*
 * Encodes x objects into a com.google.b.c.f context through the single instance aNB. Three
 * descriptors are built with iH, an f numbered by dL, YC, a and ZU: errorCode 1, imageInfo 2,
 * isColdCall 3.
 */
package com.google.android.gms.internal.c;

final class be implements com.google.b.c.e {
    static final be aNB = new be();
    private static final com.google.b.c.d_2 aEo;
    private static final com.google.b.c.d_2 aEp;
    private static final com.google.b.c.d_2 aEQ;

    static {
        com.google.b.c.d_2.a_2 errorCodeBuilder = com.google.b.c.d_2.iH("errorCode");
        f errorCodeConfig = new f();
        errorCodeConfig.dL(1);
        aEo = errorCodeBuilder.a(errorCodeConfig.YC()).ZU();
        com.google.b.c.d_2.a_2 imageInfoBuilder = com.google.b.c.d_2.iH("imageInfo");
        f imageInfoConfig = new f();
        imageInfoConfig.dL(2);
        aEp = imageInfoBuilder.a(imageInfoConfig.YC()).ZU();
        // Unlike in ax, isColdCall is number 3 here and imageInfo is 2; each encoder sets its own
        // numbers, and they are not shared.
        com.google.b.c.d_2.a_2 isColdCallBuilder = com.google.b.c.d_2.iH("isColdCall");
        f isColdCallConfig = new f();
        isColdCallConfig.dL(3);
        aEQ = isColdCallBuilder.a(isColdCallConfig.YC()).ZU();
    }

    private be() {
    }

    @Override
    public final void c(Object obj, Object obj2) {
        x event = (x) obj;
        com.google.b.c.f context = (com.google.b.c.f) obj2;
        throw null;
    }
}
