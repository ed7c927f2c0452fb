/*
 * Mutable builder that holds a version number and the DEFAULT encoding mode, then passes both to a
 * new EncoderConfigImpl on each build call.
 */
package com.google.android.gms.internal.encoders;

public final class EncoderConfigBuilder {
   /**
    * Stays 0 unless setVersion runs before build.
    */
   private int version;
   private final EncodingMode mode;

   public EncoderConfigBuilder() {
      EncodingMode defaultMode = EncodingMode.DEFAULT;
      this.mode = defaultMode;
   }

   public final EncoderConfig build() {
      return new EncoderConfigImpl(this.version, this.mode);
   }

   /**
    * Returns this so calls can be chained.
    */
   public final EncoderConfigBuilder setVersion(int version) {
      this.version = version;
      return this;
   }
}
