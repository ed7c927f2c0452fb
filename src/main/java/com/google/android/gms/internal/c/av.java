/*
 * Encodes q objects into a com.google.b.c.f context through the single shared instance aNt. The
 * static block builds seven descriptors: iH takes a field name, a new f is given a number by dL,
 * YC turns that f into the value passed to a, and ZU finishes the descriptor. The numbers run 1 to
 * 7 in field order with none repeated: durationMs, handledErrors, partiallyHandledErrors,
 * unhandledErrors, modelNamespace, delegateFilter, httpResponseCode.
 */
package com.google.android.gms.internal.c;

final class av implements com.google.b.c.e {
    /**
     * This instance is built before the static block assigns the descriptors, which is harmless
     * only while the private constructor reads none of them.
     */
    static final av aNt = new av();
    private static final com.google.b.c.d_2 aEo;
    private static final com.google.b.c.d_2 aEp;
    private static final com.google.b.c.d_2 aEQ;
    private static final com.google.b.c.d_2 aER;
    private static final com.google.b.c.d_2 aES;
    private static final com.google.b.c.d_2 aET;
    private static final com.google.b.c.d_2 aEU;

    static {
        com.google.b.c.d_2.a_2 durationMsBuilder = com.google.b.c.d_2.iH("durationMs");
        f durationMsConfig = new f();
        durationMsConfig.dL(1);
        aEo = durationMsBuilder.a(durationMsConfig.YC()).ZU();
        com.google.b.c.d_2.a_2 handledErrorsBuilder = com.google.b.c.d_2.iH("handledErrors");
        f handledErrorsConfig = new f();
        handledErrorsConfig.dL(2);
        aEp = handledErrorsBuilder.a(handledErrorsConfig.YC()).ZU();
        com.google.b.c.d_2.a_2 partiallyHandledErrorsBuilder = com.google.b.c.d_2.iH("partiallyHandledErrors");
        f partiallyHandledErrorsConfig = new f();
        partiallyHandledErrorsConfig.dL(3);
        aEQ = partiallyHandledErrorsBuilder.a(partiallyHandledErrorsConfig.YC()).ZU();
        com.google.b.c.d_2.a_2 unhandledErrorsBuilder = com.google.b.c.d_2.iH("unhandledErrors");
        f unhandledErrorsConfig = new f();
        unhandledErrorsConfig.dL(4);
        aER = unhandledErrorsBuilder.a(unhandledErrorsConfig.YC()).ZU();
        com.google.b.c.d_2.a_2 modelNamespaceBuilder = com.google.b.c.d_2.iH("modelNamespace");
        f modelNamespaceConfig = new f();
        modelNamespaceConfig.dL(5);
        aES = modelNamespaceBuilder.a(modelNamespaceConfig.YC()).ZU();
        com.google.b.c.d_2.a_2 delegateFilterBuilder = com.google.b.c.d_2.iH("delegateFilter");
        f delegateFilterConfig = new f();
        delegateFilterConfig.dL(6);
        aET = delegateFilterBuilder.a(delegateFilterConfig.YC()).ZU();
        com.google.b.c.d_2.a_2 httpResponseCodeBuilder = com.google.b.c.d_2.iH("httpResponseCode");
        f httpResponseCodeConfig = new f();
        httpResponseCodeConfig.dL(7);
        aEU = httpResponseCodeBuilder.a(httpResponseCodeConfig.YC()).ZU();
    }

    private av() {
    }

    @Override
    public final void c(Object obj, Object obj2) {
        // c takes the event first and the destination context second; each cast throws
        // ClassCastException on any other type.
        q event = (q) obj;
        com.google.b.c.f context = (com.google.b.c.f) obj2;
        throw null;
    }
}
