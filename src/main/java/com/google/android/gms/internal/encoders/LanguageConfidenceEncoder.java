/*
 * Firebase ObjectEncoder singleton for LanguageConfidenceEvent values. A static block builds two
 * descriptors, confidence and languageCode, and attaches to each an EncoderConfig with version 1
 * and 2 in that order. The encode method casts its two arguments to LanguageConfidenceEvent and
 * ObjectEncoderContext.
 */
package com.google.android.gms.internal.encoders;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoderContext;

final class LanguageConfidenceEncoder implements com.google.firebase.encoders.ObjectEncoder {
   static final LanguageConfidenceEncoder INSTANCE = new LanguageConfidenceEncoder();
   private static final FieldDescriptor confidenceDescriptor;
   private static final FieldDescriptor languageCodeDescriptor;

   static {
      // A new EncoderConfigBuilder per field keeps each version separate, here confidence 1 and
      // languageCode 2.
      FieldDescriptor.Builder builder = FieldDescriptor.builder("confidence");
      EncoderConfigBuilder config = new EncoderConfigBuilder();
      config.setVersion(1);
      confidenceDescriptor = builder.withProperty(config.build()).build();
      builder = FieldDescriptor.builder("languageCode");
      config = new EncoderConfigBuilder();
      config.setVersion(2);
      languageCodeDescriptor = builder.withProperty(config.build()).build();
   }

   @Override
   public final void encode(Object value, Object target) {
      // Throws ClassCastException for any other value type.
      LanguageConfidenceEvent event = (LanguageConfidenceEvent)value;
      ObjectEncoderContext context = (ObjectEncoderContext)target;
      throw null;
   }

   /**
    * Being private, this constructor leaves INSTANCE as the only instance.
    */
   private LanguageConfidenceEncoder() {}
}
