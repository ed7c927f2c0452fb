/*
 * Singleton ObjectEncoder for DetectorEvent that describes three fields: detectorOptions,
 * eventType and errorCode, numbered 1 to 3 through setVersion. The descriptors are built once in
 * the static initialiser. Callers use INSTANCE, since the constructor is private, and encode
 * receives the event together with an ObjectEncoderContext.
 */
package com.google.android.gms.internal.encoders;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

final class DetectorEventEncoder implements ObjectEncoder {
	static final DetectorEventEncoder INSTANCE;
	private static final FieldDescriptor detectorOptionsKey;
	private static final FieldDescriptor eventTypeKey;
	private static final FieldDescriptor errorCodeKey;

	static {
		INSTANCE = new DetectorEventEncoder();
		// Each descriptor is named by a string and takes its number from a fresh
		// EncoderConfigBuilder; the built result is attached with withProperty before build() is
		// called.
		FieldDescriptor.Builder builder = FieldDescriptor.builder("detectorOptions");
		EncoderConfigBuilder field_automl_detector_options_builder = new EncoderConfigBuilder();
		field_automl_detector_options_builder.setVersion(1);
		detectorOptionsKey = builder.withProperty(field_automl_detector_options_builder.build()).build();
		FieldDescriptor.Builder builder2 = FieldDescriptor.builder("eventType");
		EncoderConfigBuilder field_detector_event_type_builder = new EncoderConfigBuilder();
		field_detector_event_type_builder.setVersion(2);
		eventTypeKey = builder2.withProperty(field_detector_event_type_builder.build()).build();
		FieldDescriptor.Builder builder3 = FieldDescriptor.builder("errorCode");
		EncoderConfigBuilder field_error_code_builder = new EncoderConfigBuilder();
		field_error_code_builder.setVersion(3);
		errorCodeKey = builder3.withProperty(field_error_code_builder.build()).build();
	}

	private DetectorEventEncoder() {
	}

	@Override
	public final void encode(Object object, Object object2) {
		// Any other event type raises ClassCastException at this cast; null passes it.
		DetectorEvent detectorEvent = (DetectorEvent) object;
		ObjectEncoderContext field_automl_detector_options = (ObjectEncoderContext) object2;
		// This encoder writes no fields and always fails.
		throw null;
	}
}
