/*
 * Keeps one shared com.google.b.c.e instance for kw objects and four static d_2 values, "name",
 * "type", "version" and "featureLevel", each built from its name and an integer from 1 to 4 passed
 * to dL on a fresh f. Method c casts its two arguments and then throws.
 */
package com.google.android.gms.internal.c;

final class ea implements com.google.b.c.e {
    /**
     * Assigned before the static block runs, because static initializers run in textual order, so
     * the empty constructor must not read the d_2 fields: they are still null at that point.
     */
    static final ea aOX = new ea();
    private static final com.google.b.c.d_2 aEo;
    private static final com.google.b.c.d_2 aEp;
    private static final com.google.b.c.d_2 aEQ;
    private static final com.google.b.c.d_2 aER;

    static {
        com.google.b.c.d_2.a_2 nameBuilder = com.google.b.c.d_2.iH("name");
        f nameTag = new f();
        nameTag.dL(1);
        aEo = nameBuilder.a(nameTag.YC()).ZU();
        com.google.b.c.d_2.a_2 typeBuilder = com.google.b.c.d_2.iH("type");
        f typeTag = new f();
        typeTag.dL(2);
        aEp = typeBuilder.a(typeTag.YC()).ZU();
        com.google.b.c.d_2.a_2 versionBuilder = com.google.b.c.d_2.iH("version");
        f versionTag = new f();
        versionTag.dL(3);
        aEQ = versionBuilder.a(versionTag.YC()).ZU();
        com.google.b.c.d_2.a_2 featureLevelBuilder = com.google.b.c.d_2.iH("featureLevel");
        f featureLevelTag = new f();
        featureLevelTag.dL(4);
        aER = featureLevelBuilder.a(featureLevelTag.YC()).ZU();
    }

    @Override
    public final void c(Object object, Object contextObject) {
        // A non-kw argument fails here with ClassCastException before the throw is reached; a null
        // argument passes both casts.
        kw modelInfo = (kw)object;
        com.google.b.c.f encoderContext = (com.google.b.c.f)contextObject;
        // Always throws a NullPointerException after the casts.
        throw null;
    }

    private ea() {
    }
}
