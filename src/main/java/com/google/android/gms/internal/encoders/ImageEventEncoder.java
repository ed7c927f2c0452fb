/*
 * Turns an ImageEvent into seven named fields for a Firebase ObjectEncoderContext. The static
 * block builds descriptors for durationMs, imageSource, imageFormat, imageByteSize, imageWidth,
 * imageHeight and rotationDegrees, once each. Each descriptor carries a property from an
 * EncoderConfigBuilder numbered 1 to 7. encode casts its two arguments, reads each getter and
 * passes the value to the context along with its descriptor. Data therefore flows from an event
 * getter to context.add. Callers use INSTANCE, because the constructor is private.
 */
package com.google.android.gms.internal.encoders;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import java.io.IOException;

final class ImageEventEncoder implements ObjectEncoder {
	static final ImageEventEncoder INSTANCE;
	private static final FieldDescriptor durationMsKey;
	private static final FieldDescriptor imageSourceKey;
	private static final FieldDescriptor imageFormatKey;
	private static final FieldDescriptor imageByteSizeKey;
	private static final FieldDescriptor imageWidthKey;
	private static final FieldDescriptor imageHeightKey;
	private static final FieldDescriptor rotationDegreesKey;

	static {
		INSTANCE = new ImageEventEncoder();
		// The numbers 1 to 7 given here match the order in which encode adds the fields below.
		FieldDescriptor.Builder builder = FieldDescriptor.builder("durationMs");
		EncoderConfigBuilder field_duration_ms_builder = new EncoderConfigBuilder();
		field_duration_ms_builder.setVersion(1);
		durationMsKey = builder.withProperty(field_duration_ms_builder.build()).build();
		FieldDescriptor.Builder builder2 = FieldDescriptor.builder("imageSource");
		EncoderConfigBuilder field_image_source_builder = new EncoderConfigBuilder();
		field_image_source_builder.setVersion(2);
		imageSourceKey = builder2.withProperty(field_image_source_builder.build()).build();
		FieldDescriptor.Builder builder3 = FieldDescriptor.builder("imageFormat");
		EncoderConfigBuilder field_image_format_builder = new EncoderConfigBuilder();
		field_image_format_builder.setVersion(3);
		imageFormatKey = builder3.withProperty(field_image_format_builder.build()).build();
		FieldDescriptor.Builder builder4 = FieldDescriptor.builder("imageByteSize");
		EncoderConfigBuilder field_image_byte_size_builder = new EncoderConfigBuilder();
		field_image_byte_size_builder.setVersion(4);
		imageByteSizeKey = builder4.withProperty(field_image_byte_size_builder.build()).build();
		FieldDescriptor.Builder builder5 = FieldDescriptor.builder("imageWidth");
		EncoderConfigBuilder field_image_width_builder = new EncoderConfigBuilder();
		field_image_width_builder.setVersion(5);
		imageWidthKey = builder5.withProperty(field_image_width_builder.build()).build();
		FieldDescriptor.Builder builder6 = FieldDescriptor.builder("imageHeight");
		EncoderConfigBuilder field_image_height_builder = new EncoderConfigBuilder();
		field_image_height_builder.setVersion(6);
		imageHeightKey = builder6.withProperty(field_image_height_builder.build()).build();
		FieldDescriptor.Builder builder7 = FieldDescriptor.builder("rotationDegrees");
		EncoderConfigBuilder field_rotation_degrees_builder = new EncoderConfigBuilder();
		field_rotation_degrees_builder.setVersion(7);
		rotationDegreesKey = builder7.withProperty(field_rotation_degrees_builder.build()).build();
	}

	private ImageEventEncoder() {
	}

	@Override
	public final void encode(Object object, Object object2) throws IOException {
		// A wrong argument type raises ClassCastException here, before any field is written. A
		// null imageEvent passes the cast but fails at the first getter call.
		ImageEvent imageEvent = (ImageEvent) object;
		ObjectEncoderContext field_image_event_builder = (ObjectEncoderContext) object2;
		// Fields are added in descriptor-number order, starting with durationMs. Java chooses the
		// add overload that matches each getter's return type.
		field_image_event_builder.add(durationMsKey, imageEvent.getDurationMs());
		field_image_event_builder.add(imageSourceKey, imageEvent.getImageSource());
		field_image_event_builder.add(imageFormatKey, imageEvent.getImageFormat());
		field_image_event_builder.add(imageByteSizeKey, imageEvent.getImageByteSize());
		field_image_event_builder.add(imageWidthKey, imageEvent.getImageWidth());
		field_image_event_builder.add(imageHeightKey, imageEvent.getImageHeight());
		// rotationDegrees is the last of the seven fields. A new field needs a descriptor numbered
		// 8 in the static block and another add call here.
		field_image_event_builder.add(rotationDegreesKey, imageEvent.getRotationDegrees());
	}
}
