/*
 * Immutable option set holding a format bitmask, a boolean flag and an executor, with equality and
 * hashing over all three. Instances come from the nested builder, which ORs the format values
 * together and then calls the package-private constructor. Two option sets with the same mask,
 * flag and an equal executor count as equal, which keeps them usable as map keys.
 */
package com.google.mlkit.vision.barcode;

import com.google.android.gms.common.internal.Objects;

import java.util.concurrent.Executor;

public class a_2 {
    private final Executor aUa;
    private final int auY;
    private final boolean avm;

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof a_2)) {
            return false;
        }
        a_2 other = (a_2) obj;
        // The executor is compared with a null-tolerant equal, so two null executors match.
        if (this.auY == other.auY && this.avm == other.avm && Objects.equal(this.aUa, other.aUa)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, keeping equal objects on equal
        // hashes.
        return Objects.hashCode(Integer.valueOf(this.auY), Boolean.valueOf(this.avm), this.aUa);
    }

    /**
     * The fourth parameter is not stored; the builder passes null for it.
     */
    a_2(int formats, boolean enabled, Executor executor, c_2 marker) {
        this.auY = formats;
        this.avm = enabled;
        this.aUa = executor;
    }

    public final boolean Rp() {
        return this.avm;
    }

    public final Executor aak() {
        return this.aUa;
    }

    public final int zza() {
        return this.auY;
    }

    public static class a_3 {
        private Executor aUa;
        private int auY = 0;
        private boolean avm;

        /**
         * The first format replaces any earlier mask, then each extra format is ORed in; a(1, 2,
         * 16) gives 19, and a second call to a starts over.
         */
        public a_3 a(int format, int... moreFormats) {
            this.auY = format;
            if (moreFormats != null) {
                for (int i = 0; i < moreFormats.length; i++) {
                    this.auY = moreFormats[i] | this.auY;
                }
            }
            return this;
        }

        public a_2 aal() {
            // Builds from the builder's current fields; the flag and executor keep their defaults,
            // false and null, unless set elsewhere.
            return new a_2(this.auY, this.avm, this.aUa, null);
        }
    }
}
