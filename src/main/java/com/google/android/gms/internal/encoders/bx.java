/*
 * Keeps one shared instance for values of type as and one static descriptor, errorCode with the
 * number 1, built once at class initialization; its method c casts both arguments and then throws
 * on every call.
 */
package com.google.android.gms.internal.encoders;

final class bx implements com.google.b.c.e {
   static final bx aNU = new bx();
   private static final com.google.b.c.d_2 aEo;

   private bx() {
   }

   static {
      com.google.b.c.d_2.a_2 errorCodeField = com.google.b.c.d_2.iH("errorCode");
      f errorCodeProperty = new f();
      errorCodeProperty.dL(1);
      aEo = errorCodeField.a(errorCodeProperty.YC()).ZU();
   }

   @Override
   public final void c(Object value, Object context) {
      as typedValue = (as)value;
      com.google.b.c.f encoderContext = (com.google.b.c.f)context;
      // No fields are written; encoding always fails.
      throw null;
   }
}
