/*
 * Base type that subjects extend; it declares no members of its own.
 */
package app.reactive;

public abstract class Observable<T> {

}
