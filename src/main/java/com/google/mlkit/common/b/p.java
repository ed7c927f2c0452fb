/*
 * Runs a cleanup loop over a reference queue. Each dequeued s has aac() called on it, which
 * removes it from the shared set. An empty set ends the loop.
 */
package com.google.mlkit.common.b;

import java.lang.ref.ReferenceQueue;
import java.util.Set;

public final class p<T, E> implements Runnable {
    public final Set<s<T, E>> aEg;
    public final ReferenceQueue<T> aSW;

    public p(ReferenceQueue<T> referenceQueue, Set<s<T, E>> set) {
        this.aSW = referenceQueue;
        this.aEg = set;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ReferenceQueue<T> referenceQueue = this.aSW;
        Set<s<T, E>> set = this.aEg;
        // Waits for collected references until every registered one has been cleaned up.
        while (!set.isEmpty()) {
            // Interrupts are swallowed and the wait restarts.
            try {
                ((s) referenceQueue.remove()).aac();
            } catch (InterruptedException unused) {
            }
        }
    }
}
