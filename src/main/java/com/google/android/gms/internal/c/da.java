/*
 * Keeps one shared da instance and a single static descriptor, aEo, built from the name "useCases"
 * with number 1 by giving 1 to dL on a new f.
 */
package com.google.android.gms.internal.c;

final class da implements com.google.b.c.e {
  static final da aOw = new da();
  private static final com.google.b.c.d_2 aEo;

  // Builds the field descriptor, tagged with its field number.
  static {
    com.google.b.c.d_2.a_2 useCasesBuilder = com.google.b.c.d_2.iH("useCases");
    f useCasesProperty = new f();
    useCasesProperty.dL(1);
    aEo = useCasesBuilder.a(useCasesProperty.YC()).ZU();
  }

  @Override
  public final void c(Object obj, Object context) {
    hl event = (hl) obj;
    com.google.b.c.f encoderCtx = (com.google.b.c.f) context;
    throw null;
  }

  private da() {}
}
