/*
 * Models one ordinary basket line: a sell price, a quantity and a list of add-on priced items,
 * each carrying its own running discounted money and unit price. initDiscounted rebuilds every
 * discounted figure from the original prices and replays the stored discount composites.
 * addDiscountComposite applies one composite, either to a single subject or, when it names no
 * subject, split into a sell part and an add-on part. shareDiscount subtracts an amount from the
 * sell totals or spreads it over the matching add-on items in proportion to their original price.
 * The aggregate getters sum sell and add-on figures, filtered by subject type, discount mode and
 * key. setTax spreads a total tax over the same pieces, and the match-key methods turn pricing
 * fields and composites into strings.
 */
package cn.garravan.valririo.checkout.vo;

import cn.garravan.valririo.checkout.promotion.PromotionBundle;
import cn.garravan.valririo.checkout.promotion.PromotionRule2;
import cn.garravan.valririo.checkout.util.BasketCalculator;
import cn.garravan.valririo.checkout.util.DecimalUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 普通商品，继承购物篮条目
 */
public class NormalBasketItem extends BasketItem {

    /**
     * 商品销售单价
     */
    private BigDecimal sellPrice;

    /**
     * 单品总行金额 = 销售单价 * 数量
     */
    private BigDecimal sellMoney;

    /**
     * 商品折后单价 = 销售单价按各类活动折扣算完后
     */
    private BigDecimal discountedSellPrice;

    /**
     * 商品折后销售金额
     */
    private BigDecimal discountedSellMoney;

    /**
     * 商品折后税额
     */
    private BigDecimal discountedSellTaxMoney = BigDecimal.ZERO;

    /**
     * 商品折后单位税额
     */
    private BigDecimal discountedSellTaxPrice = BigDecimal.ZERO;

    /**
     * 加价商品项
     */
    private List<AdditionalPriceItem> additionalPriceItems = new ArrayList<>();

    public BigDecimal getSellPrice() {
        return sellPrice;
    }

    public void setSellPrice(BigDecimal sellPrice) {
        this.sellPrice = sellPrice;
    }

    public BigDecimal getSellMoney() {
        return sellMoney;
    }

    public void setSellMoney(BigDecimal sellMoney) {
        this.sellMoney = sellMoney;
    }

    /**
     * Appends a new add-on item with the given key, package uid, price and discount flag, and
     * returns this so calls can be chained; no check is made for a repeated key. Discounted
     * figures for the new item are only set when initDiscounted runs.
     */
    public NormalBasketItem addAdditionalPriceItems(String key, long packageUid, BigDecimal price, boolean enjoyDiscount) {
        AdditionalPriceItem additionalPriceItem = new AdditionalPriceItem();
        additionalPriceItem.setPrice(price);
        additionalPriceItem.setEnjoyDiscount(enjoyDiscount);
        additionalPriceItem.setKey(key);
        additionalPriceItem.setPackageUid(packageUid);
        this.additionalPriceItems.add(additionalPriceItem);
        return this;
    }

    /**
     * Returns the list held by this item, not a copy, so changes a caller makes to it change this
     * basket line too.
     */
    public List<AdditionalPriceItem> getAdditionalPriceItems() {
        return additionalPriceItems;
    }

    /**
     * Replaces the list reference outright; clone uses this to attach a separate list of copied
     * items.
     */
    public void setAdditionalPriceItems(List<AdditionalPriceItem> additionalPriceItems) {
        this.additionalPriceItems = additionalPriceItems;
    }

    /**
     * A customer price counts as active only when it is set and differs in value from sellPrice.
     * compareTo ignores scale, so 10.0 and 10.00 count as equal and give false; sellPrice must be
     * non-null whenever customerPrice is set.
     */
    @Override
    public boolean isOpenCustomerPrice() {
        return this.customerPrice != null && this.customerPrice.compareTo(this.sellPrice) != 0;
    }

    @Override
    public boolean isOpenCustomerDiscount() {
        // A customer discount that compares equal to DecimalUtils.hundred counts as no discount,
        // so only other non-null values report true.
        return this.customerDiscount != null && this.customerDiscount.compareTo(DecimalUtils.hundred) != 0;
    }

    @Override
    public boolean isOpenManualPrice() {
        // Same rule as the customer price: set and different in value from sellPrice, with
        // sellPrice required whenever manualPrice is set.
        return this.manualPrice != null && this.manualPrice.compareTo(this.sellPrice) != 0;
    }

    @Override
    public boolean isOpenManualDiscount() {
        // A manual discount of 100 in value (100, 100.0 and 100.00 alike) counts as not active.
        return this.manualDiscount != null && this.manualDiscount.compareTo(new BigDecimal(100)) != 0;
    }

    @Override
    public boolean isOpenManualGift() {
        // manualGift is a Boolean that may be null; null is read as false rather than unboxed.
        return this.manualGift != null && this.manualGift;
    }

    @Override
    public void initDiscounted() {
        // sellMoney is recomputed as sellPrice times quantity, rounded by roundMoneyByRule. For
        // example, 3.50 × 2 gives 7.00 before rounding.
        this.sellMoney = DecimalUtils.roundMoneyByRule(this.sellPrice.multiply(this.quantity));
        // The discounted figures are reset to the undiscounted ones before any composite is
        // replayed; without this reset, each call would subtract the same discounts a second time.
        this.discountedSellPrice = this.sellPrice;
        this.discountedSellMoney = this.sellMoney;
        // Each add-on item resets its own discounted figures from this line's quantity, so the
        // add-on and sell totals start from the same base.
        for (AdditionalPriceItem additionalPriceItem : this.additionalPriceItems) {
            additionalPriceItem.initDiscounted(this.quantity);
        }
        // Stored composites are replayed in list order through shareDiscount. A composite whose
        // subject type is null, or whose discount money is zero, changes nothing.
        for (DiscountComposite discountComposite : this.discountComposites) {
            this.shareDiscount(discountComposite.getDiscountCompositeGroup().getDiscountModel(), discountComposite.getDiscountMode(), discountComposite.getSubjectType(), discountComposite.getDiscountMoney(),
                    discountComposite.getDiscountPrice());
        }
    }

