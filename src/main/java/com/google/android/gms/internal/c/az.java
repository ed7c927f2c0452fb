/*
 * Encodes t objects into a com.google.b.c.f context through the single instance aNx. The static
 * block builds five descriptors, each from a name passed to iH and an f numbered by dL, finished
 * with YC, a and ZU: errorCode 1, isColdCall 2, inputsFormats 3, outputFormats 4, options 5.
 */
package com.google.android.gms.internal.c;

final class az implements com.google.b.c.e {
    /**
     * This is the only instance because the constructor is private; it is created before the
     * descriptors are assigned, which the empty constructor allows.
     */
    static final az aNx = new az();
    private static final com.google.b.c.d_2 aEo;
    private static final com.google.b.c.d_2 aEp;
    private static final com.google.b.c.d_2 aEQ;
    private static final com.google.b.c.d_2 aER;
    private static final com.google.b.c.d_2 aES;

    static {
        com.google.b.c.d_2.a_2 errorCodeBuilder = com.google.b.c.d_2.iH("errorCode");
        f errorCodeConfig = new f();
        errorCodeConfig.dL(1);
        aEo = errorCodeBuilder.a(errorCodeConfig.YC()).ZU();
        com.google.b.c.d_2.a_2 isColdCallBuilder = com.google.b.c.d_2.iH("isColdCall");
        f isColdCallConfig = new f();
        isColdCallConfig.dL(2);
        aEp = isColdCallBuilder.a(isColdCallConfig.YC()).ZU();
        com.google.b.c.d_2.a_2 inputsFormatsBuilder = com.google.b.c.d_2.iH("inputsFormats");
        f inputsFormatsConfig = new f();
        inputsFormatsConfig.dL(3);
        aEQ = inputsFormatsBuilder.a(inputsFormatsConfig.YC()).ZU();
        com.google.b.c.d_2.a_2 outputFormatsBuilder = com.google.b.c.d_2.iH("outputFormats");
        f outputFormatsConfig = new f();
        outputFormatsConfig.dL(4);
        aER = outputFormatsBuilder.a(outputFormatsConfig.YC()).ZU();
        com.google.b.c.d_2.a_2 optionsBuilder = com.google.b.c.d_2.iH("options");
        f optionsConfig = new f();
        optionsConfig.dL(5);
        aES = optionsBuilder.a(optionsConfig.YC()).ZU();
    }

    private az() {
    }

    @Override
    public final void c(Object obj, Object obj2) {
        // The casts throw ClassCastException unless the event is a t.
        t event = (t) obj;
        com.google.b.c.f context = (com.google.b.c.f) obj2;
        throw null;
    }
}
