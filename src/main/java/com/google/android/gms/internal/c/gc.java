/*
 * Holds one shared instance, aPX, and two descriptors built at class load: "errorCode" numbered 1
 * and "textDetectionOptions" numbered 2.
 */
package com.google.android.gms.internal.c;

final class gc implements com.google.b.c.e {
   static final gc aPX = new gc();
   /**
    * aEo and aEp are private to this class, so they are unrelated to the same-named fields in gb,
    * where aEo is "appId".
    */
   private static final com.google.b.c.d_2 aEo;
   private static final com.google.b.c.d_2 aEp;

   static {
      com.google.b.c.d_2.a_2 errorCodeBuilder = com.google.b.c.d_2.iH("errorCode");
      f errorCodeTag = new f();
      errorCodeTag.dL(1);
      aEo = errorCodeBuilder.a(errorCodeTag.YC()).ZU();
      com.google.b.c.d_2.a_2 textDetectionOptionsBuilder = com.google.b.c.d_2.iH("textDetectionOptions");
      f textDetectionOptionsTag = new f();
      textDetectionOptionsTag.dL(2);
      aEp = textDetectionOptionsBuilder.a(textDetectionOptionsTag.YC()).ZU();
   }

   @Override
   public final void c(Object value, Object output) {
      kn event = (kn)value;
      com.google.b.c.f context = (com.google.b.c.f)output;
      throw null;
   }

   private gc() {
      super();
   }
}
