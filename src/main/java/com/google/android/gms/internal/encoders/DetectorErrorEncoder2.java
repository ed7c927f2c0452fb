/*
 * Firebase ObjectEncoder singleton for DetectorErrorEvent2 values. A static block builds two field
 * descriptors, detectorOptions and errorCode, and attaches to each an EncoderConfig whose version
 * is 1 and 2 in that order. The encode method casts its two arguments to DetectorErrorEvent2 and
 * ObjectEncoderContext.
 */
package com.google.android.gms.internal.encoders;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoderContext;

final class DetectorErrorEncoder2 implements com.google.firebase.encoders.ObjectEncoder {
   static final DetectorErrorEncoder2 INSTANCE = new DetectorErrorEncoder2();
   private static final FieldDescriptor detectorOptionsDescriptor;
   private static final FieldDescriptor errorCodeDescriptor;

   static {
      // Each field gets a fresh EncoderConfigBuilder, so one field's version never leaks into the
      // next descriptor.
      FieldDescriptor.Builder builder = FieldDescriptor.builder("detectorOptions");
      EncoderConfigBuilder config = new EncoderConfigBuilder();
      config.setVersion(1);
      detectorOptionsDescriptor = builder.withProperty(config.build()).build();
      builder = FieldDescriptor.builder("errorCode");
      config = new EncoderConfigBuilder();
      config.setVersion(2);
      errorCodeDescriptor = builder.withProperty(config.build()).build();
   }

   @Override
   public final void encode(Object value, Object target) {
      // Throws ClassCastException when the value is not a DetectorErrorEvent2.
      DetectorErrorEvent2 event = (DetectorErrorEvent2)value;
      ObjectEncoderContext context = (ObjectEncoderContext)target;
      throw null;
   }

   private DetectorErrorEncoder2() {}
}
