/*
 * Keeps one shared ct instance and two descriptors: aEo named "type" with number 1, and aEp named
 * "dims" with number 2.
 */
package com.google.android.gms.internal.c;

final class ct implements com.google.b.c.e {
  /**
   * This is the sole instance because the constructor is private. It is created before the static
   * block runs, so the descriptors are still null while it is constructed.
   */
  static final ct aOp = new ct();
  private static final com.google.b.c.d_2 aEo;
  private static final com.google.b.c.d_2 aEp;

  // Builds one descriptor per field, each tagged with its field number.
  static {
    com.google.b.c.d_2.a_2 typeBuilder = com.google.b.c.d_2.iH("type");
    f typeProperty = new f();
    typeProperty.dL(1);
    aEo = typeBuilder.a(typeProperty.YC()).ZU();
    com.google.b.c.d_2.a_2 dimsBuilder = com.google.b.c.d_2.iH("dims");
    f dimsProperty = new f();
    dimsProperty.dL(2);
    aEp = dimsBuilder.a(dimsProperty.YC()).ZU();
  }

  @Override
  public final void c(Object obj, Object context) {
    he event = (he) obj;
    com.google.b.c.f encoderCtx = (com.google.b.c.f) context;
    throw null;
  }

  private ct() {}
}
