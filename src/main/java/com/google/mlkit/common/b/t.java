/*
 * Runs a Callable and settles the completion source with the outcome: the returned value on
 * success, or an MlKitException on failure.
 */
package com.google.mlkit.common.b;

import com.google.android.gms.c.l;
import com.google.mlkit.common.MlKitException;
import java.util.concurrent.Callable;

public final class t<T> implements Runnable {
    public final Callable<T> aTL;
    public final l aTM;

    public t(Callable<T> callable, l taskCompletionSource) {
        this.aTL = callable;
        this.aTM = taskCompletionSource;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Callable<T> callable = this.aTL;
        l taskCompletionSource = this.aTM;
        T result;
        try {
            result = callable.call();
        } catch (MlKitException e) {
            // An MlKitException from the callable is passed on unchanged.
            taskCompletionSource.i(e);
            return;
        } catch (Exception e2) {
            // Any other Exception is wrapped with code 13 and kept as the cause.
            taskCompletionSource.i(new MlKitException("Internal error has occurred when executing ML Kit tasks", 13, e2));
            return;
        }
        // Reached only when call() returned normally. Errors are not caught here and propagate out
        // of run().
        taskCompletionSource.setResult(result);
    }
}
