/*
 * Firebase ObjectEncoder singleton for ErrorEvent values. A static block builds two descriptors,
 * options and errorCode, and attaches to each an EncoderConfig with version 1 and 2 in that order.
 * The encode method casts its two arguments to ErrorEvent and ObjectEncoderContext.
 */
package com.google.android.gms.internal.encoders;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoderContext;

final class ErrorOptionsEncoder2 implements com.google.firebase.encoders.ObjectEncoder {
   static final ErrorOptionsEncoder2 INSTANCE = new ErrorOptionsEncoder2();
   private static final FieldDescriptor optionsDescriptor;
   private static final FieldDescriptor errorCodeDescriptor;

   static {
      // Each descriptor gets a fresh builder, so each keeps its own version.
      FieldDescriptor.Builder builder = FieldDescriptor.builder("options");
      EncoderConfigBuilder config = new EncoderConfigBuilder();
      config.setVersion(1);
      optionsDescriptor = builder.withProperty(config.build()).build();
      builder = FieldDescriptor.builder("errorCode");
      config = new EncoderConfigBuilder();
      config.setVersion(2);
      errorCodeDescriptor = builder.withProperty(config.build()).build();
   }

   @Override
   public final void encode(Object value, Object target) {
      // Throws ClassCastException for anything other than an ErrorEvent.
      ErrorEvent event = (ErrorEvent)value;
      ObjectEncoderContext context = (ObjectEncoderContext)target;
      throw null;
   }

   private ErrorOptionsEncoder2() {}
}
