/*
 * Creates one shared encoder, reachable through INSTANCE, and eight static descriptors for the
 * named fields of an inference event, all built once during class initialization. Each descriptor
 * comes from d_2.iH with the field name and is given, through a, a config from a new
 * EncoderConfigBuilder whose setVersion received a distinct number from 1 to 8. ZU then finishes
 * it.
 */
package com.google.android.gms.internal.encoders;

import com.google.b.c.d_2;
import com.google.b.c.e;
import com.google.b.c.f;

final class InferenceEventEncoder
  implements e
{
  /**
   * Static initializers run in textual order, so this instance exists before any descriptor below
   * is assigned. Nothing breaks only because the empty private constructor reads none of the
   * descriptor fields.
   */
  static final InferenceEventEncoder INSTANCE = new InferenceEventEncoder();
  private static final d_2 inputLengthDescriptor;
  private static final d_2 optionsDescriptor;
  private static final d_2 statusDescriptor;
  private static final d_2 inferenceCommonLogEventDescriptor;
  private static final d_2 outputLengthDescriptor;
  private static final d_2 loadDictionaryErrorCodeDescriptor;
  private static final d_2 downloadHttpResponseCodeDescriptor;
  private static final d_2 translateResultStatusCodeDescriptor;
  
  private InferenceEventEncoder() {}
  
  static
  {
    // inferenceCommonLogEvent takes 1 and each later block adds one, so translateResultStatusCode
    // gets 6 and downloadHttpResponseCode gets 8. These numbers do not follow the order in which
    // the fields are declared above.
    d_2.a_2 descriptorBuilder = d_2.iH("inferenceCommonLogEvent");
    EncoderConfigBuilder localEncoderConfigBuilder = new EncoderConfigBuilder();
    localEncoderConfigBuilder.setVersion(1);
    inferenceCommonLogEventDescriptor = descriptorBuilder.a(localEncoderConfigBuilder.build()).ZU();
    descriptorBuilder = d_2.iH("options");
    localEncoderConfigBuilder = new EncoderConfigBuilder();
    localEncoderConfigBuilder.setVersion(2);
    optionsDescriptor = descriptorBuilder.a(localEncoderConfigBuilder.build()).ZU();
    descriptorBuilder = d_2.iH("inputLength");
    localEncoderConfigBuilder = new EncoderConfigBuilder();
    localEncoderConfigBuilder.setVersion(3);
    inputLengthDescriptor = descriptorBuilder.a(localEncoderConfigBuilder.build()).ZU();
    descriptorBuilder = d_2.iH("outputLength");
    localEncoderConfigBuilder = new EncoderConfigBuilder();
    localEncoderConfigBuilder.setVersion(4);
    outputLengthDescriptor = descriptorBuilder.a(localEncoderConfigBuilder.build()).ZU();
    descriptorBuilder = d_2.iH("loadDictionaryErrorCode");
    localEncoderConfigBuilder = new EncoderConfigBuilder();
    localEncoderConfigBuilder.setVersion(5);
    loadDictionaryErrorCodeDescriptor = descriptorBuilder.a(localEncoderConfigBuilder.build()).ZU();
    descriptorBuilder = d_2.iH("translateResultStatusCode");
    localEncoderConfigBuilder = new EncoderConfigBuilder();
    localEncoderConfigBuilder.setVersion(6);
    translateResultStatusCodeDescriptor = descriptorBuilder.a(localEncoderConfigBuilder.build()).ZU();
    descriptorBuilder = d_2.iH("status");
    localEncoderConfigBuilder = new EncoderConfigBuilder();
    localEncoderConfigBuilder.setVersion(7);
    statusDescriptor = descriptorBuilder.a(localEncoderConfigBuilder.build()).ZU();
    // The numbers are literals, so they stay with their names if the blocks are reordered. The
    // next unused value would be 9.
    descriptorBuilder = d_2.iH("downloadHttpResponseCode");
    localEncoderConfigBuilder = new EncoderConfigBuilder();
    localEncoderConfigBuilder.setVersion(8);
    downloadHttpResponseCodeDescriptor = descriptorBuilder.a(localEncoderConfigBuilder.build()).ZU();
  }
  
  @Override
  public final void c(Object value, Object context)
  {
    InferenceLog localInferenceLog = (InferenceLog)value;
    f localContext = (f)context;
    throw null;
  }
}