    @Override
    public void addDiscountComposite(DiscountComposite discountComposite) {
        // A composite with no subject is split. The sell part is computed first, and the add-on
        // part takes whatever the sell part did not use.
        if (discountComposite.getSubjectType() == null) {
            // The total covers the discounted sell money (only when the mode is null or
            // Enjoy_Promotion) plus the discounted money of add-ons matching the mode. It is read
            // before any share is applied, because the sell ratio must use the pre-discount split.
            BigDecimal totalMoney = this.getTotalMoney(discountComposite.getDiscountCompositeGroup().getDiscountModel(), discountComposite.getDiscountMode(), null);
            // Java evaluates addSellDiscountComposite first, so its shared discount is already off
            // the sell figures when the add-on part is built. The add-on totals read there are not
            // affected, since the sell share only touches the sell fields.
            addAdditionalDiscountComposite(discountComposite, addSellDiscountComposite(discountComposite, totalMoney));
        } else {
            // A composite that already has a subject is bound, its subject is renamed to the
            // internal form, and it is then shared in full.
            discountComposite.bind();
            updateDiscountCompositeSubject(discountComposite);
            this.shareDiscount(discountComposite.getDiscountCompositeGroup().getDiscountModel(), discountComposite.getDiscountMode(), discountComposite.getSubjectType(), discountComposite.getDiscountMoney(),
                    discountComposite.getDiscountPrice());
        }
    }

    /**
     * Maps the external subject names to internal ones: Goods becomes Sell and Others becomes
     * Additional. Sell, Additional and null are left as they are.
     */
    private void updateDiscountCompositeSubject(DiscountComposite discountComposite) {
        SubjectType subjectType = discountComposite.getSubjectType();
        if (subjectType == SubjectType.Goods) {
            discountComposite.setSubjectType(SubjectType.Sell);
        } else if (subjectType == SubjectType.Others) {
            discountComposite.setSubjectType(SubjectType.Additional);
        }
    }

    /**
     * Returns null when matching add-ons have zero discounted money in total, for example when
     * there are none or none match the mode; in that case no add-on part is created. When
     * sellDiscountComposite is null, because the mode was not Enjoy_Promotion, the add-on part
     * takes the whole composite.
     */
    private DiscountComposite addAdditionalDiscountComposite(DiscountComposite discountComposite, DiscountComposite sellDiscountComposite) {
        BigDecimal additionalTotalMoney = getTotalAdditionalMoney(discountComposite.getDiscountCompositeGroup().getDiscountModel(), discountComposite.getDiscountMode(), null);
        if (additionalTotalMoney.compareTo(BigDecimal.ZERO) == 0) {
            return null;
        }
        // The add-on part is a clone of the full composite, re-subjected as Additional, whose
        // credential money and price are the current discounted add-on totals for the mode.
        DiscountComposite additionalDiscountComposite = discountComposite.clone();
        additionalDiscountComposite.setSubjectType(SubjectType.Additional);
        additionalDiscountComposite.setCredentialMoney(additionalTotalMoney);
        additionalDiscountComposite.setCredentialPrice(this.getTotalAdditionalPrice(discountComposite.getDiscountCompositeGroup().getDiscountModel(), discountComposite.getDiscountMode(), null));

        // Sets the add-on part's discount to what remains after the sell part. This must run
        // before bind and shareDiscount, which read the final amounts.
        handleAdditionalBusiDiscount(discountComposite, sellDiscountComposite, additionalDiscountComposite);
        // Points money left for the add-ons is the composite's amount minus the sell part's
        // amount. For example, 10.00 minus 7.50 leaves 2.50; the figure is not rounded again,
        // because the sell part is already rounded.
        BigDecimal compositePoint = discountComposite.getMoneyFromCustomerPoint();
        additionalDiscountComposite.setMoneyFromCustomerPoint(sellDiscountComposite != null ? compositePoint.subtract(sellDiscountComposite.getMoneyFromCustomerPoint()) : compositePoint);

        // Customer points are split the same way: the remainder after the sell part, or all of
        // them when there is no sell part.
        BigDecimal customerPoint = discountComposite.getCustomerPoint();
        additionalDiscountComposite.setCustomerPoint(sellDiscountComposite != null ? customerPoint.subtract(sellDiscountComposite.getCustomerPoint()) : customerPoint);

        // Bound and then applied through shareDiscount, which spreads the amount over the matching
        // add-on items.
        additionalDiscountComposite.bind();
        this.shareDiscount(additionalDiscountComposite.getDiscountCompositeGroup().getDiscountModel(), additionalDiscountComposite.getDiscountMode(), additionalDiscountComposite.getSubjectType(),
                additionalDiscountComposite.getDiscountMoney(), additionalDiscountComposite.getDiscountPrice());
        return additionalDiscountComposite;
    }

    /**
     * Money and MoneyAfter both give the add-on part the remaining discount money; Price gives it
     * the remaining discount price. Any other calculate type leaves the clone's copied values in
     * place and only runs recalcFromDiscount on them. For example, composite money 12.00 with a
     * sell part of 9.00 leaves 3.00 for the add-ons.
     */
    private void handleAdditionalBusiDiscount(DiscountComposite discountComposite, DiscountComposite sellDiscountComposite, DiscountComposite additionalDiscountComposite) {
        if (discountComposite.getCalculateType() == CalculateType.Money) {
            BigDecimal compositMoney = discountComposite.getDiscountMoney();
            additionalDiscountComposite.setDiscountMoney(sellDiscountComposite != null ? compositMoney.subtract(sellDiscountComposite.getDiscountMoney()) : compositMoney);
            BasketCalculator.recalcFromMoney(additionalDiscountComposite);
        } else if (discountComposite.getCalculateType() == CalculateType.MoneyAfter) {
            BigDecimal compositMoney = discountComposite.getDiscountMoney();
            additionalDiscountComposite.setDiscountMoney(sellDiscountComposite != null ? compositMoney.subtract(sellDiscountComposite.getDiscountMoney()) : compositMoney);
            BasketCalculator.recalcFromMoney(additionalDiscountComposite);
        } else if (discountComposite.getCalculateType() == CalculateType.Price) {
            BigDecimal compositPrice = discountComposite.getDiscountPrice();
            additionalDiscountComposite.setDiscountPrice(sellDiscountComposite != null ? compositPrice.subtract(sellDiscountComposite.getDiscountPrice()) : compositPrice);
            BasketCalculator.recalcFromPrice(additionalDiscountComposite);
        } else {
            BasketCalculator.recalcFromDiscount(additionalDiscountComposite);
        }
    }

