/*
 * Records one discount applied to one basket item inside a discount group, and keeps its money,
 * unit price, rate and point figures consistent as items are merged or split by quantity. bind and
 * unbind keep the composite listed in both its group and its basket item. A merge or a split first
 * snapshots the after-discount price and money. It then resets quantity and base amounts from the
 * items and rebuilds the discount fields according to calculateType, recomputing the dependent
 * figures through BasketCalculator. Customer points move in proportion to quantity. When two
 * composites from different groups merge, group references, use counts and expected rule items
 * move to the surviving group.
 */
package cn.garravan.valririo.checkout.vo;

import cn.garravan.valririo.checkout.util.BasketCalculator;
import cn.garravan.valririo.checkout.util.DecimalUtils;

import java.math.BigDecimal;
import java.util.List;

public class DiscountComposite implements Cloneable {
    /**
     * 优惠组
     */
    private transient DiscountCompositeGroup discountCompositeGroup;
    /**
     * 该组合关联的原篮子菜品
     */
    private transient BasketItem basketItem;

    /**
     * 计算类型
     */
    private CalculateType calculateType;
    /**
     * 优惠类型
     */
    private DiscountType discountType;

    /**
     * 优惠的对象
     */
    private SubjectType subjectType;
    /**
     * 优惠方式
     */
    private DiscountMode discountMode;
    /**
     * 优惠基数金额
     */
    private BigDecimal credentialMoney = BigDecimal.ZERO;
    /**
     * 优惠基数单价
     */
    private BigDecimal credentialPrice = BigDecimal.ZERO;
    /**
     * 该组合对应的商品数量
     */
    private BigDecimal quantity = BigDecimal.ZERO;

    /**
     * Grouping key, built lazily by getMatchKey and cached; a split copies it to the new composite
     * as is, so it is never rebuilt from later field changes.
     */
    private String matchKey;
    /**
     * Discount rate; for a calculateType other than Money, MoneyAfter or Price it is the figure
     * kept fixed while money and unit price are recomputed from it.
     */
    private BigDecimal discount = BigDecimal.ZERO;
    private BigDecimal discountMoney = BigDecimal.ZERO;//优惠金额
    private BigDecimal discountPrice = BigDecimal.ZERO;//优惠单价

    /**
     * Points and the money they cover are totals for the whole quantity; the getApplied methods at
     * the end derive per-unit values from them.
     */
    private BigDecimal customerPoint = BigDecimal.ZERO;
    private BigDecimal moneyFromCustomerPoint = BigDecimal.ZERO;
    /**
     * Only composites with this flag set count toward the group's getTotalFinaOffsetMoney.
     */
    private boolean isOpenIncome = false;

    /**
     * Business-side discount figures, set from outside; getFinaOffsetMoney compares
     * busiDiscountMoney with discountMoney.
     */
    private BigDecimal busiDiscount = BigDecimal.ZERO;
    private BigDecimal busiDiscountMoney = BigDecimal.ZERO;
    private BigDecimal busiDiscountPrice = BigDecimal.ZERO;

    private long customerPrivilegeCardItemId;

    /**
     * Only stores the two references; the composite is not in either list until bind is called.
     */
    public DiscountComposite(DiscountCompositeGroup discountCompositeGroup, BasketItem basketItem) {
        this.discountCompositeGroup = discountCompositeGroup;
        this.basketItem = basketItem;
    }

    /**
     * 将当前优惠组合绑定到优惠组和商品
     */
    public void bind() {
        // 绑定到DiscountCompositeGroup
        List<DiscountComposite> discountComposites = discountCompositeGroup.getDiscountComposites();
        // contains uses equals, which this class does not override, so this is an identity check
        // and calling bind twice adds nothing.
        if (!discountComposites.contains(this)) {
            discountComposites.add(this);
        }

        // 绑定到BasketItem
        List<DiscountComposite> basketDiscountComposites = basketItem.getDiscountComposites();
        if (!basketDiscountComposites.contains(this)) {
            basketDiscountComposites.add(this);
        }
    }

