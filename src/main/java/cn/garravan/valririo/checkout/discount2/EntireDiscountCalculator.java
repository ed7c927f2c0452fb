/*
 * Computes one whole-order reduction and spreads it over the eligible basket items as
 * DiscountComposite records under a single DiscountCompositeGroup. There are three kinds of
 * reduction: a percentage rate, a fixed deduction amount and a target order price. tryApply
 * filters the session's items by the ENTIRE_DISCOUNT model. It then takes the rate path, or, after
 * tax distribution, allocates a deduction base either at one fixed overall rate (when payable
 * money is non-zero) or in proportion to original money (when it is zero). Each allocation walks
 * the items from last to first and rounds each share. The item whose running total reaches the
 * base takes the remainder, so the shares add up to the whole reduction. Virtual fixed-price items
 * are removed from the filtered list whenever the reduction fits within payable money.
 */
package cn.garravan.valririo.checkout.discount2;

import cn.garravan.valririo.checkout.discount.DiscountManager;
import cn.garravan.valririo.checkout.discount.DiscountSession;
import cn.garravan.valririo.checkout.discount.TaxAllocator;
import cn.garravan.valririo.checkout.discount.applied.AppliedDiscountManager;
import cn.garravan.valririo.checkout.util.DecimalUtils;
import cn.garravan.valririo.checkout.util.DiscountEligibility;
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
import cn.garravan.valririo.checkout.vo.SubjectType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 整单打折/整单优惠金额/整单指定价格
 */
public class EntireDiscountCalculator implements DiscountStrategy {
    /**
     * Hands this instance to the DiscountManager singleton; nothing else in this class registers
     * it.
     */
    public void init() {
        DiscountManager.getInstance().register(this);
    }
    @Override
    public DiscountModelType getDiscountModelType() {
        return DiscountModelType.ENTIRE_DISCOUNT;
    }

    /**
     * The context argument is not read; each call builds a fresh model and group, so every
     * successful apply records its own group with its own use count.
     */
    public DiscountCompositeGroup createCompositeGroup(DiscountContext discountContext) {
        DiscountModel discountModel = new DiscountModel(getDiscountModelType());
        return new DiscountCompositeGroup(discountModel);
    }

    @Override
    public List<BasketItem> applyDiscount(DiscountContext discountContext, AppliedDiscountManager discountResult, List<BasketItem> discountItems) {
        // The session narrows the given items to those matching this single ENTIRE_DISCOUNT model.
        // The later removal of virtual fixed-price items mutates whatever list this returns.
        DiscountModel discountModel = new DiscountModel(getDiscountModelType());
        List<DiscountModel> discountModels = Collections.singletonList(discountModel);
        return discountResult.getSession().filterItemsByModels(discountItems, discountModels);
    }

    @Override
    public boolean tryApply(DiscountContext discountContext, DiscountSession discountSession) {
        // 如果未开启整单折扣或者整单优惠金额或整单指定金额，则直接返回false
        if (!discountContext.isOpenEntirePrice() && !discountContext.isOpenEntireDiscount() && !discountContext.isOpenEntireDeductAmount()) {
            // With none of the three whole-order switches on, no items are filtered and nothing is
            // recorded.
            return false;
        }
        List<BasketItem> discountItems = applyDiscount(discountContext,discountSession.getDiscountResult(), discountSession.getBasketItems());
        // An empty filtered list leaves nothing to spread a reduction over.
        if (discountItems.size() <= 0) {
            return false;
        }
        // The rate switch is checked first, so when it is on together with the price or
        // deduct-amount switch, only the rate path runs.
        if (discountContext.isOpenEntireDiscount()) {
            // 整单折扣率
            return applyEntireDiscountRate(discountContext, discountSession, discountItems);
        }
        // 此处调用分配税额
        new TaxAllocator(discountContext, discountSession).distributeTax();
        // Tax is distributed before payable money is summed, and only on the price and
        // deduct-amount paths. The null mode passed below reaches the item getters unchanged.
        DiscountModel discountModel =new DiscountModel(getDiscountModelType());
        //计算应付金额,不含虚拟定制金额项目
        BigDecimal payableMoney = sumPayableMoney(discountItems, discountModel, null);
        // When payable money is zero, the deduction is spread by original money instead. The rate
        // computed in applyEntireDeductAmount would then divide by a zero total.
        if (payableMoney.compareTo(BigDecimal.ZERO) == 0) {
            //应付金额为0时按原价金额分摊
            return applyEntirePriceDiscount(discountContext, discountSession, discountItems);
        } else {
            //按应付金额分摊
            return applyEntireDeductAmount(discountContext, discountSession, discountItems);
        }
    }

