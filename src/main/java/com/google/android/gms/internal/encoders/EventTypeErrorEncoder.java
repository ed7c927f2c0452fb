/*
 * Singleton ObjectEncoder for EventTypeErrorEvent, with the same two field names and numbers as
 * EventErrorEncoder2: eventType is 1 and errorCode is 2. The descriptors are built during class
 * initialisation and shared through INSTANCE.
 */
package com.google.android.gms.internal.encoders;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

final class EventTypeErrorEncoder implements ObjectEncoder {
	static final EventTypeErrorEncoder INSTANCE;
	private static final FieldDescriptor eventTypeKey;
	private static final FieldDescriptor errorCodeKey;

	static {
		INSTANCE = new EventTypeErrorEncoder();
		// Follows the usual sequence of name, number, attach and build. The numbers 1 and 2 must
		// stay distinct within this encoder.
		FieldDescriptor.Builder builder = FieldDescriptor.builder("eventType");
		EncoderConfigBuilder field_event_type_builder = new EncoderConfigBuilder();
		field_event_type_builder.setVersion(1);
		eventTypeKey = builder.withProperty(field_event_type_builder.build()).build();
		FieldDescriptor.Builder builder2 = FieldDescriptor.builder("errorCode");
		EncoderConfigBuilder field_error_code_builder = new EncoderConfigBuilder();
		field_error_code_builder.setVersion(2);
		errorCodeKey = builder2.withProperty(field_error_code_builder.build()).build();
	}

	private EventTypeErrorEncoder() {
	}

	@Override
	public final void encode(Object object, Object object2) {
		// A wrong argument type raises ClassCastException here; null passes the cast.
		EventTypeErrorEvent eventTypeErrorEvent = (EventTypeErrorEvent) object;
		ObjectEncoderContext field_event_type_error_builder = (ObjectEncoderContext) object2;
		// This encoder writes no fields and always fails.
		throw null;
	}
}