    /**
     * Only the Enjoy_Promotion mode produces a sell part; any other mode returns null, so the
     * add-on part absorbs everything. The mode is compared with equals, so it must be non-null
     * here.
     */
    private DiscountComposite addSellDiscountComposite(DiscountComposite discountComposite, BigDecimal totalMoney) {
        if (!discountComposite.getDiscountMode().equals(DiscountMode.Enjoy_Promotion)) {
            return null;
        }
        // The sell part is a clone re-subjected as Goods, with credentials taken from the current
        // discounted sell money and price.
        DiscountComposite sellDiscountComposite = discountComposite.clone();
        sellDiscountComposite.setSubjectType(SubjectType.Goods);
        sellDiscountComposite.setCredentialMoney(this.getSellMoneyAfterDiscount());
        sellDiscountComposite.setCredentialPrice(this.getSellPriceAfterDiscount());

        // The ratio is discounted sell money divided by the total, at divisionScale, rounded half
        // up, and falls back to 1 when the total is zero. For example, sell 80 and add-ons 20 give
        // a ratio of 0.8, so a discount money of 10 gives the sell part 8.00 and leaves 2.00 for
        // the add-ons.
        BigDecimal ratio = new BigDecimal(1);
        if (totalMoney.compareTo(BigDecimal.ZERO) != 0) {
            ratio = sellDiscountComposite.getCredentialMoney().divide(totalMoney, DecimalUtils.divisionScale, BigDecimal.ROUND_HALF_UP);
        }
        handleSellBusiDiscount(discountComposite, sellDiscountComposite, ratio);

        // Points money is scaled by the ratio and rounded by roundMoneyByRule; customer points are
        // scaled and rounded to two decimals. The add-on part later takes the exact remainder of
        // both.
        sellDiscountComposite.setMoneyFromCustomerPoint(DecimalUtils.roundMoneyByRule(discountComposite.getMoneyFromCustomerPoint().multiply(ratio)));
        sellDiscountComposite.setCustomerPoint(DecimalUtils.roundTwoDecimals(discountComposite.getCustomerPoint().multiply(ratio)));

        // The part is bound before being shared, and shareDiscount reads its discount money and
        // price after that.
        sellDiscountComposite.bind();
        this.shareDiscount(sellDiscountComposite.getDiscountCompositeGroup().getDiscountModel(), sellDiscountComposite.getDiscountMode(), sellDiscountComposite.getSubjectType(),
                sellDiscountComposite.getDiscountMoney(), sellDiscountComposite.getDiscountPrice());
        return sellDiscountComposite;
    }

    /**
     * Money and MoneyAfter scale the composite's discount money by the ratio, rounded by
     * roundMoneyByRule. Price scales the discount price, rounded to six decimals. Any other type
     * keeps the cloned values and only recalculates from the discount.
     */
    private void handleSellBusiDiscount(DiscountComposite discountComposite, DiscountComposite sellDiscountComposite, BigDecimal ratio) {
        if (discountComposite.getCalculateType() == CalculateType.Money) {
            sellDiscountComposite.setDiscountMoney(DecimalUtils.roundMoneyByRule(discountComposite.getDiscountMoney().multiply(ratio)));
            BasketCalculator.recalcFromMoney(sellDiscountComposite);
        } else if (discountComposite.getCalculateType() == CalculateType.MoneyAfter) {
            sellDiscountComposite.setDiscountMoney(DecimalUtils.roundMoneyByRule(discountComposite.getDiscountMoney().multiply(ratio)));
            BasketCalculator.recalcFromMoney(sellDiscountComposite);
        } else if (discountComposite.getCalculateType() == CalculateType.Price) {
            sellDiscountComposite.setDiscountPrice(DecimalUtils.roundSixDecimals(discountComposite.getDiscountPrice().multiply(ratio)));
            BasketCalculator.recalcFromPrice(sellDiscountComposite);
        } else {
            BasketCalculator.recalcFromDiscount(sellDiscountComposite);
        }
    }

    /**
     * A zero discount money, compared by value so 0.00 counts, makes the whole call a no-op even
     * when discountPrice is nonzero. Goods and Sell go to the sell figures, Others and Additional
     * to the add-ons, and a null or other subject changes nothing.
     */
    @Override
    public void shareDiscount(DiscountModel discountModel, DiscountMode discountMode, SubjectType subjectType, BigDecimal discountMoney, BigDecimal discountPrice) {
        if (discountMoney.compareTo(BigDecimal.ZERO) == 0) {
            return;
        }
        if (subjectType == SubjectType.Goods || subjectType == SubjectType.Sell) {
            shareSellDiscount(discountMoney, discountPrice);
        } else if (subjectType == SubjectType.Others || subjectType == SubjectType.Additional) {
            shareAdditionalDiscount(discountModel, discountMode, discountMoney, discountPrice);
        }
    }

    /**
     * Money and price are reduced independently by plain subtraction; neither is derived from the
     * other here.
     */
    private void shareSellDiscount(BigDecimal discountMoney, BigDecimal discountPrice) {
        this.discountedSellMoney = this.discountedSellMoney.subtract(discountMoney);
        this.discountedSellPrice = this.discountedSellPrice.subtract(discountPrice);
    }

