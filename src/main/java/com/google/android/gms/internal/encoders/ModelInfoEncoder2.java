/*
 * Singleton ObjectEncoder for ModelInfoEvent2 that describes nine fields: name, version, source,
 * uri, hash, modelType, size, hasLabelMap and isManifestModel. The static block builds one
 * FieldDescriptor per field from its name. It attaches the property an EncoderConfigBuilder
 * produces for setVersion values 1 through 9, in declaration order. The descriptors are static
 * final and shared by INSTANCE, which is the only object because the constructor is private.
 * encode takes the event and an ObjectEncoderContext from the framework.
 */
package com.google.android.gms.internal.encoders;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

final class ModelInfoEncoder2 implements ObjectEncoder {
	static final ModelInfoEncoder2 INSTANCE;
	/**
	 * Each Java field name here is the descriptor string with Key appended.
	 */
	private static final FieldDescriptor nameKey;
	private static final FieldDescriptor versionKey;
	private static final FieldDescriptor sourceKey;
	private static final FieldDescriptor uriKey;
	private static final FieldDescriptor hashKey;
	private static final FieldDescriptor modelTypeKey;
	private static final FieldDescriptor sizeKey;
	private static final FieldDescriptor hasLabelMapKey;
	private static final FieldDescriptor isManifestModelKey;

	static {
		INSTANCE = new ModelInfoEncoder2();
		// name gets number 1, and each later field adds one. A descriptor's position in this block
		// therefore equals the number it carries, with isManifestModel at 9.
		FieldDescriptor.Builder builder = FieldDescriptor.builder("name");
		EncoderConfigBuilder field_name_builder = new EncoderConfigBuilder();
		field_name_builder.setVersion(1);
		nameKey = builder.withProperty(field_name_builder.build()).build();
		// The descriptor named version gets number 2 from setVersion. The name string and the
		// setVersion argument are separate values.
		FieldDescriptor.Builder builder2 = FieldDescriptor.builder("version");
		EncoderConfigBuilder field_version_builder = new EncoderConfigBuilder();
		field_version_builder.setVersion(2);
		versionKey = builder2.withProperty(field_version_builder.build()).build();
		FieldDescriptor.Builder builder3 = FieldDescriptor.builder("source");
		EncoderConfigBuilder field_source_builder = new EncoderConfigBuilder();
		field_source_builder.setVersion(3);
		sourceKey = builder3.withProperty(field_source_builder.build()).build();
		FieldDescriptor.Builder builder4 = FieldDescriptor.builder("uri");
		EncoderConfigBuilder field_uri_builder = new EncoderConfigBuilder();
		field_uri_builder.setVersion(4);
		uriKey = builder4.withProperty(field_uri_builder.build()).build();
		FieldDescriptor.Builder builder5 = FieldDescriptor.builder("hash");
		EncoderConfigBuilder field_hash_builder = new EncoderConfigBuilder();
		field_hash_builder.setVersion(5);
		hashKey = builder5.withProperty(field_hash_builder.build()).build();
		FieldDescriptor.Builder builder6 = FieldDescriptor.builder("modelType");
		EncoderConfigBuilder field_model_type_builder = new EncoderConfigBuilder();
		field_model_type_builder.setVersion(6);
		modelTypeKey = builder6.withProperty(field_model_type_builder.build()).build();
		FieldDescriptor.Builder builder7 = FieldDescriptor.builder("size");
		EncoderConfigBuilder field_size_builder = new EncoderConfigBuilder();
		field_size_builder.setVersion(7);
		sizeKey = builder7.withProperty(field_size_builder.build()).build();
		FieldDescriptor.Builder builder8 = FieldDescriptor.builder("hasLabelMap");
		EncoderConfigBuilder field_has_label_map_builder = new EncoderConfigBuilder();
		field_has_label_map_builder.setVersion(8);
		hasLabelMapKey = builder8.withProperty(field_has_label_map_builder.build()).build();
		FieldDescriptor.Builder builder9 = FieldDescriptor.builder("isManifestModel");
		EncoderConfigBuilder field_is_manifest_model_builder = new EncoderConfigBuilder();
		field_is_manifest_model_builder.setVersion(9);
		isManifestModelKey = builder9.withProperty(field_is_manifest_model_builder.build()).build();
	}

	/**
	 * Private, so INSTANCE remains the single object.
	 */
	private ModelInfoEncoder2() {
	}

	@Override
	public final void encode(Object object, Object object2) {
		// A wrong argument type raises ClassCastException here; null passes the cast.
		ModelInfoEvent2 modelInfoEvent2 = (ModelInfoEvent2) object;
		ObjectEncoderContext field_model_info_event_builder = (ObjectEncoderContext) object2;
		// This encoder writes no fields and always fails.
		throw null;
	}
}
