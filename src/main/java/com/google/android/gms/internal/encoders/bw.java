/*
 * Keeps one shared instance for values of type aq and five static descriptors built once at class
 * initialization: errorCode with 1, hasResult with 2, isColdCall with 3, imageInfo with 4 and
 * recognizerOptions with 5. Its method c casts both arguments and then throws, so the descriptors
 * are never read.
 */
package com.google.android.gms.internal.encoders;

final class bw implements com.google.b.c.e {
   static final bw aNT = new bw();
   private static final com.google.b.c.d_2 aEo;
   private static final com.google.b.c.d_2 aEp;
   private static final com.google.b.c.d_2 aEQ;
   private static final com.google.b.c.d_2 aER;
   private static final com.google.b.c.d_2 aES;

   private bw() {
   }

   static {
      com.google.b.c.d_2.a_2 errorCodeField = com.google.b.c.d_2.iH("errorCode");
      f errorCodeProperty = new f();
      errorCodeProperty.dL(1);
      aEo = errorCodeField.a(errorCodeProperty.YC()).ZU();
      com.google.b.c.d_2.a_2 hasResultField = com.google.b.c.d_2.iH("hasResult");
      f hasResultProperty = new f();
      hasResultProperty.dL(2);
      aEp = hasResultField.a(hasResultProperty.YC()).ZU();
      com.google.b.c.d_2.a_2 isColdCallField = com.google.b.c.d_2.iH("isColdCall");
      f isColdCallProperty = new f();
      isColdCallProperty.dL(3);
      aEQ = isColdCallField.a(isColdCallProperty.YC()).ZU();
      com.google.b.c.d_2.a_2 imageInfoField = com.google.b.c.d_2.iH("imageInfo");
      f imageInfoProperty = new f();
      imageInfoProperty.dL(4);
      aER = imageInfoField.a(imageInfoProperty.YC()).ZU();
      // The fifth slot, aES, carries recognizerOptions with the number 5 rather than a
      // detectorOptions name.
      com.google.b.c.d_2.a_2 recognizerOptionsField = com.google.b.c.d_2.iH("recognizerOptions");
      f recognizerOptionsProperty = new f();
      recognizerOptionsProperty.dL(5);
      aES = recognizerOptionsField.a(recognizerOptionsProperty.YC()).ZU();
   }

   @Override
   public final void c(Object value, Object context) {
      aq typedValue = (aq)value;
      // Both casts run before the throw, so a wrong-typed context also fails with
      // ClassCastException.
      com.google.b.c.f encoderContext = (com.google.b.c.f)context;
      // No fields are written; encoding always fails.
      throw null;
   }
}
