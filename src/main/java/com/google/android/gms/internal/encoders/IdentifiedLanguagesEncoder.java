/*
 * Firebase ObjectEncoder singleton for IdentifiedLanguagesEvent values. It holds one descriptor,
 * identifiedLanguages, whose EncoderConfig has version 1. The encode method casts its two
 * arguments to IdentifiedLanguagesEvent and ObjectEncoderContext.
 */
package com.google.android.gms.internal.encoders;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoderContext;

final class IdentifiedLanguagesEncoder implements com.google.firebase.encoders.ObjectEncoder {
   static final IdentifiedLanguagesEncoder INSTANCE = new IdentifiedLanguagesEncoder();
   private static final FieldDescriptor identifiedLanguagesDescriptor;

   static {
      // With only one field, its version is 1.
      FieldDescriptor.Builder builder = FieldDescriptor.builder("identifiedLanguages");
      EncoderConfigBuilder config = new EncoderConfigBuilder();
      config.setVersion(1);
      identifiedLanguagesDescriptor = builder.withProperty(config.build()).build();
   }

   @Override
   public final void encode(Object value, Object target) {
      // Throws ClassCastException for any other value type.
      IdentifiedLanguagesEvent event = (IdentifiedLanguagesEvent)value;
      ObjectEncoderContext context = (ObjectEncoderContext)target;
      throw null;
   }

   private IdentifiedLanguagesEncoder() {}
}