    /**
     * Walks the add-ons from last to first, skipping zero-priced items and items whose enjoy flag
     * does not match the mode. Each item takes discountMoney × (its price ÷ the original total
     * price). The item at which the running price sum reaches the total instead takes whatever is
     * left, so rounding residue lands on it. For example, prices 6 and 4 with money 1.00: the last
     * item gets 0.40, and the first item gets the remaining 0.60.
     */
    private void shareAdditionalDiscount(DiscountModel discountModel, DiscountMode discountMode, BigDecimal discountMoney, BigDecimal discountPrice) {
        BigDecimal additionalOriginalTotalPrice = getTotalOriginalAdditionalPrice(discountModel, discountMode, null);
        BigDecimal tempIsUsePrice = BigDecimal.ZERO;
        int len = this.additionalPriceItems.size();
        BigDecimal remainMoney = discountMoney;
        BigDecimal remainPrice = discountPrice;
        for (int i = len - 1; i >= 0; i--) {
            AdditionalPriceItem additionalPriceItem = this.additionalPriceItems.get(i);
            // A zero-priced item is skipped before the division, so when the total price is zero
            // no item passes this check and no divide-by-zero can occur.
            if (additionalPriceItem.getPrice().compareTo(BigDecimal.ZERO) != 0 && matchAdditionalItem(additionalPriceItem, discountModel, discountMode, null)) {
                tempIsUsePrice = tempIsUsePrice.add(additionalPriceItem.getPrice());
                if (tempIsUsePrice.compareTo(additionalOriginalTotalPrice) == 0) {
                    additionalPriceItem.setDiscountedMoney(additionalPriceItem.getDiscountedMoney().subtract(remainMoney));
                    additionalPriceItem.setDiscountedPrice(additionalPriceItem.getDiscountedPrice().subtract(remainPrice));
                } else {
                    // The price ratio is taken at divisionScale, rounded half up, and the product
                    // is rounded by roundMoneyByRule. The unrounded remainder is carried in
                    // remainMoney for the final item.
                    BigDecimal proportionPrice = discountMoney.multiply(additionalPriceItem.getPrice().divide(additionalOriginalTotalPrice, DecimalUtils.divisionScale, BigDecimal.ROUND_HALF_UP));
                    proportionPrice = DecimalUtils.roundMoneyByRule(proportionPrice);
                    // The unit-price share uses the same ratio but is rounded to six decimals,
                    // matching the precision used for discounted prices elsewhere in this class.
                    BigDecimal proportionBigDecimal = discountPrice.multiply(additionalPriceItem.getPrice().divide(additionalOriginalTotalPrice, DecimalUtils.divisionScale, BigDecimal.ROUND_HALF_UP));
                    proportionBigDecimal = DecimalUtils.roundSixDecimals(proportionBigDecimal);
                    additionalPriceItem.setDiscountedMoney(additionalPriceItem.getDiscountedMoney().subtract(proportionPrice));
                    additionalPriceItem.setDiscountedPrice(additionalPriceItem.getDiscountedPrice().subtract(proportionBigDecimal));
                    remainMoney = remainMoney.subtract(proportionPrice);
                    remainPrice = remainPrice.subtract(proportionBigDecimal);
                }
            }
        }
    }

    /***
     * 按照类型获取当前优惠组优惠后总金额
     */
    @Override
    public BigDecimal getTotalMoney(DiscountModel discountModel, DiscountMode discountMode, SubjectType subjectType) {
        // With the No_Enjoy_Promotion mode, the sell money is left out and only add-ons without
        // the enjoy flag are summed. With a null mode and null subject, the result is discounted
        // sell money plus every add-on. The key passed down is null, so add-ons of all keys count.
        BigDecimal totalMoney = BigDecimal.ZERO;
        if (subjectType == null || subjectType == SubjectType.Goods || subjectType == SubjectType.Sell) {
            if (discountMode == null || discountMode == DiscountMode.Enjoy_Promotion) {
                totalMoney = totalMoney.add(this.discountedSellMoney);
            }
        }
        if (subjectType == null || subjectType == SubjectType.Others || subjectType == SubjectType.Additional) {
            totalMoney = totalMoney.add(getTotalAdditionalMoney(discountModel, discountMode, null));
        }
        return totalMoney;
    }

    /***
     * 按照类型获取当前优惠组优惠后总单价
     */
    @Override
    public BigDecimal getTotalPrice(DiscountModel discountModel, DiscountMode discountMode, SubjectType subjectType) {
        // Same filtering as getTotalMoney, but summing the discounted unit prices of the sell
        // goods and the matching add-ons.
        BigDecimal totalMoney = BigDecimal.ZERO;
        if (subjectType == null || subjectType == SubjectType.Goods || subjectType == SubjectType.Sell) {
            if (discountMode == null || discountMode == DiscountMode.Enjoy_Promotion) {
                totalMoney = totalMoney.add(this.discountedSellPrice);
            }
        }
        if (subjectType == null || subjectType == SubjectType.Others || subjectType == SubjectType.Additional) {
            totalMoney = totalMoney.add(getTotalAdditionalPrice(discountModel, discountMode, null));
        }
        return totalMoney;
    }

    /***
     * 按照类型获取当前优惠组优惠前总金额
     */
    @Override
    public BigDecimal getTotalOriginalMoney(DiscountModel discountModel, DiscountMode discountMode, SubjectType subjectType) {
        // Undiscounted counterpart of getTotalMoney: sellMoney as last computed by initDiscounted,
        // plus each matching add-on's original money.
        BigDecimal totalMoney = BigDecimal.ZERO;
        if (subjectType == null || subjectType == SubjectType.Goods || subjectType == SubjectType.Sell) {
            if (discountMode == null || discountMode == DiscountMode.Enjoy_Promotion) {
                totalMoney = totalMoney.add(this.sellMoney);
            }
        }
        if (subjectType == null || subjectType == SubjectType.Others || subjectType == SubjectType.Additional) {
            totalMoney = totalMoney.add(getTotalOriginalAdditionalMoney(discountModel, discountMode, null));
        }
        return totalMoney;
    }

