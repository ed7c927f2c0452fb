/*
 * An abstract list iterator whose add and set are final and always throw
 * UnsupportedOperationException, so no subclass can insert or replace elements through them.
 */
package com.google.android.gms.internal.c;

import java.util.ListIterator;

public abstract class d_2 extends c_2 implements ListIterator {
    @Deprecated
    @Override
    public final void add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Deprecated
    @Override
    public final void set(Object obj) {
        throw new UnsupportedOperationException();
    }

    protected d_2() {
    }
}
