/*
 * Receiver of pushed items, then a single completion signal.
 */
package app.reactive;

public interface Observer<T> {

	void onNext(T t);

	void onComplete();

}
