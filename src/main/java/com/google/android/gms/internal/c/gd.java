/*
 * Holds the shared instance aPY and one descriptor, "detectionType" numbered 1, built at class
 * load.
 */
package com.google.android.gms.internal.c;

final class gd implements com.google.b.c.e {
   static final gd aPY = new gd();
   private static final com.google.b.c.d_2 aEo;

   static {
      com.google.b.c.d_2.a_2 detectionTypeBuilder = com.google.b.c.d_2.iH("detectionType");
      f detectionTypeTag = new f();
      detectionTypeTag.dL(1);
      aEo = detectionTypeBuilder.a(detectionTypeTag.YC()).ZU();
   }

   @Override
   public final void c(Object value, Object output) {
      // The cast requires value to be a ko, the class gm pairs with aPY.
      ko event = (ko)value;
      com.google.b.c.f context = (com.google.b.c.f)output;
      throw null;
   }

   private gd() {
      super();
   }
}
