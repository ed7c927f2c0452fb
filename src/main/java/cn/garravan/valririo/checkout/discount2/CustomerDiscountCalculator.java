/*
 * Applies the customer's discount rate or customer price to eligible basket items. tryApply first
 * checks that the customer has a positive uid, has discounts enabled and has not deselected this
 * rule among the expected rules. It then filters basket items through the session and walks them
 * from last to first, attaching a composite to each item that isEligible accepts. Items flagged
 * for customer price get a price-type composite based on the goods total, and the others get a
 * rate-type composite based on the promotion-enjoying total. A disabled discount result turns the
 * pass into a probe that stops at the first eligible item.
 */
package cn.garravan.valririo.checkout.discount2;

import cn.garravan.valririo.checkout.discount.DiscountManager;
import cn.garravan.valririo.checkout.discount.DiscountSession;
import cn.garravan.valririo.checkout.discount.applied.AppliedDiscountManager;
import cn.garravan.valririo.checkout.util.DecimalUtils;
import cn.garravan.valririo.checkout.vo.BasketItem;
import cn.garravan.valririo.checkout.vo.CalculateType;
import cn.garravan.valririo.checkout.vo.Customer;
import cn.garravan.valririo.checkout.vo.DiscountComposite;
import cn.garravan.valririo.checkout.vo.DiscountCompositeGroup;
import cn.garravan.valririo.checkout.vo.DiscountContext;
import cn.garravan.valririo.checkout.vo.DiscountMode;
import cn.garravan.valririo.checkout.vo.DiscountModel;
import cn.garravan.valririo.checkout.vo.DiscountModelType;
import cn.garravan.valririo.checkout.vo.DiscountType;
import cn.garravan.valririo.checkout.vo.ExpectedMatchingRuleItem;
import cn.garravan.valririo.checkout.vo.SalesMode;
import cn.garravan.valririo.checkout.vo.SubjectType;

import java.math.BigDecimal;
import java.util.List;

//客户折扣计算器
public class CustomerDiscountCalculator implements DiscountStrategy {
    public void init() {
        DiscountManager.getInstance().register(this);
    }

    @Override
    public DiscountModelType getDiscountModelType() {
        return DiscountModelType.CUSTOMER_DISCOUNT;
    }

    public DiscountCompositeGroup createGroup(DiscountContext context) {
        DiscountModel model = new DiscountModel(getDiscountModelType());
        return new DiscountCompositeGroup(model);
    }

    //调用 applyGroup 方法，将客户折扣应用到商品列表中
    @Override
    public List<BasketItem> applyDiscount(DiscountContext context, AppliedDiscountManager appliedDiscountManager, List<BasketItem> basketItems) {
        DiscountCompositeGroup group = createGroup(context);
        //将购物篮子中的每个商品添加应用到组合组中
        return appliedDiscountManager.getSession().filterItemsByGroup(basketItems, group);
    }

    @Override
    public boolean tryApply(DiscountContext context, DiscountSession session) {
        //判断当前客户是否可以享受客户折扣，调用 isCustomerDiscountApplicable 方法
        if (false == isCustomerDiscountApplicable(context, session)) {
            return false;
        }
        //调用 applyDiscount 方法，将购物篮子中的每个商品添加应用到组合组中
        List<BasketItem> discountBasketItems = applyDiscount(context, session.getDiscountResult(), session.getBasketItems());
        boolean isSuccess = false;
        if (discountBasketItems.size() <= 0) {
            return false;
        }
        //创建新的折扣组合组对象，作用是将多个折扣组合在一起进行应用
        DiscountCompositeGroup group = createGroup(context);
        // The use count is raised once per tryApply call, however many items qualify.
        group.addUseCount(1);
        //遍历购物篮子中的每个商品
        for (int i = discountBasketItems.size() - 1; i >= 0; --i) {
            BasketItem basketItem = discountBasketItems.get(i);
            //判断该商品是否可以应用客户折扣，调用 isEligible 方法
            boolean isCanDiscount = isEligible(context, session.getDiscountResult(), basketItem);
            if (!isCanDiscount) {//如果商品不符合条件
                continue;//跳过该商品
            }
            // With the discount result disabled, no composite is attached; finding one eligible
            // item is enough to report success.
            if (!session.getDiscountResult().getEnabled()) {//如果折扣功能未启用
                //只判断是否可用，存在可用商品即视为成功
                isSuccess = true;
                break;//跳出循环
            }
            //将客户折扣添加到组合组中
            addCustomerComposite(session, basketItem, group);
            isSuccess = true;
        }
        //将新创建的组合组添加到购物偶篮子中
        session.addCompositeGroup(group);
        return isSuccess;
    }