    /**
     * remove uses the same identity equality, so only this instance leaves each list, and a list
     * that does not hold it is left unchanged.
     */
    public void unbind() {
        discountCompositeGroup.getDiscountComposites().remove(this);
        basketItem.getDiscountComposites().remove(this);
    }

    /**
     * 按数量合并一个优惠组合到当前优惠组合
     */
    public void mergeByQuantity(BasketItem srcItem, DiscountComposite srcComposite) {
        // The snapshot must be taken first, because mergeBaseByQuantity overwrites credentialMoney
        // and credentialPrice, and the MoneyAfter and Price branches need the values from before.
        BeforeState beforeState = getBeforeStateOfMerge(srcItem, srcComposite);

        mergeBaseByQuantity(srcItem, srcComposite);

        mergeBusiByQuantity(srcItem, srcComposite, beforeState);

        // Points are plain totals, so they are summed with no recalculation.
        customerPoint = customerPoint.add(srcComposite.customerPoint);
        moneyFromCustomerPoint = moneyFromCustomerPoint.add(srcComposite.moneyFromCustomerPoint);
    }

    /**
     * 合并所有基础元素
     */
    public void mergeBaseByQuantity(BasketItem srcItem, DiscountComposite srcComposite) {
        //基础属性相加
        this.quantity = this.quantity.add(srcComposite.getQuantity());
        // Base money and price are read again from srcItem instead of being added to the current
        // values, so they reflect whatever quantity srcItem holds at call time.
        this.credentialMoney = srcItem.getTotalMoney(this.discountCompositeGroup.getDiscountModel(), discountMode, subjectType);
        this.credentialPrice = srcItem.getTotalPrice(this.discountCompositeGroup.getDiscountModel(), discountMode, subjectType);

        //合并组
        this.mergeGroup(srcComposite);
    }

    /**
     * 合并组
     */
    public void mergeGroup(DiscountComposite srcComposite) {
        //同一个，就不需要合并了
        if (this.discountCompositeGroup == srcComposite.getDiscountCompositeGroup()) {
            // Same group object: its count, composites and rule items already belong here, so
            // there is nothing to move.
            return;
        }
        //来源组
        DiscountCompositeGroup srcGroup = srcComposite.getDiscountCompositeGroup();
        // The use count moves to the target and is zeroed at the source, so a later merge from the
        // same source group cannot add it twice.
        this.discountCompositeGroup.addUseCount(srcGroup.getUseCount());
        srcGroup.setUseCount(0);//清零，避免重复相加

        //将组内优惠组合全部的组信息指向新的组
        for (DiscountComposite composite : srcGroup.getDiscountComposites()) {
            // Every composite in the source group, srcComposite included if it is listed there, is
            // re-pointed at this group; addDiscountComposite appends without a duplicate check.
            composite.setDiscountCompositeGroup(this.discountCompositeGroup);
            this.discountCompositeGroup.addDiscountComposite(composite);
        }
        // The source list is cleared after the loop, not inside it, so the list being iterated is
        // never modified.
        srcGroup.getDiscountComposites().clear();

        //将来源组的预期促销规则全部转化到新组
        for (ExpectedMatchedRuleItem expectedMatchedRuleItem : srcGroup.getExpectedRuleItems()) {
            // addExpectedRuleItem folds entries that share the same expected rule into one entry
            // by adding their counts.
            this.discountCompositeGroup.addExpectedRuleItem(expectedMatchedRuleItem);
        }
        srcGroup.getExpectedRuleItems().clear();
    }

    /**
     * The unit price is this composite's own after-discount price, while the money is the combined
     * after-discount total of both sides, e.g. 100−20 plus 50−10 gives 120.
     */
    private BeforeState getBeforeStateOfMerge(BasketItem srcItem, DiscountComposite srcComposite) {
        BeforeState beforeState = new BeforeState();
        //当前优惠后单价
        beforeState.setDiscountedPrice(this.credentialPrice.subtract(discountPrice));
        //当前优惠后金额 + 来源优惠后金额
        BigDecimal discountedMoney = this.credentialMoney.subtract(discountMoney).add(srcComposite.credentialMoney.subtract(srcComposite.discountMoney));
        beforeState.setDiscountedMoney(discountedMoney);
        return beforeState;
    }

