/*
 * Keeps one shared instance of e and three static descriptors: inferenceCommonLogEvent, options
 * and imageInfo, numbered 1 to 3 in the order written. The static block builds them once when the
 * class loads, after INSTANCE has been created.
 */
package com.google.android.gms.internal.encoders;

import com.google.b.c.d_2;
import com.google.b.c.e;

final class co implements e {

  static final co INSTANCE = new co();
  private final static d_2 inferenceCommonLogEventDescriptor;
  private final static d_2 optionsDescriptor;
  private final static d_2 imageInfoDescriptor;

  static {
    // Each descriptor comes from its name and an f given its number; YC's result is passed to a,
    // and ZU finishes it.
    d_2.a_2 builder = d_2.iH("inferenceCommonLogEvent");
    f encoderConfigBuilder = new f();
    encoderConfigBuilder.dL(1);
    inferenceCommonLogEventDescriptor = builder.a(encoderConfigBuilder.YC()).ZU();
    d_2.a_2 builder2 = d_2.iH("options");
    f encoderConfigBuilder2 = new f();
    encoderConfigBuilder2.dL(2);
    optionsDescriptor = builder2.a(encoderConfigBuilder2.YC()).ZU();
    d_2.a_2 builder3 = d_2.iH("imageInfo");
    f encoderConfigBuilder3 = new f();
    encoderConfigBuilder3.dL(3);
    imageInfoDescriptor = builder3.a(encoderConfigBuilder3.YC()).ZU();
  }

  private co() {
  }

  @Override
  public final void c(Object value, Object output) {
    // These casts throw ClassCastException unless value is a gz and output is a com.google.b.c.f.
    gz imageEventEncoder9 = (gz) value;
    com.google.b.c.f context = (com.google.b.c.f) output;
    throw null;
  }
}
