/*
 * Spends stored-value cards against the basket. tryApply checks that the credential asks for
 * cards, has some, and that DiscountSwitch allows it for the user. It then runs applyCard for each
 * card with a positive balance. applyCard builds a group carrying the card's rule, picks candidate
 * items, and splits off just enough of them to cover the card's unused balance. Each split piece
 * gets a composite that claims it for the card without reducing its money, and the group is added
 * to the session.
 */
package cn.garravan.valririo.checkout.discount2;

import cn.garravan.valririo.checkout.discount.DiscountManager;
import cn.garravan.valririo.checkout.discount.DiscountSession;
import cn.garravan.valririo.checkout.discount.SortOrder;
import cn.garravan.valririo.checkout.discount.applied.AppliedDiscountManager;
import cn.garravan.valririo.checkout.promotion.ShoppingCardRule;
import cn.garravan.valririo.checkout.util.BasketCalculator;
import cn.garravan.valririo.checkout.util.DecimalUtils;
import cn.garravan.valririo.checkout.vo.BasketItem;
import cn.garravan.valririo.checkout.vo.CalculateType;
import cn.garravan.valririo.checkout.vo.DiscountComposite;
import cn.garravan.valririo.checkout.vo.DiscountCompositeGroup;
import cn.garravan.valririo.checkout.vo.DiscountContext;
import cn.garravan.valririo.checkout.vo.DiscountMode;
import cn.garravan.valririo.checkout.vo.DiscountModel;
import cn.garravan.valririo.checkout.vo.DiscountModelType;
import cn.garravan.valririo.checkout.vo.DiscountSwitch;
import cn.garravan.valririo.checkout.vo.DiscountType;
import cn.garravan.valririo.checkout.vo.ShoppingCard;

import java.math.BigDecimal;
import java.util.List;

public class ShoppingCardStrategy implements DiscountStrategy {

    public void init() {
        // Registers this instance with the DiscountManager singleton; no other method in this
        // class calls init.
        DiscountManager.getInstance().register(this);
    }

    @Override
    public DiscountModelType getDiscountModelType() {
        return DiscountModelType.SHOPPING_CARD;
    }

    /**
     * 构建一个基本折扣模型实例
     */
    public DiscountCompositeGroup createBaseGroup(DiscountContext discountContext) {
        // Every call builds a new SHOPPING_CARD group, so each card application gets its own
        // group.
        DiscountModel discountModel = new DiscountModel(getDiscountModelType());
        return new DiscountCompositeGroup(discountModel);
    }

    public DiscountCompositeGroup createRuleGroup(DiscountContext discountContext, ShoppingCardRule shoppingCardRule) {
        DiscountCompositeGroup compositeGroup = createBaseGroup(discountContext);
        // The card rule is stored in the group's promotion rule configuration, where filtering and
        // pricing under this model can read it.
        compositeGroup.getDiscountModel().getPromotionRuleConfiguration().setShoppingCardRule(shoppingCardRule);
        return compositeGroup;
    }

    @Override
    public List<BasketItem> applyDiscount(DiscountContext discountContext, AppliedDiscountManager appliedDiscountManager, List<BasketItem> basketItems) {
        //每次都会重新生成不同的折扣卡折扣团
        DiscountCompositeGroup compositeGroup = createRuleGroup(discountContext,new ShoppingCardRule());
        // A blank ShoppingCardRule is used here, so the candidates reflect a card group with no
        // card-specific rule.
        return appliedDiscountManager.getSession().filterItemsByGroup(basketItems, compositeGroup);
    }

    @Override
    public boolean tryApply(DiscountContext discountContext, DiscountSession sessionResult) {
        // =====================先决条件======================
        if (!isShoppingCardApplicable(discountContext, sessionResult)) {
            // When the preconditions fail, no card is looked at and the session is left unchanged.
            return false;
        }

        //本会话可用的储值卡列表
        List<ShoppingCard> shoppingCards = sessionResult.getDiscountContext().getDiscountCredential().getShoppingCards();
        // 有储值卡且未使用完
        for (ShoppingCard shoppingCard : shoppingCards) {
            // Cards with zero or negative balance are skipped. The list comes from the session's
            // own context, not from the discountContext argument.
            if (shoppingCard.getBalance().compareTo(BigDecimal.ZERO)>0) {
                //apply card
                boolean enabled = applyCard(discountContext, sessionResult, shoppingCard);
                if(!enabled){
                    continue;
                }
                if(!sessionResult.getDiscountResult().getEnabled()){
                    // In a disabled session, the first card that could apply ends the scan, since
                    // applyCard only probes there.
                    break;
                }
            }
        }
        // Once the preconditions pass, this reports true whether or not any card was applied.
        return true;
    }

    public boolean isShoppingCardApplicable(DiscountContext discountContext, DiscountSession sessionResult) {
        // 是否使用了储值卡 且 是否有储值卡
        if (discountContext.getDiscountCredential().isApplyShoppingCard() &&
                discountContext.getDiscountCredential().getShoppingCards().size() > 0
        ) {
            // The result then depends only on DiscountSwitch's answer for this user.
            return DiscountSwitch.shoppingCardUnsuperPromotion(discountContext.getUserId());
        }
        return false;
    }

