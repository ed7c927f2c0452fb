/*
 * Keeps one shared instance of e and four static descriptors: durationMs, detectorOptions,
 * eventType and errorCode. They are numbered 1 to 4 in the order written, and all are built once
 * when the class loads.
 */
package com.google.android.gms.internal.encoders;

import com.google.b.c.d_2;
import com.google.b.c.e;

final class ca implements e {

  /**
   * Created before the static block runs. The constructor is empty and reads no descriptor.
   */
  static final ca INSTANCE = new ca();
  private final static d_2 durationMsDescriptor;
  private final static d_2 detectorOptionsDescriptor;
  private final static d_2 eventTypeDescriptor;
  private final static d_2 errorCodeDescriptor;

  static {
    // Each descriptor comes from its name plus an f given its number; f's YC result goes to a, and
    // ZU finishes the descriptor.
    d_2.a_2 builder = d_2.iH("durationMs");
    f encoderConfigBuilder = new f();
    encoderConfigBuilder.dL(1);
    durationMsDescriptor = builder.a(encoderConfigBuilder.YC()).ZU();
    d_2.a_2 builder2 = d_2.iH("detectorOptions");
    f encoderConfigBuilder2 = new f();
    encoderConfigBuilder2.dL(2);
    detectorOptionsDescriptor = builder2.a(encoderConfigBuilder2.YC()).ZU();
    d_2.a_2 builder3 = d_2.iH("eventType");
    f encoderConfigBuilder3 = new f();
    encoderConfigBuilder3.dL(3);
    eventTypeDescriptor = builder3.a(encoderConfigBuilder3.YC()).ZU();
    d_2.a_2 builder4 = d_2.iH("errorCode");
    f encoderConfigBuilder4 = new f();
    encoderConfigBuilder4.dL(4);
    errorCodeDescriptor = builder4.a(encoderConfigBuilder4.YC()).ZU();
  }

  private ca() {
  }

  @Override
  public final void c(Object value, Object output) {
    // A value that is not a gn, or an output that is not a com.google.b.c.f, throws
    // ClassCastException here.
    gn invoiceFormatter = (gn) value;
    com.google.b.c.f context = (com.google.b.c.f) output;
    throw null;
  }
}
