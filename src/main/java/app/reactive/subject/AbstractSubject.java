package app.reactive.subject;

import app.reactive.Observable;
import app.reactive.Observer;

/**
 * An Observable that is also an Observer.
 *
 * @param <T> the type of item expected to be observed by the Subject
 */
public abstract class AbstractSubject<T> extends Observable<T> implements Observer<T> {
}
