/*
 * Phantom reference that pairs a referent with a cleanup Runnable. The constructor never adds it
 * to the set, so it must be registered separately.
 */
package com.google.mlkit.common.b;

import java.lang.ref.PhantomReference;
import java.lang.ref.ReferenceQueue;
import java.util.Set;

final class s<T, E> extends PhantomReference<T> implements a_2.a_3 {
    private final Runnable aTK;
    private final Set<s<T, E>> aDQ;

    s(T t, ReferenceQueue<T> referenceQueue, Set<s<T, E>> set, Runnable runnable, r marker) {
        super(t, referenceQueue);
        this.aDQ = set;
        this.aTK = runnable;
    }

    @Override // com.google.mlkit.common.b.a_2.a_3
    public final void aac() {
        // Only a call that actually removes this reference from the set runs the cleanup. A call
        // that finds it already removed returns at once.
        if (!this.aDQ.remove(this)) {
            return;
        }
        clear();
        this.aTK.run();
    }
}
