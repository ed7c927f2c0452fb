package cn.garravan.valririo.checkout.vo;

/**
 * 促销匹配结果的基类
 */
public abstract class PromotionMatch {
}
