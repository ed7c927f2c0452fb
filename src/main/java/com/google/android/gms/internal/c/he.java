/*
 * Final class overriding equals and hashCode; gm pairs it with ct.aOp.
 */
package com.google.android.gms.internal.c;

public final class he {
    @Override
    public final boolean equals(Object o) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
