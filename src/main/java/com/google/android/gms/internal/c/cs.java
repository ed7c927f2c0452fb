/*
 * Keeps one shared cs instance and two static descriptors: aEo for the name "options" with number
 * 1, and aEp for "errorCode" with number 2. Each descriptor comes from giving its number to dL on
 * a new f, passing that f's YC() result to a, and finishing with ZU().
 */
package com.google.android.gms.internal.c;

final class cs implements com.google.b.c.e {
  static final cs aOo = new cs();
  private static final com.google.b.c.d_2 aEo;
  private static final com.google.b.c.d_2 aEp;

  // Builds one descriptor per field, each tagged with its field number.
  static {
    com.google.b.c.d_2.a_2 optionsBuilder = com.google.b.c.d_2.iH("options");
    f optionsProperty = new f();
    optionsProperty.dL(1);
    aEo = optionsBuilder.a(optionsProperty.YC()).ZU();
    com.google.b.c.d_2.a_2 errorCodeBuilder = com.google.b.c.d_2.iH("errorCode");
    f errorCodeProperty = new f();
    errorCodeProperty.dL(2);
    aEp = errorCodeBuilder.a(errorCodeProperty.YC()).ZU();
  }

  @Override
  public final void c(Object obj, Object context) {
    hd event = (hd) obj;
    com.google.b.c.f encoderCtx = (com.google.b.c.f) context;
    throw null;
  }

  private cs() {}
}
