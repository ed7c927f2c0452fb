/*
 * Holds the shared instance aQa, which gm pairs with kq.class, and two descriptors built at class
 * load: "language" numbered 1 and "inferenceCommonLogEvent" numbered 2.
 */
package com.google.android.gms.internal.c;

final class gf implements com.google.b.c.e {
   /**
    * Created before the static block assigns aEo and aEp, so the constructor sees both as null.
    */
   static final gf aQa = new gf();
   private static final com.google.b.c.d_2 aEo;
   private static final com.google.b.c.d_2 aEp;

   static {
      com.google.b.c.d_2.a_2 languageBuilder = com.google.b.c.d_2.iH("language");
      f languageTag = new f();
      languageTag.dL(1);
      aEo = languageBuilder.a(languageTag.YC()).ZU();
      com.google.b.c.d_2.a_2 inferenceCommonLogEventBuilder = com.google.b.c.d_2.iH("inferenceCommonLogEvent");
      f inferenceCommonLogEventTag = new f();
      inferenceCommonLogEventTag.dL(2);
      aEp = inferenceCommonLogEventBuilder.a(inferenceCommonLogEventTag.YC()).ZU();
   }

   @Override
   public final void c(Object value, Object output) {
      kq event = (kq)value;
      com.google.b.c.f context = (com.google.b.c.f)output;
      throw null;
   }

   private gf() {
      super();
   }
}
