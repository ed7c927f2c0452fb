/*
 * Creates one shared encoder through a private constructor and a single static "modelLanguage"
 * descriptor, built once during class initialization from d_2.iH, a config given version 1, and
 * ZU.
 */
package com.google.android.gms.internal.encoders;

import com.google.b.c.d_2;
import com.google.b.c.e;
import com.google.b.c.f;

final class ModelLanguageEncoder
  implements e
{
  /**
   * Because static initializers run in textual order, this instance is created before
   * modelLanguageDescriptor is assigned. The empty constructor never reads it.
   */
  static final ModelLanguageEncoder INSTANCE = new ModelLanguageEncoder();
  private static final d_2 modelLanguageDescriptor;
  
  static
  {
    d_2.a_2 descriptorBuilder = d_2.iH("modelLanguage");
    EncoderConfigBuilder localEncoderConfigBuilder = new EncoderConfigBuilder();
    localEncoderConfigBuilder.setVersion(1);
    modelLanguageDescriptor = descriptorBuilder.a(localEncoderConfigBuilder.build()).ZU();
  }
  
  private ModelLanguageEncoder() {}
  
  @Override
  public final void c(Object value, Object context)
  {
    ModelLanguageLog localModelLanguageLog = (ModelLanguageLog)value;
    f localContext = (f)context;
    throw null;
  }
}
