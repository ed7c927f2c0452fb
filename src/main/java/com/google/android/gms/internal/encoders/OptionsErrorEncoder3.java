/*
 * Creates one shared encoder, reachable only through INSTANCE because the constructor is private,
 * and two static descriptors, built once during class initialization. Each descriptor takes its
 * field name through d_2.iH, then a config whose setVersion got a distinct number, and is finished
 * by ZU.
 */
package com.google.android.gms.internal.encoders;

import com.google.b.c.d_2;
import com.google.b.c.e;
import com.google.b.c.f;

final class OptionsErrorEncoder3
  implements e
{
  static final OptionsErrorEncoder3 INSTANCE = new OptionsErrorEncoder3();
  private static final d_2 errorCodeDescriptor;
  private static final d_2 optionsDescriptor;
  
  private OptionsErrorEncoder3() {}
  
  static
  {
    // options is built first with 1 and errorCode with 2. ErrorDetailsEncoder also gives errorCode
    // the number 2, but each class holds its own separate descriptor field.
    d_2.a_2 descriptorBuilder = d_2.iH("options");
    EncoderConfigBuilder localEncoderConfigBuilder = new EncoderConfigBuilder();
    localEncoderConfigBuilder.setVersion(1);
    optionsDescriptor = descriptorBuilder.a(localEncoderConfigBuilder.build()).ZU();
    descriptorBuilder = d_2.iH("errorCode");
    localEncoderConfigBuilder = new EncoderConfigBuilder();
    localEncoderConfigBuilder.setVersion(2);
    errorCodeDescriptor = descriptorBuilder.a(localEncoderConfigBuilder.build()).ZU();
  }
  
  @Override
  public final void c(Object value, Object context)
  {
    OptionsErrorLog localOptionsErrorLog = (OptionsErrorLog)value;
    f localContext = (f)context;
    throw null;
  }
}
