/*
 * Keeps one shared instance for values of type ae and three static descriptors built once at class
 * initialization: errorCode with 1, isColdCall with 2 and imageInfo with 3. Its method c casts
 * both arguments and then throws on every call.
 */
package com.google.android.gms.internal.encoders;

final class bk implements com.google.b.c.e {
   static final bk aNH = new bk();
   private static final com.google.b.c.d_2 aEo;
   private static final com.google.b.c.d_2 aEp;
   private static final com.google.b.c.d_2 aEQ;

   private bk() {
   }

   static {
      com.google.b.c.d_2.a_2 errorCodeField = com.google.b.c.d_2.iH("errorCode");
      f errorCodeProperty = new f();
      errorCodeProperty.dL(1);
      aEo = errorCodeField.a(errorCodeProperty.YC()).ZU();
      com.google.b.c.d_2.a_2 isColdCallField = com.google.b.c.d_2.iH("isColdCall");
      f isColdCallProperty = new f();
      isColdCallProperty.dL(2);
      // Here aEp holds the isColdCall descriptor, numbered 2, so a field name alone does not tell
      // which name or number it carries.
      aEp = isColdCallField.a(isColdCallProperty.YC()).ZU();
      com.google.b.c.d_2.a_2 imageInfoField = com.google.b.c.d_2.iH("imageInfo");
      f imageInfoProperty = new f();
      imageInfoProperty.dL(3);
      aEQ = imageInfoField.a(imageInfoProperty.YC()).ZU();
   }

   @Override
   public final void c(Object value, Object context) {
      ae typedValue = (ae)value;
      com.google.b.c.f encoderContext = (com.google.b.c.f)context;
      // No fields are written; encoding always fails.
      throw null;
   }
}
