/*
 * Defines a pluggable discount: applyDiscount narrows basket items to those this strategy's
 * composite group may take, and tryApply attempts the discount on a session and reports whether it
 * matched, with the model type coming from DiscountModelTypeHolder.
 */
package cn.garravan.valririo.checkout.discount2;

import cn.garravan.valririo.checkout.discount.DiscountSession;
import cn.garravan.valririo.checkout.discount.applied.AppliedDiscountManager;
import cn.garravan.valririo.checkout.vo.BasketItem;
import cn.garravan.valririo.checkout.vo.DiscountContext;

import java.util.List;

//策略
public interface DiscountStrategy extends DiscountModelTypeHolder {

    List<BasketItem> applyDiscount(DiscountContext discountContext,AppliedDiscountManager appliedDiscountManager,List<BasketItem> basketItems);

    /**
     *
     * @param discountContext 上下文折扣凭证（数据）
     * @param sessionResult 上下文会话结果数据
     * @return 是否匹配成功
     */
    boolean tryApply(DiscountContext discountContext,DiscountSession sessionResult);
}
