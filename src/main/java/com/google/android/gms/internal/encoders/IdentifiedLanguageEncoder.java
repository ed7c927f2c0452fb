/*
 * Firebase ObjectEncoder singleton for IdentifiedLanguageEvent values. It holds one descriptor,
 * identifiedLanguage, whose EncoderConfig has version 1. The encode method casts its two arguments
 * to IdentifiedLanguageEvent and ObjectEncoderContext.
 */
package com.google.android.gms.internal.encoders;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoderContext;

final class IdentifiedLanguageEncoder implements com.google.firebase.encoders.ObjectEncoder {
   static final IdentifiedLanguageEncoder INSTANCE = new IdentifiedLanguageEncoder();
   private static final FieldDescriptor identifiedLanguageDescriptor;

   static {
      // With only one field, its version is 1.
      FieldDescriptor.Builder builder = FieldDescriptor.builder("identifiedLanguage");
      EncoderConfigBuilder config = new EncoderConfigBuilder();
      config.setVersion(1);
      identifiedLanguageDescriptor = builder.withProperty(config.build()).build();
   }

   @Override
   public final void encode(Object value, Object target) {
      // Throws ClassCastException for any other value type.
      IdentifiedLanguageEvent event = (IdentifiedLanguageEvent)value;
      ObjectEncoderContext context = (ObjectEncoderContext)target;
      throw null;
   }

   private IdentifiedLanguageEncoder() {}
}
