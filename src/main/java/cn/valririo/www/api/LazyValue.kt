/*
 * Computes a value once from the first argument passed to resolve, then returns that cached value.
 */
package cn.valririo.www.api

open class LazyValue<T, A>(private val creator: (A) -> T) {
    private var cachedValue: T? = null

    fun resolve(arg: A): T {
        return cachedValue ?: synchronized(this) {
            // A null result is never cached, so creator runs again on the next call; once a value
            // is cached, later arguments are ignored.
            cachedValue ?: creator(arg).also { cachedValue = it }
        }
    }
}