    /**
     * 应用整单打折
     */
    private boolean applyEntireDiscountRate(DiscountContext discountContext, DiscountSession discountSession, List<BasketItem> discountItems){
        // The rate is the percentage of money kept. With 100 of eligible money and a rate of 80,
        // the kept amount is 100*80/100 = 80, so the reduction is 20.
        DiscountModel discountModel =new DiscountModel(getDiscountModelType());
        //折扣前应付金额
        BigDecimal originalTotalMoney =sumItemMoney(discountItems, discountModel,DiscountMode.Enjoy_Promotion);
        //如果原价金额为0，则直接返回false
        if (originalTotalMoney.compareTo(BigDecimal.ZERO) == 0) {
            // A zero base means no reduction to spread, and the recomputed rate below would divide
            // by it.
            return false;
        }
        //整单折扣减免金额
        BigDecimal entireDiscountAmount = originalTotalMoney.subtract(DecimalUtils.roundMoneyByRule(originalTotalMoney.multiply(discountContext.getEntireDiscount()).divide(DecimalUtils.hundred, DecimalUtils.divisionScale, BigDecimal.ROUND_HALF_UP)));
        //整单折扣
        BigDecimal entireDiscount = discountContext.getEntireDiscount();
        //应付金额(不含虚拟定制金额项目)
        BigDecimal duePaymentMoney = sumPayableMoney(discountItems, discountModel,DiscountMode.Enjoy_Promotion);
        //减免金额不超过应付金额时，虚拟定制金额项目不参与分摊，并重新计算折扣率
        if (entireDiscountAmount.compareTo(duePaymentMoney) <= 0) {
            //移除虚拟定制金额项目,不参与折扣金额分摊
            for (int i = discountItems.size() - 1; i >= 0; i--) {
                // Walking from the end keeps the indices of unvisited items valid while removing.
                // With the virtual items gone, the rate is recomputed on the new base: a base of
                // 80 with a fixed reduction of 20 gives (80-20)*100/80 = 75. The same amount is
                // then taken from fewer items.
                if (discountItems.get(i).isVirtualFixPrice()) {
                    discountItems.remove(i);
                }
            }
            //虚拟定制金额项目金额不参与折扣，所以需要重新计算折扣前应付金额
            originalTotalMoney = sumItemMoney(discountItems, discountModel, DiscountMode.Enjoy_Promotion);
            //记录整单折扣的比例
            entireDiscount = DecimalUtils.roundEightDecimals(originalTotalMoney.subtract(entireDiscountAmount).multiply(DecimalUtils.hundred).divide(originalTotalMoney, DecimalUtils.divisionScale, BigDecimal.ROUND_HALF_UP));
        }
        // With the result disabled, the method reports success without creating or recording a
        // group. The virtual-item removal above has already changed the list.
        if (!discountSession.getDiscountResult().getEnabled()) {
            return true;
        }
        //新建折扣组
        DiscountCompositeGroup entireDiscountGroup = createCompositeGroup(discountContext);
        //折扣方案使用次数
        entireDiscountGroup.addUseCount(1);
        //分配折扣金额
        //循环金额
        BigDecimal loopMoney = BigDecimal.ZERO;
        //循环折扣金额
        BigDecimal entireDiscountAmountTmp = BigDecimal.ZERO;
        // The walk runs from the last item to the first. loopMoney sums each visited item's money,
        // and the item that brings it to the base takes the remainder. With a rate of 80 over
        // items of 30 and 70: the 70 item gets 70-56 = 14, and the 30 item closes the total and
        // gets 20-14 = 6.
        for (int i = discountItems.size() - 1; i >= 0; i--) {
            BasketItem discountItem = discountItems.get(i);
            // 原价金额
            BigDecimal originalMoney = itemMoney(discountItem, entireDiscountGroup.getDiscountModel(), DiscountMode.Enjoy_Promotion);
            if (originalMoney.compareTo(BigDecimal.ZERO) == 0) {
                // Zero-money items get no composite and add nothing to loopMoney.
                continue; // 如果原价金额为0，则直接跳过
            }
            DiscountComposite discountComposite = new DiscountComposite(entireDiscountGroup, discountItem);
            discountComposite.setDiscountMode(DiscountMode.Enjoy_Promotion);
            discountComposite.setCalculateType(CalculateType.Money); // 优惠金额
            discountComposite.setDiscountType(DiscountType.ENTIRE_DISCOUNT); // 优惠类型
            // Items carrying a pass-product discount are tagged Additional, and the amount helpers
            // read such items with SubjectType.Others.
            if (discountItem.hasDiscountType(DiscountType.CUSTOMER_PASS_PRODUCT_DISCOUNT)) {
                discountComposite.setSubjectType(SubjectType.Additional);
            }
            discountComposite.setQuantity(discountItem.getQuantity()); // 赋值数量
            discountComposite.setDiscount(entireDiscount); // 赋值折扣
            loopMoney = loopMoney.add(originalMoney);
            // 最后一项分配剩余的减免金额
            if (loopMoney.compareTo(originalTotalMoney) == 0) {
                // The remainder absorbs the per-item rounding differences, so the shares sum
                // exactly to entireDiscountAmount. This happens only when loopMoney equals the
                // base exactly.
                discountComposite.setDiscountMoney(entireDiscountAmount.subtract(entireDiscountAmountTmp));
            } else {
                // Share = money minus rounded(money*rate/100). It uses the possibly recomputed
                // rate stored on the composite.
                discountComposite.setDiscountMoney(originalMoney.subtract(DecimalUtils.roundMoneyByRule(originalMoney.multiply(discountComposite.getDiscount()).divide(DecimalUtils.hundred, DecimalUtils.divisionScale, BigDecimal.ROUND_HALF_UP))));
            }
            entireDiscountAmountTmp = entireDiscountAmountTmp.add(discountComposite.getDiscountMoney());
            BigDecimal discountTotalPrice = itemPrice(discountItem,entireDiscountGroup.getDiscountModel(), DiscountMode.Enjoy_Promotion);
            // Stores the unit price minus (money after reduction)/quantity. With price 10,
            // quantity 7, money 70 and reduction 14, this gives 10-56/7 = 2. A zero quantity makes
            // the divide throw ArithmeticException.
            discountComposite.setDiscountPrice(discountTotalPrice.subtract(DecimalUtils.roundSixDecimals(originalMoney.subtract(discountComposite.getDiscountMoney()).divide(discountComposite.getQuantity(), DecimalUtils.divisionScale, BigDecimal.ROUND_HALF_UP)))); // 折后单价
            discountComposite.setCredentialPrice(discountTotalPrice); // 凭证单价
            discountComposite.setCredentialMoney(originalMoney); // 凭证金额
            // Each composite is attached to its item here, and the group goes to the session only
            // after the loop.
            discountItem.addDiscountComposite(discountComposite); // 赋值折扣数据
        }
        // 设置折扣组
        discountSession.addCompositeGroup(entireDiscountGroup);
        return true;
    }

