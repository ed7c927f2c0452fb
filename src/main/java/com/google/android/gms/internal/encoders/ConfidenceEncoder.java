/*
 * Creates one shared encoder, reachable only through INSTANCE because the constructor is private,
 * and a single static descriptor for "confidence". The descriptor is built once, during class
 * initialization: d_2.iH takes the name, a takes the config built after setVersion(1), and ZU
 * finishes it.
 */
package com.google.android.gms.internal.encoders;

import com.google.b.c.d_2;
import com.google.b.c.e;
import com.google.b.c.f;

final class ConfidenceEncoder
  implements e
{
  static final ConfidenceEncoder INSTANCE = new ConfidenceEncoder();
  private static final d_2 confidenceDescriptor;
  
  private ConfidenceEncoder() {}
  
  static
  {
    d_2.a_2 descriptorBuilder = d_2.iH("confidence");
    EncoderConfigBuilder localEncoderConfigBuilder = new EncoderConfigBuilder();
    localEncoderConfigBuilder.setVersion(1);
    confidenceDescriptor = descriptorBuilder.a(localEncoderConfigBuilder.build()).ZU();
  }
  
  @Override
  public final void c(Object value, Object context)
  {
    ConfidenceLog localConfidenceLog = (ConfidenceLog)value;
    f localContext = (f)context;
    throw null;
  }
}
