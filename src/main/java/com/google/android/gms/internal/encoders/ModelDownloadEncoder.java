/*
 * Singleton ObjectEncoder for ModelDownloadEvent that builds descriptors for modelType,
 * isDownloaded and modelName, numbered 1 to 3, once during class initialisation. Each descriptor
 * pairs its name with the property made by its own EncoderConfigBuilder. Callers reach it through
 * INSTANCE, and encode receives the event and an ObjectEncoderContext.
 */
package com.google.android.gms.internal.encoders;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

final class ModelDownloadEncoder implements ObjectEncoder {
	static final ModelDownloadEncoder INSTANCE;
	private static final FieldDescriptor modelTypeKey;
	private static final FieldDescriptor isDownloadedKey;
	private static final FieldDescriptor modelNameKey;

	static {
		INSTANCE = new ModelDownloadEncoder();
		// Each field gets its own EncoderConfigBuilder and its own number: 1, 2 and 3 in
		// declaration order.
		FieldDescriptor.Builder builder = FieldDescriptor.builder("modelType");
		EncoderConfigBuilder field_model_type_builder = new EncoderConfigBuilder();
		field_model_type_builder.setVersion(1);
		modelTypeKey = builder.withProperty(field_model_type_builder.build()).build();
		FieldDescriptor.Builder builder2 = FieldDescriptor.builder("isDownloaded");
		EncoderConfigBuilder field_is_downloaded_builder = new EncoderConfigBuilder();
		field_is_downloaded_builder.setVersion(2);
		isDownloadedKey = builder2.withProperty(field_is_downloaded_builder.build()).build();
		FieldDescriptor.Builder builder3 = FieldDescriptor.builder("modelName");
		EncoderConfigBuilder field_model_name_builder = new EncoderConfigBuilder();
		field_model_name_builder.setVersion(3);
		modelNameKey = builder3.withProperty(field_model_name_builder.build()).build();
	}

	private ModelDownloadEncoder() {
	}

	@Override
	public final void encode(Object object, Object object2) {
		// Any other argument type raises ClassCastException at these casts; null passes them.
		ModelDownloadEvent modelDownloadEvent = (ModelDownloadEvent) object;
		ObjectEncoderContext field_automl_download_event_builder = (ObjectEncoderContext) object2;
		// This encoder writes no fields and always fails.
		throw null;
	}
}