    /**
     * 整单指定金额
     */
    private boolean applyEntireDeductAmount(DiscountContext discountContext, DiscountSession discountSession, List<BasketItem> discountItems) {
        // Serves both the fixed-deduction and the target-price switches when payable money is
        // non-zero; resolveDeductBase decides which base is used.
        DiscountModel discountModel = new DiscountModel(getDiscountModelType());
        //折扣前应付金额
        BigDecimal originalTotalMoney = sumItemMoney(discountItems, discountModel, null);
        // 抵扣的金额
        BigDecimal entireDiscountAmount = resolveDeductBase(discountContext, discountSession, discountItems);

        //抵扣金额不超过应付金额时，虚拟定制金额项目不参与分摊
        if (entireDiscountAmount.compareTo(sumPayableMoney(discountItems, discountModel, null)) <= 0) {
            //移除虚拟定制金额项目,不参与折扣金额分摊
            for (int i = discountItems.size() - 1; i >= 0; i--) {
                if (discountItems.get(i).isVirtualFixPrice()) {
                    discountItems.remove(i);
                }
            }
            //虚拟定制金额项目金额不参与折扣，所以需要重新计算折扣前应付金额
            originalTotalMoney = sumItemMoney(discountItems, discountModel, null);
        }
        // A disabled result returns true before any group exists. Otherwise the overall rate kept
        // is (total-deduction)*100/total: a total of 200 with a deduction of 50 gives 75.
        if (!discountSession.getDiscountResult().getEnabled()) {
            return true;
        }
        //整单指定优惠的总优惠率
        BigDecimal entireDiscountSum = DecimalUtils.roundEightDecimals(originalTotalMoney.subtract(entireDiscountAmount).multiply(DecimalUtils.hundred).divide(originalTotalMoney, DecimalUtils.divisionScale, BigDecimal.ROUND_HALF_UP));
        //新建折扣组
        DiscountCompositeGroup entireDiscountGroup = createCompositeGroup(discountContext);
        //折扣方案使用次数
        entireDiscountGroup.addUseCount(1);
        //计算不享受促销部分价格
        BigDecimal noEnjoyPromotionMoney = sumItemMoney(discountItems, entireDiscountGroup.getDiscountModel(), DiscountMode.No_Enjoy_Promotion);
        // The non-promotion part first takes its proportional share of the deduction. With a total
        // of 200, 40 of it non-promotion and a deduction of 50, that share is 50*40/200 = 10. The
        // remaining 40 is then spread over the other 160.
        if (noEnjoyPromotionMoney.compareTo(BigDecimal.ZERO) != 0) {
            BigDecimal noEnjoyTmp = DecimalUtils.roundMoneyByRule(entireDiscountAmount.multiply(noEnjoyPromotionMoney).divide(originalTotalMoney, DecimalUtils.divisionScale, BigDecimal.ROUND_HALF_UP));//不参与的优惠金额=固定金额*不享受促销比例
            // Both passes use the same overall rate for their per-item shares. Only the remainder
            // item of each pass adjusts its part to that pass's total.
            allocateDiscountWithFixedRate(discountItems, entireDiscountGroup, noEnjoyPromotionMoney, noEnjoyTmp, entireDiscountSum, DiscountMode.No_Enjoy_Promotion);
            // Base and amount are reduced, so the promotion pass below works only on what is left.
            entireDiscountAmount = entireDiscountAmount.subtract(noEnjoyTmp);
            originalTotalMoney = originalTotalMoney.subtract(noEnjoyPromotionMoney);
        }
        //计算享受促销部分价格
        if (originalTotalMoney.compareTo(BigDecimal.ZERO) != 0) {
            // When all the money was non-promotion, the second pass is skipped.
            allocateDiscountWithFixedRate(discountItems, entireDiscountGroup, originalTotalMoney, entireDiscountAmount, entireDiscountSum, DiscountMode.Enjoy_Promotion);
        }
        // 设置折扣组
        discountSession.addCompositeGroup(entireDiscountGroup);
        return true;
    }

