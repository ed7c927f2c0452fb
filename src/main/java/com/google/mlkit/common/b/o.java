/*
 * Tasks run strictly one at a time. a(...) dispatches a task straight away when idle, or queues it
 * with its executor while one is in flight. Tg() takes the next queued task, or marks the runner
 * idle when the queue is empty.
 */
package com.google.mlkit.common.b;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicReference;

// Runs submitted tasks one after another, each on the executor it was submitted with.
public class o {
  /**
   * awK guards both the queue and the busy flag avm, so checking and changing them happen as one
   * step.
   */
  private final Object awK = new Object();
  private final Queue<ai> aTF = new ArrayDeque<>();
  private final AtomicReference aTG = new AtomicReference<>();
  private boolean avm;

  final void Tg() {
    ai serialTask;
    synchronized (this.awK) {
      // Clearing avm here means the next a(...) call dispatches at once instead of queuing behind
      // nothing.
      if (this.aTF.isEmpty()) {
        this.avm = false;
        return;
      } else {
        serialTask = this.aTF.remove();
      }
    }
    // Dispatch happens outside the lock, so an executor that runs the task inline cannot block
    // other submitters on awK.
    b(serialTask.aRa, serialTask.aTK);
  }

  private final void b(Executor executor, Runnable runnable) {
    ag drainRunnable = new ag(this, runnable);
    try {
      executor.execute(drainRunnable);
    } catch (RejectedExecutionException unused) {
      // A rejected task is dropped and the chain moves to the next queued one, so avm is not left
      // stuck at true.
      runNextOnRejection();
    }
  }

  private void runNextOnRejection() {
    Tg();
  }

  public void a(Executor executor, Runnable runnable) {
    synchronized (this.awK) {
      if (this.avm) {
        this.aTF.add(new ai(executor, runnable, null));
        return;
      } else {
        this.avm = true;
      }
    }
    b(executor, runnable);
  }

  static AtomicReference a(o serialExecutor) {
    return serialExecutor.aTG;
  }
}
