/*
 * Declares a class with no fields or methods, so its instances hold no state.
 */
package cn.valririo.www.pendingorder

@Suppress("unused")
class OrderLockConstants {
}