    /**
     * 分配折扣金额
     */
    private void allocateDiscountWithFixedRate(List<BasketItem> discountItems, DiscountCompositeGroup entireDiscountGroup,
                                               BigDecimal total, BigDecimal entireDiscountAmount, BigDecimal entireDiscountSum,
                                               DiscountMode enjoyPromotion) {
        // 已折扣
        BigDecimal discounted = BigDecimal.ZERO;
        //累计分配的减免金额
        BigDecimal deductionSum = BigDecimal.ZERO;
        // The per-item share comes from the fixed rate, not from a proportion. With a rate of 75
        // over items of 120 and 40 and an amount of 40: the 40 item gets 40-30 = 10, and the 120
        // item closes the total and gets 40-10 = 30.
        for (int i = discountItems.size() - 1; i >= 0; i--) {
            BasketItem discountItem = discountItems.get(i);
            // 原价金额
            BigDecimal originalMoney = itemMoney(discountItem, entireDiscountGroup.getDiscountModel(), enjoyPromotion);
            // Zero-money items get no composite and do not add to the running sum.
            if (originalMoney.compareTo(BigDecimal.ZERO) == 0) {
                continue; // 如果原价金额为0，则直接跳过
            }
            DiscountComposite discountComposite = new DiscountComposite(entireDiscountGroup, discountItem);
            discountComposite.setDiscountMode(enjoyPromotion);
            discountComposite.setCalculateType(CalculateType.Money); // 优惠金额
            discountComposite.setDiscountType(DiscountType.ENTIRE_DISCOUNT); // 优惠类型
            if (discountItem.hasDiscountType(DiscountType.CUSTOMER_PASS_PRODUCT_DISCOUNT)) {
                discountComposite.setSubjectType(SubjectType.Additional);
            }
            discountComposite.setQuantity(discountItem.getQuantity()); // 赋值数量
            discountComposite.setDiscount(entireDiscountSum); // 赋值折扣
            // 凭证价格
            discountComposite.setCredentialPrice(itemPrice(discountItem, entireDiscountGroup.getDiscountModel(), enjoyPromotion));
            discountComposite.setCredentialMoney(itemMoney(discountItem, entireDiscountGroup.getDiscountModel(), enjoyPromotion));
            // 积累已计算的折扣金额
            discounted = discounted.add(originalMoney);
            // 最后一项分配剩余的减免金额
            if (discounted.compareTo(total) == 0) {
                // The remainder goes to the item whose money makes the running sum equal the pass
                // total exactly.
                discountComposite.setDiscountMoney(entireDiscountAmount.subtract(deductionSum));
            } else {
                // 减免金额=凭证金额-凭证金额*折扣比例/100
                discountComposite.setDiscountMoney(discountComposite.getCredentialMoney().subtract(DecimalUtils.roundMoneyByRule(discountComposite.getCredentialMoney().multiply(discountComposite.getDiscount()).divide(DecimalUtils.hundred, DecimalUtils.divisionScale, BigDecimal.ROUND_HALF_UP))));
            }
            // deductionSum tracks what has been handed out, so the remainder item can take the
            // exact balance.
            deductionSum = deductionSum.add(discountComposite.getDiscountMoney());
            BigDecimal discountTotalPrice = discountComposite.getCredentialPrice();
            // The credential money is used here, as on the rate path, so the total is divided by
            // quantity before subtracting from the unit price.
            discountComposite.setDiscountPrice(discountTotalPrice.subtract(DecimalUtils.roundSixDecimals(discountComposite.getCredentialMoney().subtract(discountComposite.getDiscountMoney()).divide(discountComposite.getQuantity(), DecimalUtils.divisionScale, BigDecimal.ROUND_HALF_UP)))); // 折后单价
            // 赋值折扣数据
            discountItem.addDiscountComposite(discountComposite);
        }
    }

