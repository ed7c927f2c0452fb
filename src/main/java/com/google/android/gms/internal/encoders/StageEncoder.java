/*
 * Creates one shared encoder, reachable only through INSTANCE because the constructor is private,
 * and three static descriptors, built once during class initialization. Each descriptor comes from
 * d_2.iH with the field name and is given a config whose setVersion received a distinct number. ZU
 * then completes it.
 */
package com.google.android.gms.internal.encoders;

import com.google.b.c.d_2;
import com.google.b.c.e;
import com.google.b.c.f;

final class StageEncoder
  implements e
{
  static final StageEncoder INSTANCE = new StageEncoder();
  private static final d_2 nameDescriptor;
  private static final d_2 stagesDescriptor;
  private static final d_2 runMiniBenchmarkDescriptor;
  
  private StageEncoder() {}
  
  static
  {
    // name takes 1, stages 2 and runMiniBenchmark 3. The numbers are literals, so moving a block
    // keeps its number, and the next unused value would be 4.
    d_2.a_2 descriptorBuilder = d_2.iH("name");
    EncoderConfigBuilder localEncoderConfigBuilder = new EncoderConfigBuilder();
    localEncoderConfigBuilder.setVersion(1);
    nameDescriptor = descriptorBuilder.a(localEncoderConfigBuilder.build()).ZU();
    descriptorBuilder = d_2.iH("stages");
    localEncoderConfigBuilder = new EncoderConfigBuilder();
    localEncoderConfigBuilder.setVersion(2);
    stagesDescriptor = descriptorBuilder.a(localEncoderConfigBuilder.build()).ZU();
    descriptorBuilder = d_2.iH("runMiniBenchmark");
    localEncoderConfigBuilder = new EncoderConfigBuilder();
    localEncoderConfigBuilder.setVersion(3);
    runMiniBenchmarkDescriptor = descriptorBuilder.a(localEncoderConfigBuilder.build()).ZU();
  }
  
  @Override
  public final void c(Object value, Object context)
  {
    StageLog localStageLog = (StageLog)value;
    f localContext = (f)context;
    throw null;
  }
}
