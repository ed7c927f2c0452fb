/*
 * Creates one shared encoder, reachable only through INSTANCE because the constructor is private,
 * and twelve static descriptors, one per named field of a benchmark event. The descriptors are all
 * built once, during class initialization. Each descriptor comes from d_2.iH with the field's name
 * and is then given, through a, the result of an EncoderConfigBuilder whose setVersion received
 * its own number from 1 to 12. ZU then finishes it.
 */
package com.google.android.gms.internal.encoders;

import com.google.b.c.d_2;
import com.google.b.c.e;
import com.google.b.c.f;

final class BenchmarkEventEncoder
  implements e
{
  /**
   * Java runs static initializers in textual order, so this instance exists before the static
   * block below assigns any descriptor. That only works while the empty private constructor reads
   * none of the descriptor fields.
   */
  static final BenchmarkEventEncoder INSTANCE = new BenchmarkEventEncoder();
  /**
   * The order of these fields does not match their numbers: benchmarkStatusDescriptor is listed
   * first but is given 9, while deviceInfoDescriptor, listed last, is given 1.
   */
  private static final d_2 benchmarkStatusDescriptor;
  private static final d_2 customErrorsDescriptor;
  private static final d_2 elapsedUsDescriptor;
  private static final d_2 statusDescriptor;
  private static final d_2 gpuInfoDescriptor;
  private static final d_2 nnapiInfoDescriptor;
  private static final d_2 pipelineIdentifierDescriptor;
  private static final d_2 acceptedConfigurationsDescriptor;
  private static final d_2 timestampUsDescriptor;
  private static final d_2 actionDescriptor;
  private static final d_2 validationTestResultDescriptor;
  private static final d_2 deviceInfoDescriptor;
  
  private BenchmarkEventEncoder() {}
  
  static
  {
    // Every block repeats one pattern with a new EncoderConfigBuilder: the name goes to d_2.iH,
    // the number to setVersion, the built config to a, and then ZU is called. The numbers rise
    // from 1 to 12 in block order.
    d_2.a_2 descriptorBuilder = d_2.iH("deviceInfo");
    EncoderConfigBuilder localEncoderConfigBuilder = new EncoderConfigBuilder();
    localEncoderConfigBuilder.setVersion(1);
    deviceInfoDescriptor = descriptorBuilder.a(localEncoderConfigBuilder.build()).ZU();
    descriptorBuilder = d_2.iH("nnapiInfo");
    localEncoderConfigBuilder = new EncoderConfigBuilder();
    localEncoderConfigBuilder.setVersion(2);
    nnapiInfoDescriptor = descriptorBuilder.a(localEncoderConfigBuilder.build()).ZU();
    descriptorBuilder = d_2.iH("gpuInfo");
    localEncoderConfigBuilder = new EncoderConfigBuilder();
    localEncoderConfigBuilder.setVersion(3);
    gpuInfoDescriptor = descriptorBuilder.a(localEncoderConfigBuilder.build()).ZU();
    descriptorBuilder = d_2.iH("pipelineIdentifier");
    localEncoderConfigBuilder = new EncoderConfigBuilder();
    localEncoderConfigBuilder.setVersion(4);
    pipelineIdentifierDescriptor = descriptorBuilder.a(localEncoderConfigBuilder.build()).ZU();
    descriptorBuilder = d_2.iH("acceptedConfigurations");
    localEncoderConfigBuilder = new EncoderConfigBuilder();
    localEncoderConfigBuilder.setVersion(5);
    acceptedConfigurationsDescriptor = descriptorBuilder.a(localEncoderConfigBuilder.build()).ZU();
    descriptorBuilder = d_2.iH("action");
    localEncoderConfigBuilder = new EncoderConfigBuilder();
    localEncoderConfigBuilder.setVersion(6);
    actionDescriptor = descriptorBuilder.a(localEncoderConfigBuilder.build()).ZU();
    descriptorBuilder = d_2.iH("status");
    localEncoderConfigBuilder = new EncoderConfigBuilder();
    localEncoderConfigBuilder.setVersion(7);
    statusDescriptor = descriptorBuilder.a(localEncoderConfigBuilder.build()).ZU();
    descriptorBuilder = d_2.iH("customErrors");
    localEncoderConfigBuilder = new EncoderConfigBuilder();
    localEncoderConfigBuilder.setVersion(8);
    customErrorsDescriptor = descriptorBuilder.a(localEncoderConfigBuilder.build()).ZU();
    descriptorBuilder = d_2.iH("benchmarkStatus");
    localEncoderConfigBuilder = new EncoderConfigBuilder();
    localEncoderConfigBuilder.setVersion(9);
    benchmarkStatusDescriptor = descriptorBuilder.a(localEncoderConfigBuilder.build()).ZU();
    descriptorBuilder = d_2.iH("validationTestResult");
    localEncoderConfigBuilder = new EncoderConfigBuilder();
    localEncoderConfigBuilder.setVersion(10);
    validationTestResultDescriptor = descriptorBuilder.a(localEncoderConfigBuilder.build()).ZU();
    descriptorBuilder = d_2.iH("timestampUs");
    localEncoderConfigBuilder = new EncoderConfigBuilder();
    localEncoderConfigBuilder.setVersion(11);
    timestampUsDescriptor = descriptorBuilder.a(localEncoderConfigBuilder.build()).ZU();
    // The numbers are literals, not counters, so moving a block keeps the number it passes. One
    // more descriptor would take the next unused value, 13, after elapsedUs at 12.
    descriptorBuilder = d_2.iH("elapsedUs");
    localEncoderConfigBuilder = new EncoderConfigBuilder();
    localEncoderConfigBuilder.setVersion(12);
    elapsedUsDescriptor = descriptorBuilder.a(localEncoderConfigBuilder.build()).ZU();
  }
  
  @Override
  public final void c(Object value, Object context)
  {
    BenchmarkLog localBenchmarkLog = (BenchmarkLog)value;
    f localContext = (f)context;
    throw null;
  }
}
