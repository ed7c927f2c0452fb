/*
 * Keeps one shared instance for values of type ag and four static descriptors built once at class
 * initialization: errorCode with 1, isColdCall with 2, imageInfo with 3 and detectorOptions with
 * 4. Its method c casts both arguments and then throws, so none of the descriptors is read.
 */
package com.google.android.gms.internal.encoders;

final class bm implements com.google.b.c.e {
   static final bm aNJ = new bm();
   private static final com.google.b.c.d_2 aEo;
   private static final com.google.b.c.d_2 aEp;
   private static final com.google.b.c.d_2 aEQ;
   private static final com.google.b.c.d_2 aER;

   private bm() {
   }

   static {
      com.google.b.c.d_2.a_2 errorCodeField = com.google.b.c.d_2.iH("errorCode");
      f errorCodeProperty = new f();
      errorCodeProperty.dL(1);
      aEo = errorCodeField.a(errorCodeProperty.YC()).ZU();
      com.google.b.c.d_2.a_2 isColdCallField = com.google.b.c.d_2.iH("isColdCall");
      f isColdCallProperty = new f();
      isColdCallProperty.dL(2);
      aEp = isColdCallField.a(isColdCallProperty.YC()).ZU();
      com.google.b.c.d_2.a_2 imageInfoField = com.google.b.c.d_2.iH("imageInfo");
      f imageInfoProperty = new f();
      imageInfoProperty.dL(3);
      aEQ = imageInfoField.a(imageInfoProperty.YC()).ZU();
      com.google.b.c.d_2.a_2 detectorOptionsField = com.google.b.c.d_2.iH("detectorOptions");
      f detectorOptionsProperty = new f();
      detectorOptionsProperty.dL(4);
      aER = detectorOptionsField.a(detectorOptionsProperty.YC()).ZU();
   }

   @Override
   public final void c(Object value, Object context) {
      // A value that is not an ag fails this cast with ClassCastException; otherwise the throw
      // below raises a NullPointerException, as Java does when the thrown reference is null.
      ag typedValue = (ag)value;
      com.google.b.c.f encoderContext = (com.google.b.c.f)context;
      // No fields are written; encoding always fails.
      throw null;
   }
}
