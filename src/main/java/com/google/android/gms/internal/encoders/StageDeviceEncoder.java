/*
 * Creates one shared encoder through a private constructor and two static descriptors, built once
 * during class initialization. Each one gets its name through d_2.iH, then a config whose
 * setVersion received a distinct number through a, and is finished with ZU.
 */
package com.google.android.gms.internal.encoders;

import com.google.b.c.d_2;
import com.google.b.c.e;
import com.google.b.c.f;

final class StageDeviceEncoder
  implements e
{
  static final StageDeviceEncoder INSTANCE = new StageDeviceEncoder();
  private static final d_2 deviceDescriptor;
  private static final d_2 stageIdDescriptor;
  
  static
  {
    // stageId is built first and given 1; device follows and is given 2, the reverse of the order
    // in which the fields are declared.
    d_2.a_2 descriptorBuilder = d_2.iH("stageId");
    EncoderConfigBuilder localEncoderConfigBuilder = new EncoderConfigBuilder();
    localEncoderConfigBuilder.setVersion(1);
    stageIdDescriptor = descriptorBuilder.a(localEncoderConfigBuilder.build()).ZU();
    descriptorBuilder = d_2.iH("device");
    localEncoderConfigBuilder = new EncoderConfigBuilder();
    localEncoderConfigBuilder.setVersion(2);
    deviceDescriptor = descriptorBuilder.a(localEncoderConfigBuilder.build()).ZU();
  }
  
  private StageDeviceEncoder() {}
  
  @Override
  public final void c(Object value, Object context)
  {
    StageDeviceLog localStageDeviceLog = (StageDeviceLog)value;
    f localContext = (f)context;
    throw null;
  }
}
