/*
 * Keeps one shared dc instance and six static descriptors named "maxMs", "minMs", "avgMs",
 * "firstQuartileMs", "medianMs" and "thirdQuartileMs". They are numbered 1 through 6 in
 * declaration order, so aEo is maxMs with 1 and aET is thirdQuartileMs with 6.
 */
package com.google.android.gms.internal.c;

final class dc implements com.google.b.c.e {
  static final dc aOy = new dc();
  private static final com.google.b.c.d_2 aEo;
  private static final com.google.b.c.d_2 aEp;
  private static final com.google.b.c.d_2 aEQ;
  private static final com.google.b.c.d_2 aER;
  private static final com.google.b.c.d_2 aES;
  private static final com.google.b.c.d_2 aET;

  // Builds one descriptor per field, each tagged with its field number.
  static {
    // Every descriptor gets a fresh builder and a fresh f, and none is reused between names. For
    // example, only firstQuartileMs receives dL(4), and its descriptor lands in aER.
    com.google.b.c.d_2.a_2 maxMsBuilder = com.google.b.c.d_2.iH("maxMs");
    f maxMsProperty = new f();
    maxMsProperty.dL(1);
    aEo = maxMsBuilder.a(maxMsProperty.YC()).ZU();
    com.google.b.c.d_2.a_2 minMsBuilder = com.google.b.c.d_2.iH("minMs");
    f minMsProperty = new f();
    minMsProperty.dL(2);
    aEp = minMsBuilder.a(minMsProperty.YC()).ZU();
    com.google.b.c.d_2.a_2 avgMsBuilder = com.google.b.c.d_2.iH("avgMs");
    f avgMsProperty = new f();
    avgMsProperty.dL(3);
    aEQ = avgMsBuilder.a(avgMsProperty.YC()).ZU();
    com.google.b.c.d_2.a_2 firstQuartileMsBuilder = com.google.b.c.d_2.iH("firstQuartileMs");
    f firstQuartileMsProperty = new f();
    firstQuartileMsProperty.dL(4);
    aER = firstQuartileMsBuilder.a(firstQuartileMsProperty.YC()).ZU();
    com.google.b.c.d_2.a_2 medianMsBuilder = com.google.b.c.d_2.iH("medianMs");
    f medianMsProperty = new f();
    medianMsProperty.dL(5);
    aES = medianMsBuilder.a(medianMsProperty.YC()).ZU();
    com.google.b.c.d_2.a_2 thirdQuartileMsBuilder = com.google.b.c.d_2.iH("thirdQuartileMs");
    f thirdQuartileMsProperty = new f();
    thirdQuartileMsProperty.dL(6);
    aET = thirdQuartileMsBuilder.a(thirdQuartileMsProperty.YC()).ZU();
  }

  /**
   * Casts obj to hn and context to com.google.b.c.f. A non-null object of any other type makes the
   * cast throw ClassCastException.
   */
  @Override
  public final void c(Object obj, Object context) {
    hn event = (hn) obj;
    com.google.b.c.f encoderCtx = (com.google.b.c.f) context;
    throw null;
  }

  private dc() {}
}
