/*
 * Holds the shared instance aQe, paired with le.class in gm, and two descriptors built at class
 * load: "result" numbered 1 and "ok" numbered 2.
 */
package com.google.android.gms.internal.c;

final class gk implements com.google.b.c.e {
   static final gk aQe = new gk();
   private static final com.google.b.c.d_2 aEo;
   private static final com.google.b.c.d_2 aEp;

   static {
      com.google.b.c.d_2.a_2 resultBuilder = com.google.b.c.d_2.iH("result");
      f resultTag = new f();
      resultTag.dL(1);
      aEo = resultBuilder.a(resultTag.YC()).ZU();
      com.google.b.c.d_2.a_2 okBuilder = com.google.b.c.d_2.iH("ok");
      f okTag = new f();
      okTag.dL(2);
      aEp = okBuilder.a(okTag.YC()).ZU();
   }

   @Override
   public final void c(Object value, Object output) {
      // value must be an le, and any other class fails this cast with ClassCastException.
      le event = (le)value;
      com.google.b.c.f context = (com.google.b.c.f)output;
      throw null;
   }

   private gk() {
      super();
   }
}
