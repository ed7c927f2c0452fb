/*
 * Holds the shared instance aPZ and two descriptors built at class load: "language" numbered 1 and
 * "errorCode" numbered 2.
 */
package com.google.android.gms.internal.c;

final class ge implements com.google.b.c.e {
   static final ge aPZ = new ge();
   private static final com.google.b.c.d_2 aEo;
   private static final com.google.b.c.d_2 aEp;

   static {
      com.google.b.c.d_2.a_2 languageBuilder = com.google.b.c.d_2.iH("language");
      f languageTag = new f();
      languageTag.dL(1);
      aEo = languageBuilder.a(languageTag.YC()).ZU();
      // Numbers are assigned per class: "errorCode" gets 2 here, but 1 in gc and 3 in gg.
      com.google.b.c.d_2.a_2 errorCodeBuilder = com.google.b.c.d_2.iH("errorCode");
      f errorCodeTag = new f();
      errorCodeTag.dL(2);
      aEp = errorCodeBuilder.a(errorCodeTag.YC()).ZU();
   }

   @Override
   public final void c(Object value, Object output) {
      kp event = (kp)value;
      com.google.b.c.f context = (com.google.b.c.f)output;
      throw null;
   }

   private ge() {
      super();
   }
}