    /**
     * 整单指定价格
     */
    private boolean applyEntirePriceDiscount(DiscountContext discountContext, DiscountSession discountSession, List<BasketItem> discountItems) {
        //抵扣金额
        BigDecimal resolvedDeductBase = resolveDeductBase(discountContext, discountSession, discountItems);
        //抵扣金额不超过应付金额时，虚拟定制金额项目不参与分摊
        if (resolvedDeductBase.compareTo(sumPayableMoney(discountItems, new DiscountModel(getDiscountModelType()), null)) <= 0) {
            //移除虚拟定制金额项目,不参与折扣金额分摊
            for (int i = discountItems.size() - 1; i >= 0; i--) {
                // Same backward removal as on the other paths. Here the totals are then recomputed
                // on original money rather than payable money.
                if (discountItems.get(i).isVirtualFixPrice()) {
                    discountItems.remove(i);
                }
            }
        }
        // A disabled result returns true with no group created. From here on, shares follow each
        // item's original money.
        if (!discountSession.getDiscountResult().getEnabled()) {
            return true;
        }
        //新建折扣组
        DiscountCompositeGroup entirePriceDiscountGroup = createCompositeGroup(discountContext);
        //折扣方案使用次数
        entirePriceDiscountGroup.addUseCount(1);
        //原价总金额
        BigDecimal originalTotalPrice = sumOriginalMoney(discountItems, entirePriceDiscountGroup.getDiscountModel(), null);
        //不享受促销金额
        BigDecimal noEnjoyPromotionMoney = sumOriginalMoney(discountItems, entirePriceDiscountGroup.getDiscountModel(), DiscountMode.No_Enjoy_Promotion);
        //原价总金额 = 总金额 - 不参与部分的优惠金额
        if (noEnjoyPromotionMoney.compareTo(BigDecimal.ZERO) != 0) {
            // The non-promotion share is the deduction times its fraction of the original total. A
            // deduction of 30 with 50 non-promotion out of 150 gives 10, leaving 20 over the other
            // 100.
            BigDecimal noEnjoyTmp = DecimalUtils.roundMoneyByRule(resolvedDeductBase.multiply(noEnjoyPromotionMoney).divide(originalTotalPrice, DecimalUtils.divisionScale, BigDecimal.ROUND_HALF_UP));//不参与的优惠金额=固定金额*不参与原价/总原价
            allocateDiscount(discountItems, entirePriceDiscountGroup, noEnjoyPromotionMoney, noEnjoyTmp, DiscountMode.No_Enjoy_Promotion);
            resolvedDeductBase = resolvedDeductBase.subtract(noEnjoyTmp);
            originalTotalPrice = originalTotalPrice.subtract(noEnjoyPromotionMoney);
        }
        //享受促销金额
        allocateDiscount(discountItems, entirePriceDiscountGroup, originalTotalPrice, resolvedDeductBase, DiscountMode.Enjoy_Promotion);
        discountSession.addCompositeGroup(entirePriceDiscountGroup);
        return true;
    }

    /**
     * 不参与和参与的计算折扣金额
     */
    private void allocateDiscount(List<BasketItem> discountItems, DiscountCompositeGroup entirePriceDiscountGroup, BigDecimal originalTotalPrice, BigDecimal resolvedDeductBase, DiscountMode discountMode) {
        // 已折扣
        BigDecimal discounted = BigDecimal.ZERO;
        //累计分配的减免金额
        BigDecimal deductionSum = BigDecimal.ZERO;
        // Shares are proportional to original money. With a deduction of 20 over items of 60 and
        // 40: the 40 item gets 20*40/100 = 8, and the 60 item closes the total and gets 12. Unlike
        // the other loops, zero-money items are not skipped here.
        for (int i = discountItems.size() - 1; i >= 0; i--) {
            BasketItem discountItem = discountItems.get(i);
            // 原价金额
            BigDecimal originalMoney = itemOriginalMoney(discountItem, entirePriceDiscountGroup.getDiscountModel(), discountMode);
            DiscountComposite discountComposite = new DiscountComposite(entirePriceDiscountGroup, discountItem);
            discountComposite.setDiscountMode(discountMode);
            discountComposite.setCalculateType(CalculateType.Money); // 优惠金额
            discountComposite.setDiscountType(DiscountType.ENTIRE_DISCOUNT); // 优惠类型
            if (discountItem.hasDiscountType(DiscountType.CUSTOMER_PASS_PRODUCT_DISCOUNT)) {
                discountComposite.setSubjectType(SubjectType.Additional);
            }
            discountComposite.setQuantity(discountItem.getQuantity()); // 赋值数量
            // This path works from amounts, not a rate, so the recorded rate is zero.
            discountComposite.setDiscount(BigDecimal.ZERO); // 赋值折扣
            // 凭证价格
            discountComposite.setCredentialPrice(itemPrice(discountItem, entirePriceDiscountGroup.getDiscountModel(), discountMode));
            discountComposite.setCredentialMoney(itemMoney(discountItem, entirePriceDiscountGroup.getDiscountModel(), discountMode));
            // 积累已计算的原价金额
            discounted = discounted.add(originalMoney);
            // 最后一项分配剩余的减免金额
            if (discounted.compareTo(originalTotalPrice) == 0) {
                discountComposite.setDiscountMoney(resolvedDeductBase.subtract(deductionSum));
            } else {
                // The share is rounded(deduction*itemOriginal/totalOriginal). The total is the sum
                // of the same mode's original money.
                discountComposite.setDiscountMoney(DecimalUtils.roundMoneyByRule(resolvedDeductBase.multiply(originalMoney).divide(originalTotalPrice, DecimalUtils.divisionScale, BigDecimal.ROUND_HALF_UP)));
            }
            deductionSum = deductionSum.add(discountComposite.getDiscountMoney());
            // Per-unit money after the reduction, rounded to six places. The stored price is the
            // unit price minus this value.
            BigDecimal discountPrice = DecimalUtils.roundSixDecimals(discountComposite.getCredentialMoney().subtract(discountComposite.getDiscountMoney()).divide(discountComposite.getQuantity(), DecimalUtils.divisionScale, BigDecimal.ROUND_HALF_UP));
            discountComposite.setDiscountPrice(discountComposite.getCredentialPrice().subtract(discountPrice)); // 折后单价
            // 赋值折扣数据
            discountItem.addDiscountComposite(discountComposite);
            // 如果已经处理完，则退出循环
            if (deductionSum.compareTo(resolvedDeductBase) == 0) {
                // The walk stops once the full deduction has been handed out, so items earlier in
                // the list get no composite. A zero deduction stops the walk after the first item,
                // which gets a zero share.
                break;
            }
        }
    }

