/*
 * Keeps one shared cz instance and two static descriptors: aEo named "errorCode" with number 1,
 * and aEp named "options" with number 2.
 */
package com.google.android.gms.internal.c;

final class cz implements com.google.b.c.e {
  static final cz aOv = new cz();
  private static final com.google.b.c.d_2 aEo;
  private static final com.google.b.c.d_2 aEp;

  // Builds one descriptor per field, each tagged with its field number.
  static {
    // cs uses the same two names with the numbers swapped, so each number is set per class and is
    // not derived from the name.
    com.google.b.c.d_2.a_2 errorCodeBuilder = com.google.b.c.d_2.iH("errorCode");
    f errorCodeProperty = new f();
    errorCodeProperty.dL(1);
    aEo = errorCodeBuilder.a(errorCodeProperty.YC()).ZU();
    com.google.b.c.d_2.a_2 optionsBuilder = com.google.b.c.d_2.iH("options");
    f optionsProperty = new f();
    optionsProperty.dL(2);
    aEp = optionsBuilder.a(optionsProperty.YC()).ZU();
  }

  @Override
  public final void c(Object obj, Object context) {
    hk event = (hk) obj;
    com.google.b.c.f encoderCtx = (com.google.b.c.f) context;
    throw null;
  }

  private cz() {}
}
