/*
 * Keeps one shared instance of e and two static descriptors, detectorOptions and errorCode,
 * numbered 1 and 2 in the order written and built once when the class loads.
 */
package com.google.android.gms.internal.encoders;

import com.google.b.c.d_2;
import com.google.b.c.e;

final class cr implements e {

  static final cr INSTANCE = new cr();
  private final static d_2 detectorOptionsDescriptor;
  private final static d_2 errorCodeDescriptor;

  static {
    // Each descriptor comes from its name plus an f given its number; a takes YC's result, and ZU
    // completes it.
    d_2.a_2 builder = d_2.iH("detectorOptions");
    f encoderConfigBuilder = new f();
    encoderConfigBuilder.dL(1);
    detectorOptionsDescriptor = builder.a(encoderConfigBuilder.YC()).ZU();
    d_2.a_2 builder2 = d_2.iH("errorCode");
    f encoderConfigBuilder2 = new f();
    encoderConfigBuilder2.dL(2);
    errorCodeDescriptor = builder2.a(encoderConfigBuilder2.YC()).ZU();
  }

  private cr() {
  }

  @Override
  public final void c(Object value, Object output) {
    // These casts throw ClassCastException unless value is an hc and output is a com.google.b.c.f.
    hc detectorErrorEncoder = (hc) value;
    com.google.b.c.f context = (com.google.b.c.f) output;
    throw null;
  }
}