    //给商品添加一个客户折扣
    public void addCustomerComposite(DiscountSession session, BasketItem basketItem, DiscountCompositeGroup group) {
        DiscountComposite oneComposite = new DiscountComposite(group, basketItem);
        oneComposite.setDiscountType(DiscountType.CUSTOMER_DISCOUNT);
        oneComposite.setDiscountMode(DiscountMode.Enjoy_Promotion);
        oneComposite.setQuantity(basketItem.getQuantity());
        // Customer-price path: with current price 20, current money 40, quantity 2 and customer
        // price 15, the price drops by 5, the discount is 15 / 20 × 100 = 75, and money drops by
        // 40 − 30 = 10. Division is at divisionScale with rounding mode 4, which is ROUND_HALF_UP,
        // then rounded to eight decimals.
        if (basketItem.isOpenCustomerPrice()) {
            oneComposite.setCalculateType(CalculateType.Price);
            oneComposite.setSubjectType(SubjectType.Goods);
            BigDecimal credentialPrice = basketItem.getTotalPrice(group.getDiscountModel(), null, SubjectType.Goods);
            BigDecimal credentialMoney = basketItem.getTotalMoney(group.getDiscountModel(), null, SubjectType.Goods);
            oneComposite.setDiscountPrice(credentialPrice.subtract(basketItem.getCustomerPrice()));
            BigDecimal discount = DecimalUtils.roundEightDecimals(basketItem.getCustomerPrice().divide(credentialPrice, DecimalUtils.divisionScale, 4).multiply(DecimalUtils.hundred));
            oneComposite.setDiscountMoney(credentialMoney.subtract(DecimalUtils.roundMoneyByRule(basketItem.getCustomerPrice().multiply(oneComposite.getQuantity()))));
            oneComposite.setCredentialPrice(credentialPrice);
            oneComposite.setCredentialMoney(credentialMoney);
            oneComposite.setDiscount(discount);
        } else {
            // Rate path: the customer discount is a percent, so with current price 20, money 40,
            // quantity 2 and rate 90 the customer price is 20 × 0.9 = 18 and customer money is 36,
            // which means the price drops by 2 and money by 4. Unlike the price path, totals here
            // use Enjoy_Promotion mode with no subject type.
            oneComposite.setCalculateType(CalculateType.Discount);
            BigDecimal credentialPrice = basketItem.getTotalPrice(group.getDiscountModel(), DiscountMode.Enjoy_Promotion, null);
            BigDecimal credentialMoney = basketItem.getTotalMoney(group.getDiscountModel(), DiscountMode.Enjoy_Promotion, null);
            BigDecimal customerPrice = DecimalUtils.roundSixDecimals(credentialPrice.multiply(basketItem.getCustomerDiscount().divide(DecimalUtils.hundred, DecimalUtils.divisionScale, 4)));
            BigDecimal customerMoney = DecimalUtils.roundMoneyByRule(customerPrice.multiply(oneComposite.getQuantity()));
            oneComposite.setDiscount(basketItem.getCustomerDiscount());
            oneComposite.setDiscountPrice(credentialPrice.subtract(customerPrice));
            oneComposite.setDiscountMoney(credentialMoney.subtract(customerMoney));
            oneComposite.setCredentialPrice(credentialPrice);
            oneComposite.setCredentialMoney(credentialMoney);
        }
        basketItem.addDiscountComposite(oneComposite);
    }

    /**
     * Rejects an item that has neither customer discount nor customer price enabled, or whose
     * original goods total is zero or less; the later checks depend on which of the two flags is
     * set.
     */
    public boolean isEligible(DiscountContext context, AppliedDiscountManager appliedDiscountManager, BasketItem item) {
        if (!item.isOpenCustomerDiscount()) {
            if (!item.isOpenCustomerPrice()) {
                return false;
            }
        }
        DiscountModel discountModel = new DiscountModel(getDiscountModelType());
        BigDecimal totalOriginalPrice = item.getTotalOriginalPrice(discountModel, null, SubjectType.Goods);
        if (totalOriginalPrice.compareTo(BigDecimal.ZERO) <= 0) {
            return false;
        }
        // In wholesale mode, a customer-price item whose original total is below the customer
        // price is rejected.
        if (context.getSalesMode() == SalesMode.wholesale) {
            if (item.isOpenCustomerPrice()) {
                if (totalOriginalPrice.compareTo(item.getCustomerPrice()) < 0) {
                    return false;
                }
            }
        }
        if (item.isOpenCustomerPrice()) {
            // Goods money at or below the customer price is accepted only when every existing
            // composite's group allows executing below the customer price; an item with no
            // composites passes.
            BigDecimal money = item.getTotalMoney(discountModel, null, SubjectType.Goods);
            if (money.compareTo(BigDecimal.ZERO) <= 0) {
                return false;
            }
            if (money.compareTo(item.getCustomerPrice()) <= 0) {
                if (!allLowerCustomerPrice(item)) {
                    return false;
                }
            }
        } else {
            // Rate items need a positive total in Enjoy_Promotion mode.
            BigDecimal enjoyDiscountMoney = item.getTotalMoney(discountModel, DiscountMode.Enjoy_Promotion, null);
            if (enjoyDiscountMoney.compareTo(BigDecimal.ZERO) <= 0) {
                return false;
            }
        }
        return true;
    }

    private boolean allLowerCustomerPrice(BasketItem item) {
        for (DiscountComposite composit : item.getDiscountComposites()) {
            if (!composit.getDiscountCompositeGroup().isExeLowerCustomerPrice()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Requires a positive customer uid with discounts enabled; a missing expected-rule entry for
     * this type with rule uid 0 leaves the discount applicable, and only an entry that is present
     * and unselected blocks it.
     */
    public boolean isCustomerDiscountApplicable(DiscountContext context, DiscountSession discountSession) {
        Customer customer = context.getCustomer();
        if (customer.getUid() <= 0l || !customer.isEnableDiscount()) {
            return false;
        }
        ExpectedMatchingRuleItem toFind = context.getExpectedRule().matchRuleItem(this.getDiscountModelType(), 0l);
        if (toFind != null) {
            boolean selected = toFind.getSelected();
            if (!selected) {
                return false;
            }
        }
        return true;
    }
}