    /**
     * 抵扣金额（整单指定金额和整单指定价格）
     */
    private BigDecimal resolveDeductBase(DiscountContext discountContext, DiscountSession discountSession, List<BasketItem> discountItems) {
        // When both switches are on, the target price is used over the fixed deduction.
        if(discountContext.isOpenEntirePrice()){
            return computeEntirePriceBase(discountContext, discountSession, discountItems);
        } else {
            return getEntireDeductAmountBase(discountContext, discountSession, discountItems);
        }
    }

    /**
     * 整单指定金额
     */
    private BigDecimal getEntireDeductAmountBase(DiscountContext discountContext, DiscountSession discountSession, List<BasketItem> discountItems) {
        // A configured deduction of 300 against 250 of item money is cut to 250.
        DiscountModel discountModel = new DiscountModel(getDiscountModelType());
        // 总原价
        BigDecimal totalOriginalMoney = sumItemMoney(discountItems, discountModel, null);
        // 折扣金额
        BigDecimal resolvedDeductBase = discountContext.getEntireDeductAmount();
        // The deduction is capped at the total money of the discounted items, so the amount taken
        // off never exceeds what is being charged for them.
        if (resolvedDeductBase.compareTo(totalOriginalMoney) > 0) {
            // 如果折扣金额大于总原价，则折扣金额等于总原价
            resolvedDeductBase = totalOriginalMoney;
        }
        // 这样保证最后抵扣减免金额不超过总原价
        return resolvedDeductBase;
    }

    /**
     * 整单指定价格
     */
    private BigDecimal computeEntirePriceBase(DiscountContext discountContext, DiscountSession discountSession, List<BasketItem> discountItems) {
        // Works out how much must come off the eligible items for the order to land on the target
        // price. The target and the with-tax total are both reduced by pass-product discounts,
        // service fees, the with-tax money of items outside this discount and, when the switch is
        // on, the tax of the other items. The eligible money is then scaled by target over
        // remaining with-tax total.
        DiscountModel discountModel =new DiscountModel(getDiscountModelType());
        //-----------------------数据准备------------------------//
        //其他折扣(不参与整单折扣的商品集合)
        List<BasketItem> findOtherDiscountItems = collectUnmatchedItems(discountSession, discountItems);
        //所有商品总价
        BigDecimal originalTotalMoney = sumItemMoney(discountSession.getBasketItems(), discountModel, null);
        //参与整单折扣的商品金额
        BigDecimal findOtherDiscountMoneyWithTax = originalTotalMoney.subtract(sumTotalMoney(discountModel, null, findOtherDiscountItems));
        //含税额
        BigDecimal taxMoney = discountSession.getBasketAmountWithFees();
        //指定金额
        BigDecimal entirePriceAmount = discountContext.getEntirePrice().subtract(discountSession.getPassProductDiscountTotalAmountWithTax());
        //如果是按照折扣结果计算服务费以及服务费计税，则需要计算是否含有服务费
        BigDecimal tax = computeServiceFee(discountContext,discountSession,findOtherDiscountItems,originalTotalMoney);

        //含税额需要减去计算的服务费以及计税
        taxMoney = taxMoney.subtract(tax);
        //应减金额减掉服务费以及计税部分
        entirePriceAmount = entirePriceAmount.subtract(tax);

        //含税折后金额
        BigDecimal totalMoneyWithTax = sumTotalMoneyWithTax(discountModel, null, findOtherDiscountItems);
        //含税额减去不参与整单折扣的商品含税金额
        taxMoney = taxMoney.subtract(totalMoneyWithTax);
        //应减金额需要减去不参与整单折扣的商品含税折后总金额
        entirePriceAmount = entirePriceAmount.subtract(totalMoneyWithTax);

        //减去参与整单折扣的商品的税额
        BigDecimal unListedSalesTax = sumTaxOfUnlisted(discountSession, findOtherDiscountItems);
        // unListedSalesTax is zero unless tax by original price is switched on; see
        // sumTaxOfUnlisted.
        taxMoney = taxMoney.subtract(unListedSalesTax);
        entirePriceAmount = entirePriceAmount.subtract(unListedSalesTax);
        //应减金额最小为0
        if (entirePriceAmount.compareTo(BigDecimal.ZERO) < 0) {
            // A target at or below what is already fixed is floored at zero, so no negative amount
            // reaches the scaling below.
            entirePriceAmount = BigDecimal.ZERO;
        }
        //-----------------------计算整单折扣金额------------------------//
        if (taxMoney.compareTo(BigDecimal.ZERO) == 0) {
            //返回 -应减金额/(1+价外费用率)
            return DecimalUtils.roundMoneyByRule(BigDecimal.ZERO.subtract(entirePriceAmount).divide(BigDecimal.ONE.add(computeFeeRate(discountContext, discountSession)), DecimalUtils.divisionScale, BigDecimal.ROUND_HALF_UP));
        }
        // Reduction = eligible money minus eligible money*target/with-tax base. With 100 eligible,
        // a with-tax base of 120 and a target of 90, that is 100-75 = 25, bringing the money to
        // 75, which scales to 90.
        return findOtherDiscountMoneyWithTax.subtract(DecimalUtils.roundMoneyByRule(entirePriceAmount.multiply(findOtherDiscountMoneyWithTax).divide(taxMoney, DecimalUtils.divisionScale, BigDecimal.ROUND_HALF_UP)));
    }

