/*
 * Holds the shared instance aQb, paired with kr.class in gm, and three descriptors built at class
 * load. They are numbered 1 to 3 in declaration order: "language", "durationMs" and "errorCode".
 */
package com.google.android.gms.internal.c;

final class gg implements com.google.b.c.e {
   static final gg aQb = new gg();
   private static final com.google.b.c.d_2 aEo;
   private static final com.google.b.c.d_2 aEp;
   private static final com.google.b.c.d_2 aEQ;

   static {
      com.google.b.c.d_2.a_2 languageBuilder = com.google.b.c.d_2.iH("language");
      f languageTag = new f();
      languageTag.dL(1);
      aEo = languageBuilder.a(languageTag.YC()).ZU();
      com.google.b.c.d_2.a_2 durationMsBuilder = com.google.b.c.d_2.iH("durationMs");
      f durationMsTag = new f();
      durationMsTag.dL(2);
      aEp = durationMsBuilder.a(durationMsTag.YC()).ZU();
      com.google.b.c.d_2.a_2 errorCodeBuilder = com.google.b.c.d_2.iH("errorCode");
      f errorCodeTag = new f();
      errorCodeTag.dL(3);
      aEQ = errorCodeBuilder.a(errorCodeTag.YC()).ZU();
   }

   @Override
   public final void c(Object value, Object output) {
      // The cast throws ClassCastException for any value that is not a kr, and output must
      // likewise be a com.google.b.c.f.
      kr event = (kr)value;
      com.google.b.c.f context = (com.google.b.c.f)output;
      throw null;
   }

   private gg() {
      super();
   }
}
