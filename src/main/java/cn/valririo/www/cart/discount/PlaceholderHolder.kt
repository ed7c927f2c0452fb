/*
 * Declares an empty class with no members or behavior.
 */
package cn.valririo.www.cart.discount

class PlaceholderHolder