    /**
     * 计算价外费用率
     */
    private BigDecimal computeFeeRate(DiscountContext discountContext, DiscountSession discountSession) {
        // Fee fractions are summed. With tax 10 and service 5 based on the result and taxed, the
        // rate is 0.10+0.05+0.05*0.10 = 0.155. The tax part depends only on the first basket item
        // needing tax.
        BigDecimal rate = BigDecimal.ZERO;
        //判断是否收取消费税
        BigDecimal taxFeeRate = discountContext.getTaxFeeRate();
        if (taxFeeRate != null && discountSession.getBasketItems().get(0).needCollectTax()) {
            rate = rate.add(taxFeeRate.divide(DecimalUtils.hundred, DecimalUtils.divisionScale, BigDecimal.ROUND_HALF_UP));
        }
        //服务费计算
        BigDecimal serviceFeeRate = discountContext.getServiceFeeRate();
        //是否基于折扣结果计算
        if (serviceFeeRate != null && DiscountSwitch.serviceFeeBaseOnDiscountResult(discountContext.getUserId())) {
            //服务费比例
            BigDecimal sfProportion = serviceFeeRate.divide(DecimalUtils.hundred, DecimalUtils.divisionScale, BigDecimal.ROUND_HALF_UP);
            //加上服务费比例
            rate = rate.add(sfProportion);
            //是否征收消费税
            if (DiscountSwitch.serviceFeeLevyTax(discountContext.getUserId()) && discountContext.getTaxFeeRate() != null) {
                //加上消费税比例
                rate = rate.add(sfProportion.multiply(discountContext.getTaxFeeRate().divide(DecimalUtils.hundred, DecimalUtils.divisionScale, BigDecimal.ROUND_HALF_UP)));
            }
        }
        return rate;
    }

    /**
     * 计算服务费
     */
    private BigDecimal computeServiceFee(DiscountContext discountContext, DiscountSession discountSession, List<BasketItem> findOtherDiscountItems, BigDecimal totalMoney) {
        // 判断是否基于折扣结果计算服务费，如果不是，则直接返回服务费
        if (!DiscountSwitch.serviceFeeBaseOnDiscountResult(discountContext.getUserId())) {
            // When service fees are not based on the discount result, the session's existing
            // service and tax fee is subtracted as is.
            return discountSession.getServiceAndTaxFee();
        }
        if (totalMoney.compareTo(BigDecimal.ZERO) != 0) {
            // Recomputed for the items outside this discount, so only their fees are taken from
            // the target. A zero order total yields no fee.
            return discountSession.computeServiceAndTaxFee(findOtherDiscountItems);
        } else {
            return BigDecimal.ZERO;
        }
    }

    /**
     * 获取其他折扣（不参与整单折扣的商品集合）
     */
    private List<BasketItem> collectUnmatchedItems(DiscountSession discountSession, List<BasketItem> discountItems) {
        // An item goes in only if it is neither eligible for the whole-order discount nor in the
        // list being discounted. contains relies on BasketItem equality.
        List<BasketItem> unmatchedItems = new ArrayList<>();
        for (BasketItem item : discountSession.getBasketItems()) {
            // 排除整单折扣适用的商品以及本次参与分摊的商品
            if (!DiscountEligibility.isApplicable(item, DiscountModelType.ENTIRE_DISCOUNT) && !discountItems.contains(item)) {
                unmatchedItems.add(item);
            }
        }
        return unmatchedItems;
    }

    /**
     * 计算应付金额（不含虚拟定制金额项目）
     */
    private BigDecimal sumPayableMoney(List<BasketItem> fixOptimalDiscountItems, DiscountModel entireDiscountModel, DiscountMode enjoyPromotion) {
        // Virtual fixed-price items are left out. Callers compare this sum against the reduction
        // to decide whether those items get removed.
        BigDecimal sum = BigDecimal.ZERO;
        for(BasketItem BasketItem :fixOptimalDiscountItems){
            if(BasketItem.isVirtualFixPrice()){
                continue;
            }
            sum = sum.add(itemMoney(BasketItem,entireDiscountModel, enjoyPromotion));
        }
        return sum;
    }

