/*
 * Firebase ObjectEncoder singleton for OptionsTypeEvent values. It holds one descriptor,
 * optionsType, whose EncoderConfig has version 1. The encode method casts its two arguments to
 * OptionsTypeEvent and ObjectEncoderContext.
 */
package com.google.android.gms.internal.encoders;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoderContext;

final class OptionsTypeEncoder implements com.google.firebase.encoders.ObjectEncoder {
   static final OptionsTypeEncoder INSTANCE = new OptionsTypeEncoder();
   private static final FieldDescriptor optionsTypeDescriptor;

   static {
      // The only field, so its version is 1.
      FieldDescriptor.Builder builder = FieldDescriptor.builder("optionsType");
      EncoderConfigBuilder config = new EncoderConfigBuilder();
      config.setVersion(1);
      optionsTypeDescriptor = builder.withProperty(config.build()).build();
   }

   @Override
   public final void encode(Object value, Object target) {
      // Throws ClassCastException when the value is not an OptionsTypeEvent.
      OptionsTypeEvent event = (OptionsTypeEvent)value;
      ObjectEncoderContext context = (ObjectEncoderContext)target;
      throw null;
   }

   private OptionsTypeEncoder() {}
}
