/*
 * Encodes r objects into a com.google.b.c.f context through the single instance aNv. Its static
 * block builds four descriptors in the same steps as the sibling encoders (iH, an f numbered by
 * dL, YC, a, then ZU): errorCode 1, isColdCall 2, imageInfo 3, options 4.
 */
package com.google.android.gms.internal.c;

final class ax implements com.google.b.c.e {
    static final ax aNv = new ax();
    private static final com.google.b.c.d_2 aEo;
    private static final com.google.b.c.d_2 aEp;
    private static final com.google.b.c.d_2 aEQ;
    private static final com.google.b.c.d_2 aER;

    static {
        com.google.b.c.d_2.a_2 errorCodeBuilder = com.google.b.c.d_2.iH("errorCode");
        f errorCodeConfig = new f();
        errorCodeConfig.dL(1);
        aEo = errorCodeBuilder.a(errorCodeConfig.YC()).ZU();
        com.google.b.c.d_2.a_2 isColdCallBuilder = com.google.b.c.d_2.iH("isColdCall");
        f isColdCallConfig = new f();
        isColdCallConfig.dL(2);
        aEp = isColdCallBuilder.a(isColdCallConfig.YC()).ZU();
        com.google.b.c.d_2.a_2 imageInfoBuilder = com.google.b.c.d_2.iH("imageInfo");
        f imageInfoConfig = new f();
        imageInfoConfig.dL(3);
        aEQ = imageInfoBuilder.a(imageInfoConfig.YC()).ZU();
        com.google.b.c.d_2.a_2 optionsBuilder = com.google.b.c.d_2.iH("options");
        f optionsConfig = new f();
        optionsConfig.dL(4);
        aER = optionsBuilder.a(optionsConfig.YC()).ZU();
    }

    private ax() {
    }

    @Override
    public final void c(Object obj, Object obj2) {
        // The first argument must be an r and the second a com.google.b.c.f, or the casts throw
        // ClassCastException.
        r event = (r) obj;
        com.google.b.c.f context = (com.google.b.c.f) obj2;
        throw null;
    }
}