    /***
     * 按照类型获取当前优惠组优惠前总单价
     */
    @Override
    public BigDecimal getTotalOriginalPrice(DiscountModel discountModel, DiscountMode discountMode, SubjectType subjectType) {
        // Undiscounted unit prices: sellPrice plus the original prices of the matching add-ons,
        // under the same subject and mode filters.
        BigDecimal totalPrice = BigDecimal.ZERO;
        if (subjectType == null || subjectType == SubjectType.Goods || subjectType == SubjectType.Sell) {
            if (discountMode == null || discountMode == DiscountMode.Enjoy_Promotion) {
                totalPrice = totalPrice.add(this.sellPrice);
            }
        }
        if (subjectType == null || subjectType == SubjectType.Others || subjectType == SubjectType.Additional) {
            totalPrice = totalPrice.add(getTotalOriginalAdditionalPrice(discountModel, discountMode, null));
        }
        return totalPrice;
    }

    /***
     * 获取当前加价商品含税后的优惠总金额
     */
    public BigDecimal getTotalAdditionalMoneyWithTax(DiscountModel discountModel, DiscountMode discountMode, String key) {
        // Tax is added only when needCollectTax() reports true; otherwise the result is the bare
        // discounted add-on money.
        BigDecimal totalAdditionalMoney = getTotalAdditionalMoney(discountModel, discountMode, key);
        if (needCollectTax()) {
            totalAdditionalMoney = totalAdditionalMoney.add(getTotalAdditionalTaxMoney(discountModel, discountMode, key));
        }
        return totalAdditionalMoney;
    }

    /***
     * 获取当前加价商品含税后的优惠总单价
     */
    public BigDecimal getTotalAdditionalPriceWithTax(DiscountModel discountModel, DiscountMode discountMode, String key) {
        // Same as the money variant, but for unit prices, adding each matching add-on's discounted
        // tax price.
        BigDecimal totalAdditionalMoney = getTotalAdditionalPrice(discountModel, discountMode, key);
        if (needCollectTax()) {
            totalAdditionalMoney = totalAdditionalMoney.add(getTotalAdditionalTaxPrice(discountModel, discountMode, key));
        }
        return totalAdditionalMoney;
    }

    /**
     * 获取加价商品的总金额：（折后单价*数量）
     */
    public BigDecimal getTotalAdditionalMoney(DiscountModel discountModel, DiscountMode discountMode, String key) {
        // A non-null key limits the sum to add-ons with that exact key; null means any key.
        BigDecimal totalMoney = BigDecimal.ZERO;
        for (AdditionalPriceItem additionalPriceItem : this.additionalPriceItems) {
            if (matchAdditionalItem(additionalPriceItem, discountModel, discountMode, key)) {
                totalMoney = totalMoney.add(additionalPriceItem.getDiscountedMoney());
            }
        }
        return totalMoney;
    }

    /**
     * 获取加价商品的总折后单价
     */
    public BigDecimal getTotalAdditionalPrice(DiscountModel discountModel, DiscountMode discountMode, String key) {
        BigDecimal totalPrice = BigDecimal.ZERO;
        for (AdditionalPriceItem additionalPriceItem : this.additionalPriceItems) {
            if (matchAdditionalItem(additionalPriceItem, discountModel, discountMode, key)) {
                totalPrice = totalPrice.add(additionalPriceItem.getDiscountedPrice());
            }
        }
        return totalPrice;
    }

    /**
     * 获取加价商品总金额：（原始单价*数量）
     */
    public BigDecimal getTotalOriginalAdditionalMoney(DiscountModel discountModel, DiscountMode discountMode, String key) {
        // Sums each matching add-on's original money, whereas getTotalAdditionalMoney sums the
        // discounted money.
        BigDecimal totalMoney = BigDecimal.ZERO;
        for (AdditionalPriceItem additionalPriceItem : this.additionalPriceItems) {
            if (matchAdditionalItem(additionalPriceItem, discountModel, discountMode, key)) {
                totalMoney = totalMoney.add(additionalPriceItem.getMoney());
            }
        }
        return totalMoney;
    }

    /**
     * 获取加价商品的总单价
     */
    public BigDecimal getTotalOriginalAdditionalPrice(DiscountModel discountModel, DiscountMode discountMode, String key) {
        // Used as the denominator in shareAdditionalDiscount. Zero-priced items add nothing to it,
        // which keeps it consistent with the items that loop skips.
        BigDecimal totalPrice = BigDecimal.ZERO;
        for (AdditionalPriceItem additionalPriceItem : this.additionalPriceItems) {
            if (matchAdditionalItem(additionalPriceItem, discountModel, discountMode, key)) {
                totalPrice = totalPrice.add(additionalPriceItem.getPrice());
            }
        }
        return totalPrice;
    }

    /**
     * 获取可用的总金额（含商品、加价商品)：原始单价*可用数量
     */
    @Override
    public BigDecimal getTotalOriginalUsableMoney(DiscountModel discountModel, DiscountMode discountMode, SubjectType subjectType) {
        // When the whole quantity is usable, the full original totals are returned. Otherwise the
        // unit prices are multiplied by usableQuantity and rounded; for example, sellPrice 5.00
        // with usableQuantity 2 gives 10.00.
        if (this.isUseAll()) {
            return getTotalOriginalMoney(discountModel, discountMode, subjectType);
        }
        BigDecimal totalOriginalMoney = BigDecimal.ZERO;
        if (subjectType == null || subjectType == SubjectType.Goods || subjectType == SubjectType.Sell) {
            if (discountMode == null || discountMode == DiscountMode.Enjoy_Promotion) {
                totalOriginalMoney = totalOriginalMoney.add(DecimalUtils.roundMoneyByRule(this.sellPrice.multiply(this.usableQuantity)));
            }
        }
        if (subjectType == null || subjectType == SubjectType.Others || subjectType == SubjectType.Additional) {
            // Add-on usable money uses this line's usableQuantity, not each add-on item's own
            // quantity.
            totalOriginalMoney = totalOriginalMoney.add(getTotalOriginalAdditionalUsableMoney(discountModel, discountMode, null));
        }
        return totalOriginalMoney;
    }

