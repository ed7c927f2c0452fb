/*
 * Keeps one shared dd instance and three static descriptors: aEo named "options" with number 1,
 * aEp named "eventType" with number 2, and aEQ named "errorCode" with number 3.
 */
package com.google.android.gms.internal.c;

final class dd implements com.google.b.c.e {
  static final dd aOz = new dd();
  private static final com.google.b.c.d_2 aEo;
  private static final com.google.b.c.d_2 aEp;
  private static final com.google.b.c.d_2 aEQ;

  // Builds one descriptor per field, each tagged with its field number.
  static {
    com.google.b.c.d_2.a_2 optionsBuilder = com.google.b.c.d_2.iH("options");
    f optionsProperty = new f();
    optionsProperty.dL(1);
    aEo = optionsBuilder.a(optionsProperty.YC()).ZU();
    com.google.b.c.d_2.a_2 eventTypeBuilder = com.google.b.c.d_2.iH("eventType");
    f eventTypeProperty = new f();
    eventTypeProperty.dL(2);
    aEp = eventTypeBuilder.a(eventTypeProperty.YC()).ZU();
    // "errorCode" gets 3 here but 1 in cy and 2 in cs, because each class hands dL its own number
    // in the order its fields are declared.
    com.google.b.c.d_2.a_2 errorCodeBuilder = com.google.b.c.d_2.iH("errorCode");
    f errorCodeProperty = new f();
    errorCodeProperty.dL(3);
    aEQ = errorCodeBuilder.a(errorCodeProperty.YC()).ZU();
  }

  @Override
  public final void c(Object obj, Object context) {
    ho event = (ho) obj;
    com.google.b.c.f encoderCtx = (com.google.b.c.f) context;
    throw null;
  }

  private dd() {}
}
