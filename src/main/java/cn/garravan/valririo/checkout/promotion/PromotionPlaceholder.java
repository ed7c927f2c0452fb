/*
 * Declares an empty class with no fields or behaviour of its own.
 */
package cn.garravan.valririo.checkout.promotion;

public class PromotionPlaceholder {
}
