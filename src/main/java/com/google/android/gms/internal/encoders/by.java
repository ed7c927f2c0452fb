/*
 * Keeps one shared instance of e and five static descriptors: inferenceCommonLogEvent, options,
 * modelInitializationMs, confidenceThreshold and imageInfo. They are numbered 1 to 5 in the order
 * written. The static block builds all of them when the class loads, so nothing has to be called
 * before INSTANCE is used.
 */
package com.google.android.gms.internal.encoders;

import com.google.b.c.d_2;
import com.google.b.c.e;

final class by implements e {

  /**
   * Java runs static initializers in textual order, so INSTANCE exists before the descriptors are
   * assigned. The empty constructor never reads them, so that order causes no problem.
   */
  static final by INSTANCE = new by();
  private final static d_2 inferenceCommonLogEventDescriptor;
  private final static d_2 optionsDescriptor;
  private final static d_2 modelInitializationMsDescriptor;
  private final static d_2 confidenceThresholdDescriptor;
  private final static d_2 imageInfoDescriptor;

  static {
    // Every descriptor is built the same way. A builder comes from the field name, an f is given
    // the field's number, and f's YC result goes to the builder's a before ZU yields the
    // descriptor.
    d_2.a_2 builder = d_2.iH("inferenceCommonLogEvent");
    f encoderConfigBuilder = new f();
    encoderConfigBuilder.dL(1);
    inferenceCommonLogEventDescriptor = builder.a(encoderConfigBuilder.YC()).ZU();
    d_2.a_2 builder2 = d_2.iH("options");
    f encoderConfigBuilder2 = new f();
    encoderConfigBuilder2.dL(2);
    optionsDescriptor = builder2.a(encoderConfigBuilder2.YC()).ZU();
    d_2.a_2 builder3 = d_2.iH("modelInitializationMs");
    f encoderConfigBuilder3 = new f();
    encoderConfigBuilder3.dL(3);
    modelInitializationMsDescriptor = builder3.a(encoderConfigBuilder3.YC()).ZU();
    d_2.a_2 builder4 = d_2.iH("confidenceThreshold");
    f encoderConfigBuilder4 = new f();
    encoderConfigBuilder4.dL(4);
    confidenceThresholdDescriptor = builder4.a(encoderConfigBuilder4.YC()).ZU();
    d_2.a_2 builder5 = d_2.iH("imageInfo");
    f encoderConfigBuilder5 = new f();
    encoderConfigBuilder5.dL(5);
    imageInfoDescriptor = builder5.a(encoderConfigBuilder5.YC()).ZU();
  }

  private by() {
  }

  @Override
  public final void c(Object value, Object output) {
    // If value is not an at, or output is not a com.google.b.c.f, these casts throw
    // ClassCastException.
    at encodeMessage = (at) value;
    com.google.b.c.f context = (com.google.b.c.f) output;
    throw null;
  }
}
