/*
 * Keeps one shared db instance and one static descriptor, aEo, made from the name "errorCode" and
 * number 1 by the same iH, dL, YC, a and ZU sequence.
 */
package com.google.android.gms.internal.c;

final class db implements com.google.b.c.e {
  static final db aOx = new db();
  private static final com.google.b.c.d_2 aEo;

  // Builds the field descriptor, tagged with its field number.
  static {
    com.google.b.c.d_2.a_2 errorCodeBuilder = com.google.b.c.d_2.iH("errorCode");
    f errorCodeProperty = new f();
    errorCodeProperty.dL(1);
    aEo = errorCodeBuilder.a(errorCodeProperty.YC()).ZU();
  }

  @Override
  public final void c(Object obj, Object context) {
    hm event = (hm) obj;
    com.google.b.c.f encoderCtx = (com.google.b.c.f) context;
    throw null;
  }

  private db() {}
}
