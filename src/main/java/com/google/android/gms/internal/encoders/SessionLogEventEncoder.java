/*
 * Firebase ObjectEncoder singleton for SessionLogEvent values. A static block builds six field
 * descriptors, each with a fresh EncoderConfigBuilder whose version counts up from 1 in the
 * block's order. The encode method casts its two arguments to SessionLogEvent and
 * ObjectEncoderContext. Only the static block fixes each field's version; the field declaration
 * order has no effect on it.
 */
package com.google.android.gms.internal.encoders;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoderContext;

final class SessionLogEventEncoder implements com.google.firebase.encoders.ObjectEncoder {
   static final SessionLogEventEncoder INSTANCE = new SessionLogEventEncoder();
   /**
    * The fields are declared in a different order from the one in which they are built. For
    * example, sessionTotalInferenceDurationMs comes first here but gets version 6.
    */
   private static final FieldDescriptor sessionTotalInferenceDurationMsDescriptor;
   private static final FieldDescriptor detectorOptionsDescriptor;
   private static final FieldDescriptor inferenceCommonLogEventDescriptor;
   private static final FieldDescriptor sessionDurationMsDescriptor;
   private static final FieldDescriptor loadDurationMsDescriptor;
   private static final FieldDescriptor imageInfoDescriptor;

   static {
      // The versions follow this sequence: inferenceCommonLogEvent 1, imageInfo 2, detectorOptions
      // 3, loadDurationMs 4, sessionDurationMs 5, sessionTotalInferenceDurationMs 6. Adding a
      // field means giving it the next free number so that existing ones do not shift.
      FieldDescriptor.Builder builder = FieldDescriptor.builder("inferenceCommonLogEvent");
      EncoderConfigBuilder config = new EncoderConfigBuilder();
      config.setVersion(1);
      inferenceCommonLogEventDescriptor = builder.withProperty(config.build()).build();
      builder = FieldDescriptor.builder("imageInfo");
      // Reassigning config, rather than reusing the previous builder, gives each descriptor its
      // own EncoderConfig.
      config = new EncoderConfigBuilder();
      config.setVersion(2);
      imageInfoDescriptor = builder.withProperty(config.build()).build();
      builder = FieldDescriptor.builder("detectorOptions");
      config = new EncoderConfigBuilder();
      config.setVersion(3);
      detectorOptionsDescriptor = builder.withProperty(config.build()).build();
      builder = FieldDescriptor.builder("loadDurationMs");
      config = new EncoderConfigBuilder();
      config.setVersion(4);
      loadDurationMsDescriptor = builder.withProperty(config.build()).build();
      builder = FieldDescriptor.builder("sessionDurationMs");
      config = new EncoderConfigBuilder();
      config.setVersion(5);
      sessionDurationMsDescriptor = builder.withProperty(config.build()).build();
      builder = FieldDescriptor.builder("sessionTotalInferenceDurationMs");
      config = new EncoderConfigBuilder();
      config.setVersion(6);
      sessionTotalInferenceDurationMsDescriptor = builder.withProperty(config.build()).build();
   }

   @Override
   public final void encode(Object value, Object target) {
      // Throws ClassCastException when the value is not a SessionLogEvent.
      SessionLogEvent event = (SessionLogEvent)value;
      ObjectEncoderContext context = (ObjectEncoderContext)target;
      throw null;
   }

   /**
    * Being private, this constructor leaves INSTANCE as the only instance.
    */
   private SessionLogEventEncoder() {}
}