    /**
     * 应付金额（不含税）
     */
    private BigDecimal sumTotalMoney(DiscountModel discountModel, DiscountMode discountMode,List<BasketItem> findOtherDiscountItems){
        // Plain sum of item money for the items outside this discount. The caller subtracts it
        // from the basket total to get the eligible part.
        BigDecimal sum = BigDecimal.ZERO;
        for(BasketItem BasketItem :findOtherDiscountItems){
            sum = sum.add(itemMoney(BasketItem, discountModel, discountMode));
        }
        return sum;
    }

    /**
     * 不在其他折扣集合中的商品税额之和（按原价计税时）
     */
    private BigDecimal sumTaxOfUnlisted(DiscountSession discountSession, List<BasketItem> findOtherDiscountItems) {
        // With tax by original price off, no item tax is subtracted from the target.
        if (!DiscountSwitch.openTaxByOriginal(discountSession.getDiscountContext().getUserId())) {
            //没有开启原价计算，则不计算以下的逻辑
            return BigDecimal.ZERO;
        }
        BigDecimal taxMoney = BigDecimal.ZERO;
        for (BasketItem BasketItem : discountSession.getBasketItems()) {
            if (findOtherDiscountItems.contains(BasketItem)) {
                continue;
            }
            // Adds the tax of every basket item not in the given list, read with all-null
            // arguments.
            taxMoney = taxMoney.add(BasketItem.getTotalTaxMoney(null, null, null));
        }
        return taxMoney;
    }

    /**
     * 不参与整单折扣的商品含税金额之和
     */
    private BigDecimal sumTotalMoneyWithTax(DiscountModel discountModel, DiscountMode discountMode, List<BasketItem> findOtherDiscountItems) {
        // With-tax money of the items outside this discount, taken off both the target and the tax
        // base.
        BigDecimal sum = BigDecimal.ZERO;
        for(BasketItem BasketItem :findOtherDiscountItems){
            sum = sum.add(itemMoneyWithTax(BasketItem, discountModel, discountMode));
        }
        return sum;
    }
    /**
     * 计算折后金额
     */
    private BigDecimal sumItemMoney(List<BasketItem> items,DiscountModel model, DiscountMode discountMode){
        // Sums money through itemMoney, so pass-product items are read with SubjectType.Others.
        BigDecimal sum = BigDecimal.ZERO;
        for(BasketItem item :items){
            sum = sum.add(itemMoney(item, model, discountMode));
        }
        return sum;
    }

    /**
     * 计算原价金额
     */
    private BigDecimal sumOriginalMoney(List<BasketItem> items,DiscountModel model, DiscountMode discountMode){
        // Original-money counterpart of sumItemMoney, used only by the target-price allocation.
        BigDecimal sum = BigDecimal.ZERO;
        for(BasketItem item :items){
            sum = sum.add(itemOriginalMoney(item, model, discountMode));
        }
        return sum;
    }

    /**
     * 获取商品含税金额
     */
    private BigDecimal itemMoneyWithTax(BasketItem item,DiscountModel model, DiscountMode discountMode){
        // The four item readers share one rule: items carrying a pass-product discount are read
        // with SubjectType.Others, and all others with a null subject.
        if (item.hasDiscountType(DiscountType.CUSTOMER_PASS_PRODUCT_DISCOUNT)) {
            return item.getTotalMoneyWithTax(model, discountMode, SubjectType.Others);
        }else{
            return item.getTotalMoneyWithTax(model, discountMode, null);
        }
    }

    /**
     * 获取商品折后金额
     */
    private BigDecimal itemMoney(BasketItem item,DiscountModel model, DiscountMode discountMode){
        // The money every payable and allocation sum here is built from.
        if (item.hasDiscountType(DiscountType.CUSTOMER_PASS_PRODUCT_DISCOUNT)) {
            return item.getTotalMoney(model, discountMode, SubjectType.Others);
        }else{
            return item.getTotalMoney(model, discountMode, null);
        }
    }

    /**
     * 获取商品原价金额
     */
    private BigDecimal itemOriginalMoney(BasketItem item,DiscountModel model, DiscountMode discountMode){
        // Used for shares in allocateDiscount, while credential money there still comes from
        // itemMoney.
        if (item.hasDiscountType(DiscountType.CUSTOMER_PASS_PRODUCT_DISCOUNT)) {
            return item.getTotalOriginalMoney(model, discountMode, SubjectType.Others);
        }else{
            return item.getTotalOriginalMoney(model, discountMode, null);
        }
    }

    /**
     * 获取商品价格
     */
    private BigDecimal itemPrice(BasketItem item,DiscountModel model, DiscountMode discountMode){
        // Recorded as the credential unit price, from which the stored discount price is derived.
        if (item.hasDiscountType(DiscountType.CUSTOMER_PASS_PRODUCT_DISCOUNT)) {
            return item.getTotalPrice(model, discountMode, SubjectType.Others);
        }else{
            return item.getTotalPrice(model, discountMode, null);
        }
    }
}
