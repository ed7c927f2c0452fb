/*
 * Firebase ObjectEncoder singleton for ErrorDurationEvent values. A static block builds three
 * field descriptors, options, errorCode and durationMs. Each gets its own EncoderConfigBuilder and
 * an EncoderConfig whose version is 1, 2 and 3 in that order. The encode method casts its two
 * arguments to ErrorDurationEvent and ObjectEncoderContext.
 */
package com.google.android.gms.internal.encoders;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoderContext;

final class ErrorDurationEncoder2 implements com.google.firebase.encoders.ObjectEncoder {
   static final ErrorDurationEncoder2 INSTANCE = new ErrorDurationEncoder2();
   private static final FieldDescriptor optionsDescriptor;
   private static final FieldDescriptor errorCodeDescriptor;
   private static final FieldDescriptor durationMsDescriptor;

   static {
      // The versions 1 to 3 follow the order of this block, not the order of the field
      // declarations above.
      FieldDescriptor.Builder builder = FieldDescriptor.builder("options");
      EncoderConfigBuilder config = new EncoderConfigBuilder();
      config.setVersion(1);
      optionsDescriptor = builder.withProperty(config.build()).build();
      builder = FieldDescriptor.builder("errorCode");
      config = new EncoderConfigBuilder();
      config.setVersion(2);
      errorCodeDescriptor = builder.withProperty(config.build()).build();
      builder = FieldDescriptor.builder("durationMs");
      config = new EncoderConfigBuilder();
      config.setVersion(3);
      durationMsDescriptor = builder.withProperty(config.build()).build();
   }

   @Override
   public final void encode(Object value, Object target) {
      // A value of any other type makes this cast throw ClassCastException.
      ErrorDurationEvent event = (ErrorDurationEvent)value;
      ObjectEncoderContext context = (ObjectEncoderContext)target;
      throw null;
   }

   /**
    * Being private, this constructor leaves INSTANCE as the only instance, and the encoder holds
    * only static state.
    */
   private ErrorDurationEncoder2() {}
}
