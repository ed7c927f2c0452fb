/*
 * Stateless final class whose only members are equals and hashCode overrides.
 */
package com.google.android.gms.internal.c;

public final class am {
    @Override
    public final boolean equals(Object o) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