    /**
     * 获取当前款项可用的折后优惠总金额(含商品、加价商品):折后单价*可用数量
     */
    @Override
    public BigDecimal getTotalUsableMoney(DiscountModel discountModel, DiscountMode discountMode, SubjectType subjectType) {
        // Multiplies the discounted unit price by usableQuantity, so the result can differ by
        // rounding from a proportional share of discountedSellMoney.
        if (this.isUseAll()) {
            return getTotalMoney(discountModel, discountMode, subjectType);
        }
        BigDecimal totalUsableMoney = BigDecimal.ZERO;
        if (subjectType == null || subjectType == SubjectType.Goods || subjectType == SubjectType.Sell) {
            if (discountMode == null || discountMode == DiscountMode.Enjoy_Promotion) {
                totalUsableMoney = totalUsableMoney.add(DecimalUtils.roundMoneyByRule(this.discountedSellPrice.multiply(this.usableQuantity)));
            }
        }
        if (subjectType == null || subjectType == SubjectType.Others || subjectType == SubjectType.Additional) {
            totalUsableMoney = totalUsableMoney.add(getTotalAdditionalUsableMoney(discountModel, discountMode, null));
        }
        return totalUsableMoney;
    }

    /**
     * 获取当前加价商品的可用的总金额：原始单价*可用数量
     */
    public BigDecimal getTotalOriginalAdditionalUsableMoney(DiscountModel discountModel, DiscountMode discountMode, String key) {
        // Each item's product is rounded before it is added, so the sum can differ slightly from
        // rounding the total once.
        BigDecimal totalOriginalMoney = BigDecimal.ZERO;
        for (AdditionalPriceItem additionalPriceItem : this.additionalPriceItems) {
            if (matchAdditionalItem(additionalPriceItem, discountModel, discountMode, key)) {
                totalOriginalMoney = totalOriginalMoney.add(DecimalUtils.roundMoneyByRule(additionalPriceItem.getPrice().multiply(this.usableQuantity)));
            }
        }
        return totalOriginalMoney;
    }

    /**
     * 获取当前加价商品可用的折后优惠总金额:折后单价*可用数量
     */
    public BigDecimal getTotalAdditionalUsableMoney(DiscountModel discountModel, DiscountMode discountMode, String key) {
        // Discounted unit price times usableQuantity per matching add-on, each rounded by
        // roundMoneyByRule before summing.
        BigDecimal totalUsableMoney = BigDecimal.ZERO;
        for (AdditionalPriceItem additionalPriceItem : this.additionalPriceItems) {
            if (matchAdditionalItem(additionalPriceItem, discountModel, discountMode, key)) {
                totalUsableMoney = totalUsableMoney.add(DecimalUtils.roundMoneyByRule(additionalPriceItem.getDiscountedPrice().multiply(this.usableQuantity)));
            }
        }
        return totalUsableMoney;
    }

    /***
     * 按照类型获取当前优惠组优惠后总税额
     */
    @Override
    public BigDecimal getTotalTaxMoney(DiscountModel discountModel, DiscountMode discountMode, SubjectType subjectType) {
        // The sell tax counts only under the same subject and mode conditions as the sell money;
        // add-on tax comes from getTotalAdditionalTaxMoney, which gives zero when taxFeeRate is
        // null.
        BigDecimal totalTaxMoney = BigDecimal.ZERO;
        if (subjectType == null || subjectType == SubjectType.Goods || subjectType == SubjectType.Sell) {
            if (discountMode == null || discountMode == DiscountMode.Enjoy_Promotion) {
                totalTaxMoney = totalTaxMoney.add(this.discountedSellTaxMoney);
            }
        }
        if (subjectType == null || subjectType == SubjectType.Others || subjectType == SubjectType.Additional) {
            totalTaxMoney = totalTaxMoney.add(getTotalAdditionalTaxMoney(discountModel, discountMode, null));
        }
        return totalTaxMoney;
    }

    /***
     * 按照类型获取当前优惠组优惠后总单位税额
     */
    @Override
    public BigDecimal getTotalTaxPrice(DiscountModel discountModel, DiscountMode discountMode, SubjectType subjectType) {
        // Unit-tax counterpart of getTotalTaxMoney, summing discountedSellTaxPrice and the
        // matching add-ons' discounted tax prices.
        BigDecimal totalTaxPrice = BigDecimal.ZERO;
        if (subjectType == null || subjectType == SubjectType.Goods || subjectType == SubjectType.Sell) {
            if (discountMode == null || discountMode == DiscountMode.Enjoy_Promotion) {
                totalTaxPrice = totalTaxPrice.add(this.discountedSellTaxPrice);
            }
        }
        if (subjectType == null || subjectType == SubjectType.Others || subjectType == SubjectType.Additional) {
            totalTaxPrice = totalTaxPrice.add(getTotalAdditionalTaxPrice(discountModel, discountMode, null));
        }
        return totalTaxPrice;
    }

    /**
     * The key is checked first, and the item's key must be non-null whenever a key is given. A
     * null mode matches every item; Enjoy_Promotion matches only items with the enjoy flag;
     * No_Enjoy_Promotion matches only those without it; any other mode matches none.
     */
    private boolean matchAdditionalItem(AdditionalPriceItem additionalPriceItem, DiscountModel discountModel, DiscountMode discountMode, String key) {
        if (key != null && !additionalPriceItem.getKey().equals(key)) {
            return false;
        }
        if (discountMode == null) {
            return true;
        } else if (discountMode.equals(DiscountMode.Enjoy_Promotion) && additionalPriceItem.isEnjoyDiscount()) {
            return true;
        } else {
            return discountMode.equals(DiscountMode.No_Enjoy_Promotion) && !additionalPriceItem.isEnjoyDiscount();
        }
    }

