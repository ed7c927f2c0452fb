/*
 * Singleton ObjectEncoder for OptionsErrorEvent with two descriptors, options numbered 1 and
 * errorCode numbered 2, both built once in the static block. encode takes the event and an
 * ObjectEncoderContext and casts each before doing anything else.
 */
package com.google.android.gms.internal.encoders;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

final class OptionsErrorEncoder2 implements ObjectEncoder {
	static final OptionsErrorEncoder2 INSTANCE;
	private static final FieldDescriptor optionsKey;
	private static final FieldDescriptor errorCodeKey;

	static {
		INSTANCE = new OptionsErrorEncoder2();
		// Unlike OptionsEventEncoder, this encoder has no eventType, so errorCode is number 2
		// rather than 3.
		FieldDescriptor.Builder builder = FieldDescriptor.builder("options");
		EncoderConfigBuilder field_options_builder = new EncoderConfigBuilder();
		field_options_builder.setVersion(1);
		optionsKey = builder.withProperty(field_options_builder.build()).build();
		FieldDescriptor.Builder builder2 = FieldDescriptor.builder("errorCode");
		EncoderConfigBuilder field_error_code_builder = new EncoderConfigBuilder();
		field_error_code_builder.setVersion(2);
		errorCodeKey = builder2.withProperty(field_error_code_builder.build()).build();
	}

	private OptionsErrorEncoder2() {
	}

	@Override
	public final void encode(Object object, Object object2) {
		// Any other argument type raises ClassCastException at this cast; null passes it.
		OptionsErrorEvent optionsErrorEvent = (OptionsErrorEvent) object;
		ObjectEncoderContext field_options_builder = (ObjectEncoderContext) object2;
		// This encoder writes no fields and always fails.
		throw null;
	}
}
