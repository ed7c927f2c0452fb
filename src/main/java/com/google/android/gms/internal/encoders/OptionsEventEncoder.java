/*
 * Singleton ObjectEncoder for OptionsEvent2 that describes options, eventType and errorCode as
 * fields 1, 2 and 3. The descriptors are built during class initialisation and shared by INSTANCE,
 * and the private constructor prevents any other instance. encode receives the event and an
 * ObjectEncoderContext.
 */
package com.google.android.gms.internal.encoders;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

final class OptionsEventEncoder implements ObjectEncoder {
	static final OptionsEventEncoder INSTANCE;
	private static final FieldDescriptor optionsKey;
	private static final FieldDescriptor eventTypeKey;
	private static final FieldDescriptor errorCodeKey;

	static {
		INSTANCE = new OptionsEventEncoder();
		FieldDescriptor.Builder builder = FieldDescriptor.builder("options");
		EncoderConfigBuilder field_options_builder = new EncoderConfigBuilder();
		field_options_builder.setVersion(1);
		optionsKey = builder.withProperty(field_options_builder.build()).build();
		FieldDescriptor.Builder builder2 = FieldDescriptor.builder("eventType");
		EncoderConfigBuilder field_event_type_builder = new EncoderConfigBuilder();
		field_event_type_builder.setVersion(2);
		eventTypeKey = builder2.withProperty(field_event_type_builder.build()).build();
		// errorCode is number 3 here but number 2 in OptionsErrorEncoder2. Each encoder builds its
		// own descriptors, so one name can carry different numbers in different encoders.
		FieldDescriptor.Builder builder3 = FieldDescriptor.builder("errorCode");
		EncoderConfigBuilder field_error_code_builder = new EncoderConfigBuilder();
		field_error_code_builder.setVersion(3);
		errorCodeKey = builder3.withProperty(field_error_code_builder.build()).build();
	}

	private OptionsEventEncoder() {
	}

	@Override
	public final void encode(Object object, Object object2) {
		// A wrong argument type raises ClassCastException here; null passes the cast.
		OptionsEvent2 optionsEvent2 = (OptionsEvent2) object;
		ObjectEncoderContext field_automl_options_builder = (ObjectEncoderContext) object2;
		// This encoder writes no fields and always fails.
		throw null;
	}
}
