/*
 * Singleton ObjectEncoder for ApiEvent with a single descriptor, named api and numbered 1 through
 * setVersion. The descriptor is built once in the static block, and encode casts the event and the
 * ObjectEncoderContext it receives.
 */
package com.google.android.gms.internal.encoders;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

final class ApiEncoder implements ObjectEncoder {
	static final ApiEncoder INSTANCE;
	private static final FieldDescriptor apiKey;

	static {
		INSTANCE = new ApiEncoder();
		FieldDescriptor.Builder builder = FieldDescriptor.builder("api");
		EncoderConfigBuilder field_api_event_builder = new EncoderConfigBuilder();
		field_api_event_builder.setVersion(1);
		apiKey = builder.withProperty(field_api_event_builder.build()).build();
	}

	private ApiEncoder() {
	}

	@Override
	public final void encode(Object object, Object object2) {
		// An argument of the wrong type fails here with ClassCastException; null passes the cast.
		ApiEvent apiEvent = (ApiEvent) object;
		ObjectEncoderContext field_automl_api_event_builder = (ObjectEncoderContext) object2;
		// This encoder writes no fields and always fails.
		throw null;
	}
}
