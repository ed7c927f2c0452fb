/*
 * Keeps one shared cw instance and three static descriptors, numbered 1 to 3 in declaration order:
 * "modelType", "isSuccessful" and "modelName".
 */
package com.google.android.gms.internal.c;

final class cw implements com.google.b.c.e {
  static final cw aOs = new cw();
  private static final com.google.b.c.d_2 aEo;
  private static final com.google.b.c.d_2 aEp;
  private static final com.google.b.c.d_2 aEQ;

  // Builds one descriptor per field, each tagged with its field number.
  static {
    // Every descriptor follows one pattern: iH takes the name, a new f receives the number through
    // dL, and the YC() result goes to a before ZU() yields the stored descriptor.
    com.google.b.c.d_2.a_2 modelTypeBuilder = com.google.b.c.d_2.iH("modelType");
    f modelTypeProperty = new f();
    modelTypeProperty.dL(1);
    aEo = modelTypeBuilder.a(modelTypeProperty.YC()).ZU();
    com.google.b.c.d_2.a_2 isSuccessfulBuilder = com.google.b.c.d_2.iH("isSuccessful");
    f isSuccessfulProperty = new f();
    isSuccessfulProperty.dL(2);
    aEp = isSuccessfulBuilder.a(isSuccessfulProperty.YC()).ZU();
    com.google.b.c.d_2.a_2 modelNameBuilder = com.google.b.c.d_2.iH("modelName");
    f modelNameProperty = new f();
    modelNameProperty.dL(3);
    aEQ = modelNameBuilder.a(modelNameProperty.YC()).ZU();
  }

  @Override
  public final void c(Object obj, Object context) {
    hh event = (hh) obj;
    com.google.b.c.f encoderCtx = (com.google.b.c.f) context;
    throw null;
  }

  private cw() {}
}
