/*
 * Holds the shared instance aQd, paired with lc.class in gm, and two descriptors built at class
 * load: "metric" numbered 1 and "result" numbered 2.
 */
package com.google.android.gms.internal.c;

final class gj implements com.google.b.c.e {
   static final gj aQd = new gj();
   private static final com.google.b.c.d_2 aEo;
   private static final com.google.b.c.d_2 aEp;

   static {
      com.google.b.c.d_2.a_2 metricBuilder = com.google.b.c.d_2.iH("metric");
      f metricTag = new f();
      metricTag.dL(1);
      aEo = metricBuilder.a(metricTag.YC()).ZU();
      // "result" is numbered 2 here but 1 in gk, since numbering is per class.
      com.google.b.c.d_2.a_2 resultBuilder = com.google.b.c.d_2.iH("result");
      f resultTag = new f();
      resultTag.dL(2);
      aEp = resultBuilder.a(resultTag.YC()).ZU();
   }

   @Override
   public final void c(Object value, Object output) {
      lc event = (lc)value;
      com.google.b.c.f context = (com.google.b.c.f)output;
      throw null;
   }

   private gj() {
      super();
   }
}
