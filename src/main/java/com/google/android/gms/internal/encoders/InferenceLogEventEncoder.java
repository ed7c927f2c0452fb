/*
 * Firebase ObjectEncoder singleton for InferenceLogEvent values. A static block builds three
 * descriptors, inferenceCommonLogEvent, options and imageInfo, each with its own EncoderConfig at
 * version 1, 2 and 3. The encode method casts its two arguments to InferenceLogEvent and
 * ObjectEncoderContext.
 */
package com.google.android.gms.internal.encoders;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoderContext;

final class InferenceLogEventEncoder implements com.google.firebase.encoders.ObjectEncoder {
   private static final FieldDescriptor inferenceCommonLogEventDescriptor;
   /**
    * Static initializers run in source order, so INSTANCE is built before the static block assigns
    * the descriptors. That works because the constructor reads none of them.
    */
   static final InferenceLogEventEncoder INSTANCE = new InferenceLogEventEncoder();
   private static final FieldDescriptor optionsDescriptor;
   private static final FieldDescriptor imageInfoDescriptor;

   static {
      // The versions follow this block's order: inferenceCommonLogEvent 1, options 2, imageInfo 3.
      FieldDescriptor.Builder builder = FieldDescriptor.builder("inferenceCommonLogEvent");
      EncoderConfigBuilder config = new EncoderConfigBuilder();
      config.setVersion(1);
      inferenceCommonLogEventDescriptor = builder.withProperty(config.build()).build();
      builder = FieldDescriptor.builder("options");
      config = new EncoderConfigBuilder();
      config.setVersion(2);
      optionsDescriptor = builder.withProperty(config.build()).build();
      builder = FieldDescriptor.builder("imageInfo");
      config = new EncoderConfigBuilder();
      config.setVersion(3);
      imageInfoDescriptor = builder.withProperty(config.build()).build();
   }

   @Override
   public final void encode(Object value, Object target) {
      // Throws ClassCastException when the value is not an InferenceLogEvent.
      InferenceLogEvent event = (InferenceLogEvent)value;
      ObjectEncoderContext context = (ObjectEncoderContext)target;
      throw null;
   }

   private InferenceLogEventEncoder() {}
}
