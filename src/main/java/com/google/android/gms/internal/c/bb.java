/*
 * Encodes v objects into a com.google.b.c.f context through the single instance aNz. The static
 * block builds seven descriptors, each from a field name given to iH and an f whose dL sets its
 * number, completed by YC, a and ZU. The numbers follow declaration order: errorCode 1, hasResult
 * 2, isColdCall 3, imageInfo 4, options 5, detectedBarcodeFormats 6, detectedBarcodeValueTypes 7.
 */
package com.google.android.gms.internal.c;

final class bb implements com.google.b.c.e {
    static final bb aNz = new bb();
    private static final com.google.b.c.d_2 aEo;
    private static final com.google.b.c.d_2 aEp;
    private static final com.google.b.c.d_2 aEQ;
    private static final com.google.b.c.d_2 aER;
    private static final com.google.b.c.d_2 aES;
    private static final com.google.b.c.d_2 aET;
    private static final com.google.b.c.d_2 aEU;

    static {
        // Each descriptor gets its own new f; to add a field, repeat the same four steps with the
        // next unused number, 8.
        com.google.b.c.d_2.a_2 errorCodeBuilder = com.google.b.c.d_2.iH("errorCode");
        f errorCodeConfig = new f();
        errorCodeConfig.dL(1);
        aEo = errorCodeBuilder.a(errorCodeConfig.YC()).ZU();
        com.google.b.c.d_2.a_2 hasResultBuilder = com.google.b.c.d_2.iH("hasResult");
        f hasResultConfig = new f();
        hasResultConfig.dL(2);
        aEp = hasResultBuilder.a(hasResultConfig.YC()).ZU();
        com.google.b.c.d_2.a_2 isColdCallBuilder = com.google.b.c.d_2.iH("isColdCall");
        f isColdCallConfig = new f();
        isColdCallConfig.dL(3);
        aEQ = isColdCallBuilder.a(isColdCallConfig.YC()).ZU();
        com.google.b.c.d_2.a_2 imageInfoBuilder = com.google.b.c.d_2.iH("imageInfo");
        f imageInfoConfig = new f();
        imageInfoConfig.dL(4);
        aER = imageInfoBuilder.a(imageInfoConfig.YC()).ZU();
        com.google.b.c.d_2.a_2 optionsBuilder = com.google.b.c.d_2.iH("options");
        f optionsConfig = new f();
        optionsConfig.dL(5);
        aES = optionsBuilder.a(optionsConfig.YC()).ZU();
        com.google.b.c.d_2.a_2 detectedBarcodeFormatsBuilder = com.google.b.c.d_2.iH("detectedBarcodeFormats");
        f detectedBarcodeFormatsConfig = new f();
        detectedBarcodeFormatsConfig.dL(6);
        aET = detectedBarcodeFormatsBuilder.a(detectedBarcodeFormatsConfig.YC()).ZU();
        com.google.b.c.d_2.a_2 detectedBarcodeValueTypesBuilder = com.google.b.c.d_2.iH("detectedBarcodeValueTypes");
        f detectedBarcodeValueTypesConfig = new f();
        detectedBarcodeValueTypesConfig.dL(7);
        aEU = detectedBarcodeValueTypesBuilder.a(detectedBarcodeValueTypesConfig.YC()).ZU();
    }

    private bb() {
    }

    @Override
    public final void c(Object obj, Object obj2) {
        // The casts throw ClassCastException unless the arguments are a v and a com.google.b.c.f.
        v event = (v) obj;
        com.google.b.c.f context = (com.google.b.c.f) obj2;
        throw null;
    }
}
