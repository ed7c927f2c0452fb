package app.reactive.subject;

import app.reactive.Observer;
import app.reactive.internal.util.ObjectHelper;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A Subject that multicasts all subsequently observed items to its current Observers.
 * <p>
 * A {@code PublishSubject} holds an array of Subscribers. Upon receiving an item via {@link #onNext}, it immediately relays this item to the currently subscribed Subscribers.
 */
public final class PublishSubject<T> extends AbstractSubject<T> {

    /**
     * The array of currently subscribed subscribers.
     */
    @SuppressWarnings("rawtypes")
    final AtomicReference<Subscriber<T>[]> subscribers = new AtomicReference<Subscriber<T>[]>(EMPTY);

    /**
     * The terminal array.
     */
    @SuppressWarnings("rawtypes")
    static final Subscriber[] TERMINATED = new Subscriber[0];

    /**
     * An empty unsubscribed array.
     */
    @SuppressWarnings("rawtypes")
    static final Subscriber[] EMPTY = new Subscriber[0];

    /**
     * Constructs a PublishSubject.
     */
    PublishSubject() {
    }

    /**
     * The AtomicBoolean value marks this subscriber as disposed. Once true, it forwards no more
     * signals downstream.
     */
    static final class Subscriber<T> extends AtomicBoolean{

        private static final long serialVersionUID = 3562861878281475070L;

        Observer<? super T> downstream;

        /**
         * Items are dropped silently while disposed. Downstream must be set before the first
         * signal, or this throws NullPointerException.
         */
        public void onNext(T t) {
            if (!get()) {
                downstream.onNext(t);
            }
        }

        public void onComplete() {
            if (!get()) {
                downstream.onComplete();
            }
        }

    }

    @Override
    public void onNext(T t) {
        // Null items are rejected before any subscriber sees them.
        ObjectHelper.requireNonNull(t, "onNext called with null. Null values are generally not allowed in 2.x operators and sources.");
        // After completion the array is TERMINATED, so later items are ignored.
        if (subscribers.get() == TERMINATED) {
            return;
        }
        // The array is read again here, so subscribers seen by the loop may differ from those at
        // the check above.
        for (Subscriber<T> s : subscribers.get()) {
            s.onNext(t);
        }
    }

    @Override
    public void onComplete() {
        // A second onComplete does nothing, because the array is already TERMINATED.
        if (subscribers.get() == TERMINATED) {
            return;
        }
        // Swapping in TERMINATED before notifying means each subscriber completes at most once,
        // even if onComplete re-enters.
        for (Subscriber<T> s : subscribers.getAndSet(TERMINATED)) {
            s.onComplete();
        }
    }
}
