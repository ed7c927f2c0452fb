/*
 * Keeps one shared instance for values of type ai and four static descriptors built once at class
 * initialization: errorCode with 1, imageInfo with 2, isColdCall with 3 and options with 4. Its
 * method c casts both arguments and then throws on every call.
 */
package com.google.android.gms.internal.encoders;

final class bo implements com.google.b.c.e {
   /**
    * The private constructor leaves this as the only instance.
    */
   static final bo aNL = new bo();
   private static final com.google.b.c.d_2 aEo;
   private static final com.google.b.c.d_2 aEp;
   private static final com.google.b.c.d_2 aEQ;
   private static final com.google.b.c.d_2 aER;

   private bo() {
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
      // The fourth descriptor is named options, not detectorOptions, and takes the number 4.
      com.google.b.c.d_2.a_2 optionsField = com.google.b.c.d_2.iH("options");
      f optionsProperty = new f();
      optionsProperty.dL(4);
      aER = optionsField.a(optionsProperty.YC()).ZU();
   }

   @Override
   public final void c(Object value, Object context) {
      ai typedValue = (ai)value;
      com.google.b.c.f encoderContext = (com.google.b.c.f)context;
      // No fields are written; encoding always fails.
      throw null;
   }
}