    /**
     * 合并其余业务元素
     */
    private void mergeBusiByQuantity(BasketItem srcItem, DiscountComposite srcComposite, BeforeState beforeState) {
        // Each calculateType keeps a different figure fixed across the merge. Money sums the
        // discount amounts. MoneyAfter keeps the combined after-discount total, e.g. a new
        // credentialMoney of 150 minus the snapshot of 120 gives a discountMoney of 30. Price
        // keeps this side's after-discount unit price, e.g. credential 10 minus snapshot 8 keeps a
        // discountPrice of 2. Any other type keeps the rate and rebuilds money and price from it.
        if (this.calculateType == CalculateType.Money) {
            this.discountMoney = this.discountMoney.add(srcComposite.discountMoney);
            //重新计算依赖的折扣和单价
            BasketCalculator.recalcFromMoney(this);
        } else if (this.calculateType == CalculateType.MoneyAfter) {
            //取差的方式计算优惠金额
            this.discountMoney = this.credentialMoney.subtract(beforeState.discountedMoney);
            //重新计算依赖的折扣和单价
            BasketCalculator.recalcFromMoney(this);
        } else if (this.calculateType == CalculateType.Price) {
            //取差的方式计算折扣单价
            this.discountPrice = this.credentialPrice.subtract(beforeState.discountedPrice);
            BasketCalculator.recalcFromPrice(this);
        } else {
            //按折扣重新计算优惠数额
            BasketCalculator.recalcFromDiscount(this);
        }
    }

    /**
     * Creates the split-off composite in the same group, copying the type fields and matchKey,
     * with quantity and base amounts from newItem. This composite loses that quantity and takes
     * its base amounts from oldItem.
     */
    private DiscountComposite splitBaseByQuantity(BasketItem newItem, BasketItem oldItem) {
        DiscountComposite newComposite = new DiscountComposite(discountCompositeGroup, newItem);
        newComposite.matchKey = matchKey;
        newComposite.setDiscountType(discountType);
        newComposite.setDiscountMode(discountMode);
        newComposite.setSubjectType(subjectType);
        newComposite.setCalculateType(calculateType);
        BigDecimal quantity = newItem.getQuantity();
        newComposite.setQuantity(quantity);
        // this.quantity is reduced here, which is why splitByQuantity adds newItem's quantity back
        // when it computes the share rate.
        this.quantity = this.quantity.subtract(quantity);
        newComposite.setCredentialMoney(newItem.getTotalMoney(discountCompositeGroup.getDiscountModel(), discountMode, subjectType));//优惠基数金额
        newComposite.setCredentialPrice(newItem.getTotalPrice(discountCompositeGroup.getDiscountModel(), discountMode, subjectType));//优惠基数单价

        this.credentialMoney = oldItem.getTotalMoney(discountCompositeGroup.getDiscountModel(), discountMode, subjectType);
        this.credentialPrice = oldItem.getTotalPrice(discountCompositeGroup.getDiscountModel(), discountMode, subjectType);

        return newComposite;
    }

    /**
     * Captures unit price and money after discount before splitBaseByQuantity replaces the base
     * amounts; both sides of the split are measured against these values.
     */
    private BeforeState getBeforeStateOfSplit(BasketItem newItem) {
        BeforeState beforeState = new BeforeState();
        beforeState.setDiscountedPrice(this.credentialPrice.subtract(this.discountPrice));
        beforeState.setDiscountedMoney(this.credentialMoney.subtract(this.discountMoney));
        return beforeState;
    }

