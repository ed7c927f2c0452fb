/*
 * Describes the fields of an AccelerationEvent for a Firebase ObjectEncoder, through one shared
 * object that holds ten field descriptors. The descriptors are built once, when the class is
 * initialised. Each one pairs a field name with a property that an EncoderConfigBuilder produces
 * from a setVersion value. The values run 1 through 10 in declaration order. Callers reach the
 * encoder only through INSTANCE, because the constructor is private. encode receives the event and
 * an ObjectEncoderContext from the encoding framework.
 */
package com.google.android.gms.internal.encoders;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

final class AccelerationEventEncoder implements ObjectEncoder {
	/**
	 * Created first in the static block, before any descriptor exists; this works because the
	 * empty constructor reads none of the descriptor fields.
	 */
	static final AccelerationEventEncoder INSTANCE;
	/**
	 * Every descriptor is static final, so it is assigned exactly once below and shared by all
	 * uses of INSTANCE.
	 */
	private static final FieldDescriptor durationMsKey;
	private static final FieldDescriptor errorCodeKey;
	private static final FieldDescriptor isColdCallKey;
	private static final FieldDescriptor autoManageOnBackgroundKey;
	private static final FieldDescriptor autoManageOnLowMemoryKey;
	private static final FieldDescriptor isNnApiEnabledKey;
	private static final FieldDescriptor eventsCountKey;
	private static final FieldDescriptor otherErrorsKey;
	private static final FieldDescriptor remoteConfigAccelerationKey;
	private static final FieldDescriptor isAcceleratedKey;

	static {
		INSTANCE = new AccelerationEventEncoder();
		// Each field takes the same steps: start a descriptor from its name string, give a fresh
		// EncoderConfigBuilder the field's number, attach the built result with withProperty, then
		// build. A new field needs its own unused number. Changing an existing number changes what
		// that descriptor carries.
		FieldDescriptor.Builder builder = FieldDescriptor.builder("durationMs");
		EncoderConfigBuilder field_duration_builder = new EncoderConfigBuilder();
		field_duration_builder.setVersion(1);
		durationMsKey = builder.withProperty(field_duration_builder.build()).build();
		FieldDescriptor.Builder builder2 = FieldDescriptor.builder("errorCode");
		EncoderConfigBuilder field_error_code_builder = new EncoderConfigBuilder();
		field_error_code_builder.setVersion(2);
		errorCodeKey = builder2.withProperty(field_error_code_builder.build()).build();
		FieldDescriptor.Builder builder3 = FieldDescriptor.builder("isColdCall");
		EncoderConfigBuilder field_is_cold_call_builder = new EncoderConfigBuilder();
		field_is_cold_call_builder.setVersion(3);
		isColdCallKey = builder3.withProperty(field_is_cold_call_builder.build()).build();
		// The descriptor string autoManageModelOnBackground is longer than the Java field name;
		// the descriptor carries the string, not the field name.
		FieldDescriptor.Builder builder4 = FieldDescriptor.builder("autoManageModelOnBackground");
		EncoderConfigBuilder field_auto_manage_model_on_background_builder = new EncoderConfigBuilder();
		field_auto_manage_model_on_background_builder.setVersion(4);
		autoManageOnBackgroundKey = builder4.withProperty(field_auto_manage_model_on_background_builder.build()).build();
		FieldDescriptor.Builder builder5 = FieldDescriptor.builder("autoManageModelOnLowMemory");
		EncoderConfigBuilder field_auto_manage_model_on_low_memory_builder = new EncoderConfigBuilder();
		field_auto_manage_model_on_low_memory_builder.setVersion(5);
		autoManageOnLowMemoryKey = builder5.withProperty(field_auto_manage_model_on_low_memory_builder.build()).build();
		FieldDescriptor.Builder builder6 = FieldDescriptor.builder("isNnApiEnabled");
		EncoderConfigBuilder field_is_nn_api_enabled_builder = new EncoderConfigBuilder();
		field_is_nn_api_enabled_builder.setVersion(6);
		isNnApiEnabledKey = builder6.withProperty(field_is_nn_api_enabled_builder.build()).build();
		FieldDescriptor.Builder builder7 = FieldDescriptor.builder("eventsCount");
		EncoderConfigBuilder field_events_count_builder = new EncoderConfigBuilder();
		field_events_count_builder.setVersion(7);
		eventsCountKey = builder7.withProperty(field_events_count_builder.build()).build();
		FieldDescriptor.Builder builder8 = FieldDescriptor.builder("otherErrors");
		EncoderConfigBuilder field_other_errors_builder = new EncoderConfigBuilder();
		field_other_errors_builder.setVersion(8);
		otherErrorsKey = builder8.withProperty(field_other_errors_builder.build()).build();
		// The same applies here: the descriptor is named remoteConfigValueForAcceleration, which
		// differs from the Java field name.
		FieldDescriptor.Builder builder9 = FieldDescriptor.builder("remoteConfigValueForAcceleration");
		EncoderConfigBuilder field_remote_config_builder = new EncoderConfigBuilder();
		field_remote_config_builder.setVersion(9);
		remoteConfigAccelerationKey = builder9.withProperty(field_remote_config_builder.build()).build();
		// isAccelerated takes 10, the last number in use, so an added field would start at 11.
		FieldDescriptor.Builder builder10 = FieldDescriptor.builder("isAccelerated");
		EncoderConfigBuilder field_is_accelerated_builder = new EncoderConfigBuilder();
		field_is_accelerated_builder.setVersion(10);
		isAcceleratedKey = builder10.withProperty(field_is_accelerated_builder.build()).build();
	}

	/**
	 * Kept private so that INSTANCE stays the only object of this class.
	 */
	private AccelerationEventEncoder() {
	}

	@Override
	public final void encode(Object object, Object object2) {
		// The casts run first, so any other argument types raise ClassCastException here. A null
		// argument passes both casts.
		AccelerationEvent accelerationEvent = (AccelerationEvent) object;
		ObjectEncoderContext field_automl_acceleration_default_instance = (ObjectEncoderContext) object2;
		// This encoder writes no fields and always fails.
		throw null;
	}
}