    private boolean isAdditionalItemEnjoyPromotion(AdditionalPriceItem additionalPriceItem, DiscountModel discountModel) {
        if (!additionalPriceItem.isEnjoyDiscount()) {
            return false;
        }
        PromotionRule2 promotionRule2 = additionalPriceItem.getPartRule();
        if (promotionRule2 != null && discountModel != null) {
            PromotionBundle promotionBundle = discountModel.getPromotionRuleConfiguration();
            if (promotionBundle.hasCouponPromotion()) {
                if (promotionRule2.isRequired()) {
                    return false;
                }
                if (promotionRule2.getExceptTagUids().contains(promotionBundle.getPromotionRule().getUid())) {
                    return false;
                }
                return promotionRule2.isExclusive() || promotionRule2.getIncludeTagUids().contains(promotionBundle.getPromotionRule().getUid());
            } else if (discountModel.getPromotionRuleConfiguration().hasPromotionRule()) {
                if (promotionRule2.isRepeatable()) {
                    return false;
                } else {
                    if (promotionRule2.getExceptProductUids().contains(promotionBundle.getPromotionRule().getUid())) {
                        return false;
                    }
                    return promotionRule2.isEnabled() || promotionRule2.getIncludeProductUids().contains(promotionBundle.getPromotionRule().getUid());
                }
            }
        }
        return true;
    }

    /**
     * Returns zero whenever taxFeeRate is null, whatever tax the items hold; otherwise it sums the
     * discounted tax money of the matching add-ons.
     */
    public BigDecimal getTotalAdditionalTaxMoney(DiscountModel discountModel, DiscountMode discountMode, String key) {
        if (this.taxFeeRate == null) {
            return BigDecimal.ZERO;
        }
        BigDecimal totalTaxMoney = BigDecimal.ZERO;
        for (AdditionalPriceItem additionalPriceItem : this.additionalPriceItems) {
            if (matchAdditionalItem(additionalPriceItem, discountModel, discountMode, key)) {
                totalTaxMoney = totalTaxMoney.add(additionalPriceItem.getDiscountedTaxMoney());
            }
        }
        return totalTaxMoney;
    }

    /**
     * Same rule as the money variant: zero without a tax rate, otherwise the sum of the matching
     * add-ons' discounted tax prices.
     */
    public BigDecimal getTotalAdditionalTaxPrice(DiscountModel discountModel, DiscountMode discountMode, String key) {
        if (this.taxFeeRate == null) {
            return BigDecimal.ZERO;
        }
        BigDecimal totalTaxPrice = BigDecimal.ZERO;
        for (AdditionalPriceItem additionalPriceItem : this.additionalPriceItems) {
            if (matchAdditionalItem(additionalPriceItem, discountModel, discountMode, key)) {
                totalTaxPrice = totalTaxPrice.add(additionalPriceItem.getDiscountedTaxPrice());
            }
        }
        return totalTaxPrice;
    }

    /**
     * 获取折扣后含税金额
     */
    public BigDecimal getSellMoneyAfterDiscountWithTax() {
        // The tax is added only when needCollectTax() is true, so callers get the pre-tax figure
        // otherwise.
        if (needCollectTax()) {
            return discountedSellMoney.add(discountedSellTaxMoney);
        } else {
            return discountedSellMoney;
        }
    }

    /**
     * 获取折扣后含税单价
     */
    public BigDecimal getSellPriceAfterDiscountWithTax() {
        if (needCollectTax()) {
            return discountedSellPrice.add(discountedSellTaxPrice);
        } else {
            return discountedSellPrice;
        }
    }

    /**
     * 获取商品折扣后单价
     */
    public BigDecimal getSellPriceAfterDiscount() {
        // The value as reset by initDiscounted and then reduced by each sell-side share.
        return this.discountedSellPrice;
    }

    /**
     * 获取商品折扣后金额
     */
    public BigDecimal getSellMoneyAfterDiscount() {
        return this.discountedSellMoney;
    }


    /**
     * 获取商品折扣后税额
     */
    public BigDecimal getSellTaxMoney() {
        return discountedSellTaxMoney;
    }


    /**
     * 获取商品折扣后单位税额
     */
    public BigDecimal getSellTaxPrice() {
        return discountedSellTaxPrice;
    }

    @Override
    public NormalBasketItem clone() {
        // The add-on list is rebuilt from per-item clones, so discounts applied to the copy do not
        // change the source's add-on items. Other fields are as super.clone leaves them.
        NormalBasketItem normalBasketItem = (NormalBasketItem) super.clone();
        List<AdditionalPriceItem> newAdditionalPriceItems = new ArrayList<>();
        for (AdditionalPriceItem additionalPriceItem : additionalPriceItems) {
            newAdditionalPriceItems.add(additionalPriceItem.clone());
        }
        normalBasketItem.setAdditionalPriceItems(newAdditionalPriceItems);
        return normalBasketItem;
    }

