/*
 * Holds a single encoder instance and one static "errorCode" descriptor, built once from d_2.iH, a
 * config given version 1, and ZU.
 */
package com.google.android.gms.internal.encoders;

import com.google.b.c.d_2;
import com.google.b.c.e;
import com.google.b.c.f;

final class ErrorCodeEncoder3
  implements e
{
  /**
   * Static initializers run in textual order, so this instance is created before the static block
   * assigns errorCodeDescriptor. The empty constructor does not read that field.
   */
  static final ErrorCodeEncoder3 INSTANCE = new ErrorCodeEncoder3();
  private static final d_2 errorCodeDescriptor;
  
  static
  {
    d_2.a_2 descriptorBuilder = d_2.iH("errorCode");
    EncoderConfigBuilder localEncoderConfigBuilder = new EncoderConfigBuilder();
    localEncoderConfigBuilder.setVersion(1);
    errorCodeDescriptor = descriptorBuilder.a(localEncoderConfigBuilder.build()).ZU();
  }
  
  private ErrorCodeEncoder3() {}
  
  @Override
  public final void c(Object value, Object context)
  {
    ErrorCodeLog localErrorCodeLog = (ErrorCodeLog)value;
    f localContext = (f)context;
    throw null;
  }
}
