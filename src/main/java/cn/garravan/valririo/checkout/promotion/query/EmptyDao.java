/*
 * Extends PromotionQueryBase without adding members, so it exposes only inherited behaviour.
 */
package cn.garravan.valririo.checkout.promotion.query;

public class EmptyDao extends PromotionQueryBase {
}