    /**
     * A zero total tax clears the sell tax and every add-on's tax. Otherwise the tax is handed out
     * in order, sell goods first and then add-ons in list order, while both the remaining money
     * and the remaining tax are tracked. Any piece whose discounted money equals the remaining
     * money takes all the remaining tax, so rounding residue is not lost.
     */
    @Override
    public void setTax(BigDecimal totalTax) {
        //税费为零时全部清零
        if (totalTax.compareTo(BigDecimal.ZERO) == 0) {
            this.discountedSellTaxMoney = BigDecimal.ZERO;
            this.discountedSellTaxPrice = BigDecimal.ZERO;

            for (AdditionalPriceItem additionalPriceItem : additionalPriceItems) {
                additionalPriceItem.setDiscountedTaxMoney(BigDecimal.ZERO);
                additionalPriceItem.setDiscountedTaxPrice(BigDecimal.ZERO);
            }
        } else {
            // The starting money total comes from getTotalBasketAmount and is reduced as each
            // piece takes its share.
            BigDecimal totalMoney = getTotalBasketAmount();
            //  处理主商品的税费
            if (!hasPassProductDiscount()) {
                //  如果主商品折后金额等于剩余总金额，则把剩余税费全部分给主商品
                discountedSellTaxMoney = discountedSellMoney.compareTo(totalMoney) == 0 ? totalTax : BasketCalculator.splitTaxAmount(sellPriceContainsTaxFee, discountedSellMoney, taxFeeRate);
                // The unit tax is the tax money divided by quantity at divisionScale; a zero
                // quantity sets the unit tax equal to the money to avoid dividing by zero.
                this.discountedSellTaxPrice = this.quantity.compareTo(BigDecimal.ZERO) == 0 ? discountedSellTaxMoney : discountedSellTaxMoney.divide(this.quantity, DecimalUtils.divisionScale, BigDecimal.ROUND_HALF_UP);
                this.discountedSellTaxPrice = DecimalUtils.roundSixDecimals(this.discountedSellTaxPrice);

                // The sell share is removed from both running totals, so the next piece is
                // compared against what is left.
                totalMoney = totalMoney.subtract(discountedSellMoney);
                totalTax = totalTax.subtract(discountedSellTaxMoney);
            }

            //  再处理加价项的税费
            for (AdditionalPriceItem additionalPriceItem : additionalPriceItems) {
                BigDecimal priceItemDiscountedMoney = additionalPriceItem.getDiscountedMoney();
                // Each add-on's unit tax is divided by that item's own quantity, not by this
                // line's quantity.
                BigDecimal discountedTaxPriceItemQuantity = additionalPriceItem.getQuantity();

                // For example, if 20.00 of money remains and this add-on's discounted money is
                // 20.00, it takes all the tax still unassigned instead of a computed split.
                BigDecimal discountedPriceItemTaxMoney = priceItemDiscountedMoney.compareTo(totalMoney) == 0 ? totalTax : BasketCalculator.splitTaxAmount(sellPriceContainsTaxFee, priceItemDiscountedMoney, taxFeeRate);
                additionalPriceItem.setDiscountedTaxMoney(discountedPriceItemTaxMoney);

                // A zero item quantity sets the unit tax equal to the tax money; otherwise the
                // money is divided at divisionScale and rounded to six decimals.
                BigDecimal discountedPriceItemTaxPrice = discountedTaxPriceItemQuantity.compareTo(BigDecimal.ZERO) == 0 ? discountedPriceItemTaxMoney : discountedPriceItemTaxMoney.divide(discountedTaxPriceItemQuantity, DecimalUtils.divisionScale, BigDecimal.ROUND_HALF_UP);
                additionalPriceItem.setDiscountedTaxPrice(DecimalUtils.roundSixDecimals(discountedPriceItemTaxPrice));

                // Both running totals shrink after each item so that the remainder rule applies to
                // the correct piece.
                totalMoney = totalMoney.subtract(priceItemDiscountedMoney);
                totalTax = totalTax.subtract(discountedPriceItemTaxMoney);
            }
        }
    }

    /**
     * Built once and cached in baseMatchKey, so later changes to these fields or to the add-on
     * list are not reflected until baseMatchKey is set back to null. Quantity and discount
     * composites are not part of it. Decimals pass through handelDecimal2String, so 10.50 and 10.5
     * give the same key.
     */
    @Override
    public String getBaseMatchKey() {
        if (this.baseMatchKey == null) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(this.productUid).append(";");
            stringBuilder.append(handelDecimal2String(this.sellPrice)).append(";");
            stringBuilder.append(handelDecimal2String(this.retailPrice)).append(";");
            stringBuilder.append(handelDecimal2String(this.customerDiscount)).append(";");
            stringBuilder.append(handelDecimal2String(this.customerPrice)).append(";");
            stringBuilder.append(handelDecimal2String(this.manualDiscount)).append(";");
            stringBuilder.append(handelDecimal2String(this.manualPrice)).append(";");
            stringBuilder.append(this.fixPrice).append(";");
            stringBuilder.append(this.manualRecoveryPrice).append(";");
            stringBuilder.append(this.virtualFixPrice).append(";");
            stringBuilder.append(this.disableMergeAndSplit).append(";");
            stringBuilder.append(this.barcode).append(";");
            stringBuilder.append(this.categoryUid).append(";");
            stringBuilder.append(this.manualGift).append(";");
            stringBuilder.append(this.propertyBag.getMatchKey()).append(";");
            // The add-on keys are appended in list order, so the same items in a different order
            // give a different key.
            for (AdditionalPriceItem additionalPriceItem : this.getAdditionalPriceItems()) {
                stringBuilder.append(additionalPriceItem.getMatchKey());
                stringBuilder.append(";");
            }
            this.baseMatchKey = stringBuilder.toString();
        }
        return this.baseMatchKey;
    }

    /**
     * Null becomes "null". For strings containing a dot, trailing zeros are stripped and then a
     * trailing dot: 10.500 becomes 10.5 and 10.00 becomes 10. Strings without a dot, such as 100,
     * are left alone, so integer zeros stay.
     */
    public static String handelDecimal2String(BigDecimal value) {
        if (value == null) {
            return "null";
        } else {
            // 判断有小数才进行处理
            String valueStr = value.toString();
            if (valueStr.indexOf(".") > 0) {
                // 去掉多余的0
                valueStr = valueStr.replaceAll("0+?$", "");
                // 如果最后一位是. 则去掉
                valueStr = valueStr.replaceAll("[.]$", "");
            }
            return valueStr;
        }
    }

    /**
     * Recomputed on every call, not cached: the cached base key followed by each composite's key
     * plus ";" in list order.
     */
    @Override
    public String getMatchKey() {
        StringBuilder stringBuilder = new StringBuilder(getBaseMatchKey());
        for (DiscountComposite composite : this.discountComposites) {
            stringBuilder.append(composite.getMatchKey()).append(";");
        }
        return stringBuilder.toString();
    }

    /**
     * Discounted sell money as a percentage of sellMoney, rounded to eight decimals;
     * BigDecimal.ONE is passed as the fallback to divideOrFallback. For example, original 200.00
     * and discounted 150.00 give 0.75 × 100 = 75.
     */
    public BigDecimal getDiscount() {
        BigDecimal originalMoney = this.sellMoney;
        BigDecimal discountMoney = this.getSellMoneyAfterDiscount();
        return DecimalUtils.roundEightDecimals(DecimalUtils.divideOrFallback(discountMoney, originalMoney, BigDecimal.ONE).multiply(DecimalUtils.hundred));
    }
}
