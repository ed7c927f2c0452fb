/*
 * Bundles the inputs a basket filtering step needs: the discount context and session, the items
 * and the discount rule. A promotion bundle and an expected rule item are optional. Lombok
 * generates a getter and a setter for every field.
 */
package cn.garravan.valririo.checkout.vo;

import cn.garravan.valririo.checkout.discount.DiscountSession;
import cn.garravan.valririo.checkout.discount2.DiscountModelTypeHolder;
import cn.garravan.valririo.checkout.promotion.PromotionBundle;
import lombok.Getter;
import lombok.Setter;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

@Getter
@Setter
public class BasketFilterContext {

    private DiscountContext context;

    private DiscountSession result;

    private List<BasketItem> basketItems;

    private DiscountModelTypeHolder discountRule;

    /**
     * 通过四参数构造时为空
     */
    private PromotionBundle promotion;

    private ExpectedMatchingRuleItem expectedRuleItem;

    /**
     * Neither constructor sets curPosition or curQuantity; they start as 0 and null and are filled
     * through the generated setters.
     */
    private int curPosition;

    private Map<Long, BigDecimal> curQuantity;

    public BasketFilterContext(DiscountContext context, DiscountSession result, List<BasketItem> basketItems, DiscountModelTypeHolder discountRule, PromotionBundle promotion, ExpectedMatchingRuleItem expectedRuleItem){
        this.context = context;
        this.result = result;
        this.basketItems = basketItems;
        this.discountRule = discountRule;
        this.promotion = promotion;
        this.expectedRuleItem = expectedRuleItem;
    }

    /**
     * This form leaves promotion and expectedRuleItem null, so any code that reads them must
     * handle a context built this way.
     */
    public BasketFilterContext( DiscountContext context, DiscountSession result, List<BasketItem> basketItems, DiscountModelTypeHolder discountRule){
        this.context = context;
        this.result = result;
        this.basketItems = basketItems;
        this.discountRule = discountRule;
    }

}