    private boolean applyCard(DiscountContext discountContext, DiscountSession sessionResult, ShoppingCard shoppingCard) {
        //储值卡折扣规则
        DiscountCompositeGroup compositeGroup = createRuleGroup(discountContext,shoppingCard.getShoppingCardRule());
        //本折扣卡的候选项：
        List<BasketItem> candidateItems = sessionResult.getDiscountResult().getSession().filterItemsByGroup(sessionResult.getBasketItems(), compositeGroup);
        // Candidates must pass both the group filter and the card's own selection; with none left,
        // the card is reported as not applicable.
        List<BasketItem> items = BasketCalculator.filterBySelectionCard(candidateItems, shoppingCard);
        if(items.size()<=0){
            return false;
        }
        //本会话 当前已选择折扣卡应用金额

        BigDecimal balance = shoppingCard.getBalance();
        BigDecimal cardAmount = sessionResult.getUsedShoppingCardMoney(shoppingCard);
        // The spendable amount is the balance minus what this session has already charged to the
        // card. For example, a balance of 100 with 30 used leaves 70.
        BigDecimal applyMoney = balance.subtract(cardAmount);
        if(applyMoney.compareTo(BigDecimal.ZERO)<=0){
            return false;
        }
        //不应用 现金折扣
        if(!sessionResult.getDiscountResult().getEnabled()){
            // A disabled session only learns that the card could apply; no group is added and no
            // item is split.
            return true;
        }
        compositeGroup.addUseCount(1);

        //排序
        sessionResult.getDiscountResult().getStatistics().sortItems(items, SortOrder.DESC);
        // After the DESC sort, the list is walked from its end, i.e. in the reverse of that order.
        for (int i = items.size() - 1; i >= 0; i--) {
            BasketItem item = items.get(i);
            BigDecimal totalMoney = item.getTotalMoney(compositeGroup.getDiscountModel(), DiscountMode.Enjoy_Promotion, null);
            if(totalMoney.compareTo(BigDecimal.ZERO)==0){
                continue; // 当前商品已全部使用，
            }
            BigDecimal quantity = item.getQuantity();
            // When the remaining amount cannot cover the whole item, only part of it is taken. For
            // example, 25 left against a unit price of 10 gives 2.5 before withScale fits it to
            // the scale that cappedScale derives from the item's quantity.
            if(applyMoney.compareTo(totalMoney)<0){//不够使用啦，需要拆分
                BigDecimal price = item.getTotalPrice(compositeGroup.getDiscountModel(), DiscountMode.Enjoy_Promotion, null);
                int scale = DecimalUtils.cappedScale(item.getQuantity());
                quantity = DecimalUtils.withScale(applyMoney.divide(price, DecimalUtils.divisionScale, BigDecimal.ROUND_HALF_UP),
                        scale
                );
            }
            if(quantity.compareTo(BigDecimal.ZERO)>0){
                // The split piece is what receives the composite, and its own money is what is
                // deducted from the remaining amount.
                BasketItem splitBasketItem = BasketCalculator.splitItem(sessionResult, item, quantity);
                addCardComposite(compositeGroup,splitBasketItem);
                applyMoney =applyMoney.subtract(splitBasketItem.getTotalMoney(compositeGroup.getDiscountModel(),DiscountMode.Enjoy_Promotion,null));
                if(applyMoney.compareTo(BigDecimal.ZERO)<=0){
                    // The walk stops once the card's remaining amount is used up.
                    break;
                }
            }
        }
        // The group is added even if every candidate had zero money and nothing was split.
        sessionResult.addCompositeGroup(compositeGroup);
        return true;
    }

    private void addCardComposite(DiscountCompositeGroup compositeGroup, BasketItem item){
        BigDecimal totalPrice = item.getTotalPrice(compositeGroup.getDiscountModel(), DiscountMode.Enjoy_Promotion, null);
        BigDecimal totalMoney = item.getTotalMoney(compositeGroup.getDiscountModel(), DiscountMode.Enjoy_Promotion, null);
        DiscountComposite composite = new DiscountComposite(compositeGroup,item);
        composite.setDiscountMode(DiscountMode.Enjoy_Promotion);
        // A Discount calculation at 100 with zero discount money and price claims the piece for
        // the card group without lowering its money.
        composite.setCalculateType(CalculateType.Discount);
        composite.setDiscountType(DiscountType.NONE);
        composite.setQuantity(item.getQuantity());
        composite.setDiscount(DecimalUtils.hundred);
        composite.setDiscountPrice(BigDecimal.ZERO);
        composite.setDiscountMoney(BigDecimal.ZERO);
        composite.setCredentialPrice(totalPrice);
        composite.setCredentialMoney(totalMoney);

        item.addDiscountComposite(composite);
    }
}