    /**
     * 按数量拆分一个优惠组合
     */
    public DiscountComposite splitByQuantity(BasketItem newItem, BasketItem oldItem) {
        //拆分前的参数备份
        BeforeState beforeState = getBeforeStateOfSplit(oldItem);

        //优惠组合分配
        DiscountComposite newComposite = splitBaseByQuantity(newItem, oldItem);

        //分担比率
        BigDecimal newRate = DecimalUtils.divideOrFallback(newItem.getQuantity(), this.quantity.add(newItem.getQuantity()), BigDecimal.ZERO);

        //拆分其余元素
        splitBusiByQuantity(newItem, oldItem, newComposite, beforeState, newRate);

        //积分按数量比例拆分
        BigDecimal customerPoint = this.customerPoint.multiply(newRate);
        // newRate is the split-off quantity over the pre-split total, because splitBaseByQuantity
        // has already reduced this.quantity: splitting 2 off 5 leaves 3 here and gives
        // 2/(3+2)=0.4, so 10 points give a share of 4.
        BigDecimal moneyFromCustomerPoint = this.moneyFromCustomerPoint.multiply(newRate);
        newComposite.setCustomerPoint(DecimalUtils.roundTwoDecimals(customerPoint));
        newComposite.setMoneyFromCustomerPoint(DecimalUtils.roundMoneyByRule(moneyFromCustomerPoint));

        // This side keeps the original minus the rounded share, so the two halves always add back
        // to the pre-split totals and any rounding residue stays here.
        this.customerPoint = this.customerPoint.subtract(newComposite.getCustomerPoint());
        this.moneyFromCustomerPoint = this.moneyFromCustomerPoint.subtract(newComposite.getMoneyFromCustomerPoint());
        // The returned composite is not yet in its group's or item's list; bind adds it there.
        return newComposite;
    }

    /**
     * Each calculateType splits a different figure. Money gives the new part a rounded share of
     * discountMoney and leaves the rest here. MoneyAfter shares the after-discount money instead:
     * a snapshot of 80 at rate 0.4 gives 32, so a new credential of 40 yields a discountMoney of
     * 8, and this side keeps 48, which with a credential of 60 makes its discountMoney 12. Price
     * keeps the pre-split after-discount unit price on both sides. Any other type copies the rate
     * and recomputes both sides from it.
     */
    private void splitBusiByQuantity(BasketItem newItem, BasketItem oldItem, DiscountComposite newComposite, BeforeState beforeState, BigDecimal newRate) {
        if (this.calculateType == CalculateType.Money) {
            //按比例分担
            newComposite.setDiscountMoney(DecimalUtils.roundMoneyByRule(this.discountMoney.multiply(newRate)));
            //重新计算依赖的折扣和单价
            BasketCalculator.recalcFromMoney(newComposite);

            //剩余优惠留在当前组合
            this.discountMoney = this.discountMoney.subtract(newComposite.getDiscountMoney());
            //重新计算其余优惠参数
            BasketCalculator.recalcFromMoney(this);
        } else if (this.calculateType == CalculateType.MoneyAfter) {
            //按比例分担优惠后金额，再用差值得到优惠金额
            BigDecimal discountedMoney = DecimalUtils.roundMoneyByRule(beforeState.discountedMoney.multiply(newRate));
            // The share is rounded before the subtraction, so the remainder left on this side
            // absorbs the rounding.
            BigDecimal newMoney = newComposite.credentialMoney.subtract(discountedMoney);
            newComposite.discountMoney = newMoney;
            //重新计算依赖的折扣和单价
            BasketCalculator.recalcFromMoney(newComposite);

            //分担前的优惠后金额 - 分担出去的优惠后金额
            BigDecimal totalMoney = beforeState.discountedMoney.subtract(discountedMoney);
            //优惠的差
            BigDecimal offset = this.credentialMoney.subtract(totalMoney);
            this.discountMoney = offset;
            //重新计算依赖的折扣和单价
            BasketCalculator.recalcFromMoney(this);
        } else if (this.calculateType == CalculateType.Price) {
            //因为是减后的单价，所以剩余数量的单价不变 新数量的单价就基于总数量的单价变化量去分担
            newComposite.setDiscountPrice(newComposite.getCredentialPrice().subtract(beforeState.discountedPrice));

            BasketCalculator.recalcFromPrice(newComposite);

            // Both sides subtract the same snapshot, so the split leaves the after-discount unit
            // price unchanged.
            this.discountPrice = this.credentialPrice.subtract(beforeState.discountedPrice);
            BasketCalculator.recalcFromPrice(this);
        } else {
            //同步之前的折扣率
            newComposite.setDiscount(discount);
            BasketCalculator.recalcFromDiscount(newComposite);

            BasketCalculator.recalcFromDiscount(this);
        }
    }

