package cn.garravan.valririo.checkout.vo;

/**
 * <pre>
 * 优惠方案的期望绑定方式
 * </pre>
 *
 */
public enum ExpectedMatchingBindType {
	None, // 不绑定
	ModelType, // 绑定优惠方案类型
	RuleType, // 绑定优惠方案
	RuleAndBasketType // 绑定优惠方案和购物项
}
