/*
 * Keeps one shared instance for values of type ac and four static descriptors, built once at class
 * initialization from the names errorCode, imageInfo, isColdCall and detectorOptions with the
 * numbers 1 to 4 in that order. Its method c casts both arguments and then throws, so no
 * descriptor is read and every call ends in an exception.
 */
package com.google.android.gms.internal.encoders;

final class bi implements com.google.b.c.e {
   /**
    * The private constructor leaves this as the only instance, shared by all callers.
    */
   static final bi aNF = new bi();
   private static final com.google.b.c.d_2 aEo;
   private static final com.google.b.c.d_2 aEp;
   private static final com.google.b.c.d_2 aEQ;
   private static final com.google.b.c.d_2 aER;

   private bi() {
   }

   static {
      com.google.b.c.d_2.a_2 errorCodeField = com.google.b.c.d_2.iH("errorCode");
      f errorCodeProperty = new f();
      errorCodeProperty.dL(1);
      aEo = errorCodeField.a(errorCodeProperty.YC()).ZU();
      com.google.b.c.d_2.a_2 imageInfoField = com.google.b.c.d_2.iH("imageInfo");
      f imageInfoProperty = new f();
      imageInfoProperty.dL(2);
      aEp = imageInfoField.a(imageInfoProperty.YC()).ZU();
      com.google.b.c.d_2.a_2 isColdCallField = com.google.b.c.d_2.iH("isColdCall");
      f isColdCallProperty = new f();
      isColdCallProperty.dL(3);
      aEQ = isColdCallField.a(isColdCallProperty.YC()).ZU();
      com.google.b.c.d_2.a_2 detectorOptionsField = com.google.b.c.d_2.iH("detectorOptions");
      f detectorOptionsProperty = new f();
      detectorOptionsProperty.dL(4);
      aER = detectorOptionsField.a(detectorOptionsProperty.YC()).ZU();
   }

   @Override
   public final void c(Object value, Object context) {
      ac typedValue = (ac)value;
      com.google.b.c.f encoderContext = (com.google.b.c.f)context;
      // No fields are written; encoding always fails.
      throw null;
   }
}
