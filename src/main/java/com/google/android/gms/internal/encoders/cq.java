/*
 * Keeps one shared instance of e and four static descriptors: supportedFormats, durationMs,
 * errorCode and allowManualInput, numbered 1 to 4 in the order written. They are built once when
 * the class loads, and INSTANCE is created before them in textual order.
 */
package com.google.android.gms.internal.encoders;

import com.google.b.c.d_2;
import com.google.b.c.e;

final class cq implements e {

  static final cq INSTANCE = new cq();
  private final static d_2 supportedFormatsDescriptor;
  private final static d_2 durationMsDescriptor;
  private final static d_2 errorCodeDescriptor;
  private final static d_2 allowManualInputDescriptor;

  static {
    // Each descriptor follows the same steps: a builder from the name, an f given the number, and
    // YC's result handed to a before ZU. Because supportedFormats comes first here, it is numbered
    // 1.
    d_2.a_2 builder = d_2.iH("supportedFormats");
    f encoderConfigBuilder = new f();
    encoderConfigBuilder.dL(1);
    supportedFormatsDescriptor = builder.a(encoderConfigBuilder.YC()).ZU();
    d_2.a_2 builder2 = d_2.iH("durationMs");
    f encoderConfigBuilder2 = new f();
    encoderConfigBuilder2.dL(2);
    durationMsDescriptor = builder2.a(encoderConfigBuilder2.YC()).ZU();
    d_2.a_2 builder3 = d_2.iH("errorCode");
    f encoderConfigBuilder3 = new f();
    encoderConfigBuilder3.dL(3);
    errorCodeDescriptor = builder3.a(encoderConfigBuilder3.YC()).ZU();
    d_2.a_2 builder4 = d_2.iH("allowManualInput");
    f encoderConfigBuilder4 = new f();
    encoderConfigBuilder4.dL(4);
    allowManualInputDescriptor = builder4.a(encoderConfigBuilder4.YC()).ZU();
  }

  private cq() {
  }

  @Override
  public final void c(Object value, Object output) {
    // These casts throw ClassCastException unless value is an hb and output is a com.google.b.c.f.
    hb manualInputEncoder = (hb) value;
    com.google.b.c.f context = (com.google.b.c.f) output;
    throw null;
  }
}
