/*
 * Keeps one shared instance of e and four static descriptors: callingSource, supportedFormats,
 * durationMs and errorCode, numbered 1 to 4 in the order written. All four are built once when the
 * class loads, and INSTANCE is created just before them because static initializers run in textual
 * order.
 */
package com.google.android.gms.internal.encoders;

import com.google.b.c.d_2;
import com.google.b.c.e;

final class cp implements e {

  static final cp INSTANCE = new cp();
  private final static d_2 callingSourceDescriptor;
  private final static d_2 supportedFormatsDescriptor;
  private final static d_2 durationMsDescriptor;
  private final static d_2 errorCodeDescriptor;

  static {
    // A builder is started from each name, an f is given that descriptor's number, and YC's result
    // goes to a before ZU yields the descriptor. The numbers follow the order of the fields above.
    d_2.a_2 builder = d_2.iH("callingSource");
    f encoderConfigBuilder = new f();
    encoderConfigBuilder.dL(1);
    callingSourceDescriptor = builder.a(encoderConfigBuilder.YC()).ZU();
    d_2.a_2 builder2 = d_2.iH("supportedFormats");
    f encoderConfigBuilder2 = new f();
    encoderConfigBuilder2.dL(2);
    supportedFormatsDescriptor = builder2.a(encoderConfigBuilder2.YC()).ZU();
    d_2.a_2 builder3 = d_2.iH("durationMs");
    f encoderConfigBuilder3 = new f();
    encoderConfigBuilder3.dL(3);
    durationMsDescriptor = builder3.a(encoderConfigBuilder3.YC()).ZU();
    d_2.a_2 builder4 = d_2.iH("errorCode");
    f encoderConfigBuilder4 = new f();
    encoderConfigBuilder4.dL(4);
    errorCodeDescriptor = builder4.a(encoderConfigBuilder4.YC()).ZU();
  }

  private cp() {
  }

  @Override
  public final void c(Object value, Object output) {
    // These casts throw ClassCastException unless value is an ha and output is a com.google.b.c.f.
    ha scanSessionEncoder = (ha) value;
    com.google.b.c.f context = (com.google.b.c.f) output;
    throw null;
  }
}
