package cn.garravan.valririo.checkout.vo;

/**
 * 未使用的优惠券项，DiscountSession置脏时清空
 */
public class UnusedCouponItem {
}
