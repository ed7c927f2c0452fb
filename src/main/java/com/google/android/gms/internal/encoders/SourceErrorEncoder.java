/*
 * Singleton ObjectEncoder for SourceErrorEvent that declares source as field 1 and errorCode as
 * field 2. Both descriptors are built once in the static block. Callers use INSTANCE, and encode
 * receives the event and an ObjectEncoderContext.
 */
package com.google.android.gms.internal.encoders;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

final class SourceErrorEncoder implements ObjectEncoder {
	static final SourceErrorEncoder INSTANCE;
	private static final FieldDescriptor sourceKey;
	private static final FieldDescriptor errorCodeKey;

	static {
		INSTANCE = new SourceErrorEncoder();
		// Only the name string and the number given to setVersion shape each descriptor; the local
		// builder variable's name has no effect on what is built.
		FieldDescriptor.Builder builder = FieldDescriptor.builder("source");
		EncoderConfigBuilder field_api_event_builder = new EncoderConfigBuilder();
		field_api_event_builder.setVersion(1);
		sourceKey = builder.withProperty(field_api_event_builder.build()).build();
		FieldDescriptor.Builder builder2 = FieldDescriptor.builder("errorCode");
		EncoderConfigBuilder field_error_code_builder = new EncoderConfigBuilder();
		field_error_code_builder.setVersion(2);
		errorCodeKey = builder2.withProperty(field_error_code_builder.build()).build();
	}

	private SourceErrorEncoder() {
	}

	@Override
	public final void encode(Object object, Object object2) {
		// Any other argument type raises ClassCastException at this cast; null passes it.
		SourceErrorEvent sourceErrorEvent = (SourceErrorEvent) object;
		ObjectEncoderContext field_automl_source_error_builder = (ObjectEncoderContext) object2;
		// This encoder writes no fields and always fails.
		throw null;
	}
}
