package cn.garravan.valririo.checkout.promotion.query;

/**
 * Subclass of PromotionQueryBase that declares no members of its own.
 */
public class PromotionPlaceholderRules extends PromotionQueryBase {
}