    public DiscountCompositeGroup getDiscountCompositeGroup() {
        return discountCompositeGroup;
    }

    public void setDiscountCompositeGroup(DiscountCompositeGroup discountCompositeGroup) {
        this.discountCompositeGroup = discountCompositeGroup;
    }

    public BasketItem getBasketItem() {
        return basketItem;
    }

    public void setBasketItem(BasketItem basketItem) {
        this.basketItem = basketItem;
    }

    public DiscountType getDiscountType() {
        return discountType;
    }

    public void setDiscountType(DiscountType discountType) {
        this.discountType = discountType;
    }

    public CalculateType getCalculateType() {
        return calculateType;
    }

    public void setCalculateType(CalculateType calculateType) {
        this.calculateType = calculateType;
    }

    public DiscountMode getDiscountMode() {
        return discountMode;
    }

    public void setDiscountMode(DiscountMode discountMode) {
        this.discountMode = discountMode;
    }

    public SubjectType getSubjectType() {
        return subjectType;
    }

    public void setSubjectType(SubjectType subjectType) {
        this.subjectType = subjectType;
    }

    public BigDecimal getCredentialMoney() {
        return credentialMoney;
    }

    public void setCredentialMoney(BigDecimal credentialMoney) {
        this.credentialMoney = credentialMoney;
    }

    public BigDecimal getCredentialPrice() {
        return credentialPrice;
    }

