/*
 * Creates one shared encoder through a private constructor and two static descriptors, built once
 * during class initialization. Each descriptor follows the same steps: d_2.iH with the field name,
 * a with a config whose setVersion got a distinct number, then ZU.
 */
package com.google.android.gms.internal.encoders;

import com.google.b.c.d_2;
import com.google.b.c.e;
import com.google.b.c.f;

final class ErrorDetailsEncoder
  implements e
{
  static final ErrorDetailsEncoder INSTANCE = new ErrorDetailsEncoder();
  private static final d_2 errorCodeDescriptor;
  private static final d_2 errorSpaceDescriptor;
  
  private ErrorDetailsEncoder() {}
  
  static
  {
    // errorSpace is built first with 1 and errorCode second with 2, the reverse of the order in
    // which the fields are declared.
    d_2.a_2 descriptorBuilder = d_2.iH("errorSpace");
    EncoderConfigBuilder localEncoderConfigBuilder = new EncoderConfigBuilder();
    localEncoderConfigBuilder.setVersion(1);
    errorSpaceDescriptor = descriptorBuilder.a(localEncoderConfigBuilder.build()).ZU();
    descriptorBuilder = d_2.iH("errorCode");
    localEncoderConfigBuilder = new EncoderConfigBuilder();
    localEncoderConfigBuilder.setVersion(2);
    errorCodeDescriptor = descriptorBuilder.a(localEncoderConfigBuilder.build()).ZU();
  }
  
  @Override
  public final void c(Object value, Object context)
  {
    ErrorDetailsLog localErrorDetailsLog = (ErrorDetailsLog)value;
    f localContext = (f)context;
    throw null;
  }
}
