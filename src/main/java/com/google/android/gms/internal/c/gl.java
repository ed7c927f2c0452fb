/*
 * Holds the shared instance aQf, paired with ld.class in gm, and three descriptors built at class
 * load. They are numbered 1 to 3 in declaration order: "numSamples", "errorCode" and
 * "metricResults".
 */
package com.google.android.gms.internal.c;

final class gl implements com.google.b.c.e {
   /**
    * Initialized before the static block, so aEo, aEp and aEQ are still null while the constructor
    * runs.
    */
   static final gl aQf = new gl();
   private static final com.google.b.c.d_2 aEo;
   private static final com.google.b.c.d_2 aEp;
   private static final com.google.b.c.d_2 aEQ;

   static {
      com.google.b.c.d_2.a_2 numSamplesBuilder = com.google.b.c.d_2.iH("numSamples");
      f numSamplesTag = new f();
      numSamplesTag.dL(1);
      aEo = numSamplesBuilder.a(numSamplesTag.YC()).ZU();
      com.google.b.c.d_2.a_2 errorCodeBuilder = com.google.b.c.d_2.iH("errorCode");
      f errorCodeTag = new f();
      errorCodeTag.dL(2);
      aEp = errorCodeBuilder.a(errorCodeTag.YC()).ZU();
      com.google.b.c.d_2.a_2 metricResultsBuilder = com.google.b.c.d_2.iH("metricResults");
      f metricResultsTag = new f();
      metricResultsTag.dL(3);
      aEQ = metricResultsBuilder.a(metricResultsTag.YC()).ZU();
   }

   @Override
   public final void c(Object value, Object output) {
      // Requires an ld value, matching the class gm pairs with aQf.
      ld event = (ld)value;
      com.google.b.c.f context = (com.google.b.c.f)output;
      throw null;
   }

   private gl() {
      super();
   }
}