    public void setCredentialPrice(BigDecimal credentialPrice) {
        this.credentialPrice = credentialPrice;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    public BigDecimal getDiscount() {
        return discount;
    }

    public void setDiscount(BigDecimal discount) {
        this.discount = discount;
    }

    public BigDecimal getDiscountMoney() {
        return discountMoney;
    }

    public void setDiscountMoney(BigDecimal discountMoney) {
        this.discountMoney = discountMoney;
    }

    public BigDecimal getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(BigDecimal discountPrice) {
        this.discountPrice = discountPrice;
    }

    public BigDecimal getCustomerPoint() {
        return customerPoint;
    }

    public void setCustomerPoint(BigDecimal customerPoint) {
        this.customerPoint = customerPoint;
    }

    public BigDecimal getMoneyFromCustomerPoint() {
        return moneyFromCustomerPoint;
    }

    public void setMoneyFromCustomerPoint(BigDecimal moneyFromCustomerPoint) {
        this.moneyFromCustomerPoint = moneyFromCustomerPoint;
    }

    public boolean isOpenIncome() {
        return isOpenIncome;
    }

    public void setOpenIncome(boolean openIncome) {
        isOpenIncome = openIncome;
    }

    public BigDecimal getBusiDiscount() {
        return busiDiscount;
    }

    public void setBusiDiscount(BigDecimal busiDiscount) {
        this.busiDiscount = busiDiscount;
    }

    public BigDecimal getBusiDiscountMoney() {
        return busiDiscountMoney;
    }

    public void setBusiDiscountMoney(BigDecimal busiDiscountMoney) {
        this.busiDiscountMoney = busiDiscountMoney;
    }

    public BigDecimal getBusiDiscountPrice() {
        return busiDiscountPrice;
    }

    public void setBusiDiscountPrice(BigDecimal busiDiscountPrice) {
        this.busiDiscountPrice = busiDiscountPrice;
    }

    public long getCustomerPrivilegeCardItemId() {
        return customerPrivilegeCardItemId;
    }

    public void setCustomerPrivilegeCardItemId(long customerPrivilegeCardItemId) {
        this.customerPrivilegeCardItemId = customerPrivilegeCardItemId;
    }

    /**
     * Shallow copy: the group, basket item, BigDecimal fields and cached matchKey are shared with
     * the original, transient fields included. Returns null only if super.clone throws, which it
     * does not while the class implements Cloneable.
     */
    @Override
    public DiscountComposite clone() {
        DiscountComposite copy = null;
        try {
            copy = (DiscountComposite) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return copy;
    }

    /**
     * 当前优惠组合匹配输入参数
     * 规则如下:
     * 为null的参数不参与匹配，其余参数须与当前值相同
     */
    public boolean match(DiscountMode discountMode, SubjectType subjectType) {
        // With both arguments null the result is always true.
        if (discountMode != null) {
            if (!this.discountMode.equals(discountMode)) {
                return false;
            }
        }

        if (subjectType != null) {
            if (!this.subjectType.equals(subjectType)) {
                return false;
            }
        }

        return true;
    }

    public String getMatchKey() {
        // Built once and cached, so later changes to type, mode, subject or discount do not alter
        // a key already built.
        if (matchKey == null) {
            StringBuilder key = new StringBuilder();
            key.append(discountType).append(";");
            key.append(calculateType).append(";");
            key.append(discountMode).append(";");
            key.append(subjectType).append(";");

            // Gradient discounts also key on the rate, so composites that differ only in rate get
            // different keys.
            if (discountType == DiscountType.PROMOTION_GRADIENT_DISCOUNT) {
                key.append(discount).append(";");//梯度折扣 折扣匹配
            }

            matchKey = key.toString();
        }

        return matchKey;
    }

    /**
     * 金融冲销金额(业务优惠金额 - 优惠金额)
     */
    public BigDecimal getFinaOffsetMoney() {
        // For example, a business discount of 10 and an applied discount of 8 give 2; the result
        // is negative when the applied discount is the larger.
        return this.busiDiscountMoney.subtract(discountMoney);
    }

    public Long getPromotionRuleUid() {
        // Each of these rule getters walks from the group to its discount model to the rule
        // configuration, so the group and its model must be set.
        return discountCompositeGroup.getDiscountModel().getPromotionRuleConfiguration().getPromotionRule().getUid();
    }

    public Long getPromotionRuleUserId() {
        return discountCompositeGroup.getDiscountModel().getPromotionRuleConfiguration().getPromotionRule().getUserId();
    }

    public Long getPromotionCouponUid() {
        return discountCompositeGroup.getDiscountModel().getPromotionRuleConfiguration().getPromotionCoupon().getUid();
    }

    public Long getPointExchangeRuleUid() {
        return discountCompositeGroup.getDiscountModel().getPromotionRuleConfiguration().getMemberPromotionRule().getUid();
    }

    public BigDecimal getAppliedCustomerPoint() {
        // Per-unit points: the total is divided by quantity with half-up rounding at
        // divisionScale, then rounded again; a zero quantity makes divide throw
        // ArithmeticException.
        BigDecimal result = this.customerPoint.divide(quantity, DecimalUtils.divisionScale, BigDecimal.ROUND_HALF_UP);
        return DecimalUtils.roundTwoDecimals(result);
    }

    public BigDecimal getAppliedMoneyFromCustomerPoint() {
        BigDecimal result = this.moneyFromCustomerPoint.divide(quantity, DecimalUtils.divisionScale, BigDecimal.ROUND_HALF_UP);
        // The per-unit point money uses the same division, then roundMoneyByRule instead of
        // two-place rounding.
        return DecimalUtils.roundMoneyByRule(result);
    }

    /**
     * Non-static inner class holding the snapshot taken before a merge or split; it is created for
     * each call and not kept.
     */
    private class BeforeState {
        private BigDecimal discountedPrice;
        private BigDecimal discountedMoney;

        public BigDecimal getDiscountedPrice() {
            return discountedPrice;
        }

        public void setDiscountedPrice(BigDecimal discountedPrice) {
            this.discountedPrice = discountedPrice;
        }

        public BigDecimal getDiscountedMoney() {
            return discountedMoney;
        }

        public void setDiscountedMoney(BigDecimal discountedMoney) {
            this.discountedMoney = discountedMoney;
        }
    }
}
