/*
 * Holds one shared com.google.b.c.e instance for ip objects and four static d_2 values,
 * "category", "classificationConfidence", "trackingId" and "labelCount", paired in that order with
 * the integers 1 to 4. The static block runs once, at class initialization, and c casts its
 * arguments and then throws.
 */
package com.google.android.gms.internal.c;

final class ec implements com.google.b.c.e {
    static final ec aOZ = new ec();
    private static final com.google.b.c.d_2 aEo;
    private static final com.google.b.c.d_2 aEp;
    private static final com.google.b.c.d_2 aEQ;
    private static final com.google.b.c.d_2 aER;

    static {
        // Every d_2 here is made by the same three steps: iH with the name gives an a_2, dL is
        // called on a fresh f with the integer, and a with YC's result followed by ZU yields the
        // stored value.
        com.google.b.c.d_2.a_2 categoryBuilder = com.google.b.c.d_2.iH("category");
        f categoryTag = new f();
        categoryTag.dL(1);
        aEo = categoryBuilder.a(categoryTag.YC()).ZU();
        com.google.b.c.d_2.a_2 classificationConfidenceBuilder = com.google.b.c.d_2.iH("classificationConfidence");
        f classificationConfidenceTag = new f();
        classificationConfidenceTag.dL(2);
        aEp = classificationConfidenceBuilder.a(classificationConfidenceTag.YC()).ZU();
        com.google.b.c.d_2.a_2 trackingIdBuilder = com.google.b.c.d_2.iH("trackingId");
        f trackingIdTag = new f();
        trackingIdTag.dL(3);
        aEQ = trackingIdBuilder.a(trackingIdTag.YC()).ZU();
        com.google.b.c.d_2.a_2 labelCountBuilder = com.google.b.c.d_2.iH("labelCount");
        f labelCountTag = new f();
        labelCountTag.dL(4);
        aER = labelCountBuilder.a(labelCountTag.YC()).ZU();
    }

    @Override
    public final void c(Object object, Object contextObject) {
        ip labelInfo = (ip)object;
        com.google.b.c.f encoderContext = (com.google.b.c.f)contextObject;
        // Always throws a NullPointerException after the casts.
        throw null;
    }

    private ec() {
    }
}
