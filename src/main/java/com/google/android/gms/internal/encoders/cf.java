/*
 * Keeps one shared instance of e and two static descriptors, maxResults and modelType, numbered 1
 * and 2 in the order written and built once when the class loads.
 */
package com.google.android.gms.internal.encoders;

import com.google.b.c.d_2;
import com.google.b.c.e;

final class cf implements e {

  static final cf INSTANCE = new cf();
  private final static d_2 maxResultsDescriptor;
  private final static d_2 modelTypeDescriptor;

  static {
    // A builder is made from each name, an f is given that descriptor's number, and a with YC's
    // result, followed by ZU, produces the descriptor.
    d_2.a_2 builder = d_2.iH("maxResults");
    f encoderConfigBuilder = new f();
    encoderConfigBuilder.dL(1);
    maxResultsDescriptor = builder.a(encoderConfigBuilder.YC()).ZU();
    d_2.a_2 builder2 = d_2.iH("modelType");
    f encoderConfigBuilder2 = new f();
    encoderConfigBuilder2.dL(2);
    modelTypeDescriptor = builder2.a(encoderConfigBuilder2.YC()).ZU();
  }

  private cf() {
  }

  @Override
  public final void c(Object value, Object output) {
    // Any value that is not a gq throws ClassCastException here.
    gq modelOptionsEncoder = (gq) value;
    com.google.b.c.f context = (com.google.b.c.f) output;
    throw null;
  }
}
