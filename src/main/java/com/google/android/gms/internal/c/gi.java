/*
 * Holds the shared instance aQc, paired with ks.class in gm, and two descriptors built at class
 * load: "sourceLanguage" numbered 1 and "targetLanguage" numbered 2.
 */
package com.google.android.gms.internal.c;

final class gi implements com.google.b.c.e {
   static final gi aQc = new gi();
   private static final com.google.b.c.d_2 aEo;
   private static final com.google.b.c.d_2 aEp;

   static {
      com.google.b.c.d_2.a_2 sourceLanguageBuilder = com.google.b.c.d_2.iH("sourceLanguage");
      f sourceLanguageTag = new f();
      sourceLanguageTag.dL(1);
      aEo = sourceLanguageBuilder.a(sourceLanguageTag.YC()).ZU();
      com.google.b.c.d_2.a_2 targetLanguageBuilder = com.google.b.c.d_2.iH("targetLanguage");
      f targetLanguageTag = new f();
      targetLanguageTag.dL(2);
      aEp = targetLanguageBuilder.a(targetLanguageTag.YC()).ZU();
   }

   @Override
   public final void c(Object value, Object output) {
      ks event = (ks)value;
      com.google.b.c.f context = (com.google.b.c.f)output;
      throw null;
   }

   /**
    * The constructor is private, so outside code uses aQc, the only instance this class creates.
    */
   private gi() {
      super();
   }
}
