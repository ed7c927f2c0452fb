package cn.garravan.valririo.checkout.vo;

public abstract class PromotionMatch {
}
