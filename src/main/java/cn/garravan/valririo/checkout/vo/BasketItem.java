/*
 * Holds one basket line: product identity, batch numbers, prices, tax settings, quantity, and the
 * list of DiscountComposite entries the line has picked up. Subclasses supply the money, tax,
 * match-key and discount-attaching logic through abstract methods. This base class does the
 * bookkeeping on the discount list: removing discounts from the tail, merging two lines by
 * quantity, splitting one line in two, picking the master discount group for the grouping key, and
 * summing discount and tax figures. Whenever the discount list is replaced, initDiscounted runs
 * before the composites are added back through addDiscountComposite.
 */
package cn.garravan.valririo.checkout.vo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 购物篮子的单项商品实体
 */
public abstract class BasketItem implements Serializable, Cloneable {

    /**
     * 商品批号
     */
    protected long batchUid;

    /**
     * 合并进item中的批号
     */
    protected List<Long> mergeBatchUids = new ArrayList<Long>();


    /**
     * 商品名称
     */
    protected String name;

    /**
     * 商品主条码
     */
    protected String barcode;

    /**
     * 批号
     */
    protected String productBatchNo;

    /**
     * 零售价格
     */
    protected BigDecimal retailPrice;

    /**
     * 积分换购价格, 积分价格
     */
    protected BigDecimal rewardPointType;

    /**
     * 会员价格 null 为不设置
     */
    protected BigDecimal customerPrice;

    /**
     * 当前对象对应的会员折扣
     */
    protected BigDecimal customerDiscount;

    /**
     * 手工折扣
     */
    protected BigDecimal manualDiscount;

    /**
     * 手工修改的价格
     */
    protected BigDecimal manualPrice;

    /**
     * 手工赠送
     */
    protected Boolean manualGift;

    /**
     * 是否赠品
     */
    protected Boolean isGift;

    /**
     * 操作的数量
     */
    protected BigDecimal quantity;

    /**
     * 多种属性数据包
     */
    protected PropertyBag propertyBag = new PropertyBag();

    /**
     * 商品ID
     */
    protected Long productUid;

    /**
     * 商品分类UID
     */
    protected Long categoryUid;

    /**
     * 相关标签
     */
    protected List<Long> productTagUids = new ArrayList<Long>();

    /**
     * 商品品牌UID
     */
    protected long productBrandUid;

    /**
     * 是否参加积分赠送
     */
    protected Integer isPoint;

    /**
     * 该商品项不可进行合并及拆分操作
     */
    protected Integer disableMergeAndSplit;

    /**
     * 商品积分比例
     */
    protected BigDecimal rewardPoint;

    /**
     * 可用数量
     */
    protected BigDecimal usableQuantity;

    /**
     * 商品批次成本
     */
    protected List<ProductBatchCostVo> productBatchCosts = new ArrayList<ProductBatchCostVo>();

    /**
     * 售价是否含税
     */
    protected Boolean sellPriceContainsTaxFee = false;

    /**
     * 商品的税金比率, 用于计算每件商品含税或者不含税金额
     */
    protected BigDecimal taxFeeRate;

    /**
     * 当前指定的商品是否是固定价格
     */
    protected boolean fixPrice = false;

    /**
     * 当前指定的商品是否是手动恢复的价格
     */
    protected boolean manualRecoveryPrice = false;

    /**
     * 当前指定的商品是否是虚拟的固定价格
     */
    protected boolean virtualFixPrice = false;

    /**
     * 当前指定的商品是否是称重商品
     */
    protected boolean isScaleWeighing = false;

    /**
     * 该商品命中的活动和折扣
     */
    protected List<DiscountComposite> discountComposites = new ArrayList<DiscountComposite>();

    public long getBatchUid() {
        return batchUid;
    }

    public void setBatchUid(long batchUid) {
        this.batchUid = batchUid;
    }

    /**
     * Returns the live list, so batch numbers added through it are seen by containBatchUid.
     */
    public List<Long> getMergeBatchUids() {
        return mergeBatchUids;
    }

    /**
     * Keep this non-null, because containBatchUid calls contains on it without a null check.
     */
    public void setMergeBatchUids(List<Long> mergeBatchUids) {
        this.mergeBatchUids = mergeBatchUids;
    }

    public BigDecimal getCustomerPrice() {
        return customerPrice;
    }

    public void setCustomerPrice(BigDecimal customerPrice) {
        this.customerPrice = customerPrice;
    }

    public BigDecimal getManualDiscount() {
        return manualDiscount;
    }

    public void setManualDiscount(BigDecimal manualDiscount) {
        this.manualDiscount = manualDiscount;
    }

    public BigDecimal getManualPrice() {
        return manualPrice;
    }

    public void setManualPrice(BigDecimal manualPrice) {
        this.manualPrice = manualPrice;
    }


    public Boolean getManualGift() {
        return manualGift;
    }

    public void setManualGift(Boolean manualGift) {
        this.manualGift = manualGift;
    }


    public BigDecimal getCustomerDiscount() {
        return customerDiscount;
    }

    public void setCustomerDiscount(BigDecimal customerDiscount) {
        this.customerDiscount = customerDiscount;
    }

    /**
     * The field is a Long but this returns long, so it must be set before the first read or
     * unboxing throws NullPointerException.
     */
    public long getProductUid() {
        return productUid;
    }

    public void setProductUid(long productUid) {
        this.productUid = productUid;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    public PropertyBag getPropertyBag() {
        return propertyBag;
    }

    public void setPropertyBag(PropertyBag propertyBag) {
        this.propertyBag = propertyBag;
    }

    public BigDecimal getRewardPoint() {
        return rewardPoint;
    }

    public void setRewardPoint(BigDecimal rewardPoint) {
        this.rewardPoint = rewardPoint;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getProductBatchNo() {
        return productBatchNo;
    }

    public void setProductBatchNo(String productBatchNo) {
        this.productBatchNo = productBatchNo;
    }

    public List<ProductBatchCostVo> getProductBatchCosts() {
        return productBatchCosts;
    }

    public void setProductBatchCosts(List<ProductBatchCostVo> productBatchCosts) {
        this.productBatchCosts = productBatchCosts;
    }

    public Integer getIsPoint() {
        return isPoint;
    }

    public void setIsPoint(Integer isPoint) {
        this.isPoint = isPoint;
    }

    /**
     * Unboxes the Integer field, so it has to be set before it is read.
     */
    public int getDisableMergeAndSplit() {
        return disableMergeAndSplit;
    }

    public void setDisableMergeAndSplit(int disableMergeAndSplit) {
        this.disableMergeAndSplit = disableMergeAndSplit;
    }

    /**
     * Unboxes the Boolean field isGift, which has no default, so setGift must run before this is
     * read.
     */
    public boolean isGift() {
        return isGift;
    }

    public void setGift(boolean gift) {
        isGift = gift;
    }

    /**
     * Unboxes the Long field, so it has to be set before it is read.
     */
    public long getCategoryUid() {
        return categoryUid;
    }

    public void setCategoryUid(long categoryUid) {
        this.categoryUid = categoryUid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Long> getProductTagUids() {
        return productTagUids;
    }

    public void setProductTagUids(List<Long> productTagUids) {
        this.productTagUids = productTagUids;
    }

    public long getProductBrandUid() {
        return productBrandUid;
    }

    public void setProductBrandUid(long productBrandUid) {
        this.productBrandUid = productBrandUid;
    }

    public Boolean getSellPriceContainsTaxFee() {
        return sellPriceContainsTaxFee;
    }

    /**
     * needCollectTax and the without-tax totals unbox this flag once taxFeeRate is set, so it must
     * not be null at that point.
     */
    public void setSellPriceContainsTaxFee(Boolean sellPriceContainsTaxFee) {
        this.sellPriceContainsTaxFee = sellPriceContainsTaxFee;
    }

    public BigDecimal getTaxFeeRate() {
        return taxFeeRate;
    }

    /**
     * A null rate turns tax off: needCollectTax returns false and the without-tax totals skip the
     * subtraction.
     */
    public void setTaxFeeRate(BigDecimal taxFeeRate) {
        this.taxFeeRate = taxFeeRate;
    }

    public BigDecimal getRetailPrice() {
        return retailPrice;
    }

    public void setRetailPrice(BigDecimal retailPrice) {
        this.retailPrice = retailPrice;
    }

    public BigDecimal getRewardPointType() {
        return rewardPointType;
    }

    public void setRewardPointType(BigDecimal rewardPointType) {
        this.rewardPointType = rewardPointType;
    }

    /**
     * 是否定价销售
     */
    public boolean isFixPrice() {
        return fixPrice;
    }

    /**
     * 设置是否定价销售
     */
    public void setFixPrice(boolean fixPrice) {
        this.fixPrice = fixPrice;
    }

    /**
     * 是否手动恢复的价格
     */
    public boolean isManualRecoveryPrice() {
        return manualRecoveryPrice;
    }

    /**
     * 设置是否手动恢复的价格
     */
    public void setManualRecoveryPrice(boolean manualRecoveryPrice) {
        this.manualRecoveryPrice = manualRecoveryPrice;
    }

    /**
     * 是否虚拟固定价格
     */
    public boolean isVirtualFixPrice() {
        return virtualFixPrice;
    }

    /**
     * 设置是否虚拟固定价格
     */
    public void setVirtualFixPrice(boolean virtualFixPrice) {
        this.virtualFixPrice = virtualFixPrice;
    }

    public boolean isScaleWeighing() {
        return isScaleWeighing;
    }

    public void setScaleWeighing(boolean scaleWeighing) {
        isScaleWeighing = scaleWeighing;
    }

    /**
     * Returns the live list that the summing and matching methods below read, not a copy.
     */
    public List<DiscountComposite> getDiscountComposites() {
        return discountComposites;
    }

    /**
     * splitByQuantity calls this on its clone so the clone stops sharing this item's list.
     */
    public void setDiscountComposites(List<DiscountComposite> discountComposites) {
        this.discountComposites = discountComposites;
    }

    /**
     * 基础匹配Key
     */
    protected String baseMatchKey;

    public String getBaseMatchKey() {
        return baseMatchKey;
    }

    public void setBaseMatchKey(String baseMatchKey) {
        this.baseMatchKey = baseMatchKey;
    }

    public BigDecimal getUsableQuantity() {
        return usableQuantity;
    }

    public void setUsableQuantity(BigDecimal usableQuantity) {
        this.usableQuantity = usableQuantity;
    }

    /**
     * 是否包含该批号（自身或合并进来的批号）
     */
    public boolean containBatchUid(long batchUid) {
        // The long argument is boxed to Long for contains, which compares by value, so a merged
        // batch 7 matches containBatchUid(7).
        return (this.batchUid == batchUid || mergeBatchUids.contains(batchUid));
    }


    /**
     * 会员价格是否可设置
     */
    public abstract boolean isOpenCustomerPrice();

    /**
     * 手工折扣是否可设置
     */
    public abstract boolean isOpenManualDiscount();

    /**
     * 手工改价是否可设置
     */
    public abstract boolean isOpenManualPrice();

    /**
     * 手工赠送是否可设置
     */
    public abstract boolean isOpenManualGift();


    /**
     * 直接添加discountmodel
     */
    public abstract void addDiscountComposite(DiscountComposite discountComposite);


    /**
     * 从末尾开始移除优惠，直到越过与model匹配的优惠为止
     */
    public List<DiscountCompositeGroup> removeDiscountComposites(DiscountModel model) {
        // Groups are collected once each, in the order their composites are unbound, starting from
        // the tail.
        List<DiscountCompositeGroup> removeGroups = new ArrayList<DiscountCompositeGroup>();

        int oldType = model.getMatchType();
        // The caller's match type is switched only for this call and restored before returning;
        // the value 2 applies both to the hasDiscountModel check and to each isMatch below.
        model.setMatchType(2);

        // When nothing matches, nothing is unbound, initDiscounted is not called and an empty list
        // is returned.
        if (hasDiscountModel(model)) {
            boolean isFound = false;
            int lastIndex = -1;
            // Walks from the end and stops at the first non-matching composite seen after a match;
            // everything passed before that point is unbound. For [A match, B no, C match, D no],
            // D and C are unbound and the loop breaks at B, leaving A and B. For [A match, B
            // match, C no], all three are unbound.
            for (int i = discountComposites.size() - 1; i >= 0; i--) {
                DiscountComposite composite = discountComposites.get(i);

                DiscountCompositeGroup compositeGroup = composite.getDiscountCompositeGroup();
                if (compositeGroup.getDiscountModel().isMatch(model)) {
                    lastIndex = i;
                } else if (lastIndex != -1) {
                    isFound = true;
                }
                if (isFound) {
                    break;
                }

                composite.unbind();
                if (!removeGroups.contains(compositeGroup)) {
                    removeGroups.add(compositeGroup);
                }
            }
            // Runs after unbinding so the item's discounted state is recomputed from what is left.
            initDiscounted();
        }

        model.setMatchType(oldType);
        return removeGroups;
    }


    /**
     * 将本对象和另外一个对象的数量相加，并合并对应的优惠
     */
    public void mergeByQuantity(BasketItem other) {
        // Both quantities must be non-null; 2 merged with 3 leaves this item with 5.
        quantity = quantity.add(other.quantity);
        // Sets the current composites aside and resets the item with an empty list, so each
        // composite is re-attached below through addDiscountComposite against the new quantity.
        List<DiscountComposite> oldComposites = discountComposites;
        discountComposites = new ArrayList<DiscountComposite>();
        initDiscounted();
        for (DiscountComposite oldComposite : oldComposites) {
            // Pairs each of this item's composites with the first of other's that has an equal
            // match key; at most one partner is merged per composite.
            for (DiscountComposite tmpComposite : other.discountComposites) {
                if (oldComposite.getMatchKey().equals(tmpComposite.getMatchKey())) {
                    // Composites of type NONE merge through mergeBaseByQuantity, and every other
                    // type merges through mergeByQuantity.
                    if (oldComposite.getDiscountType() == DiscountType.NONE) {
                        oldComposite.mergeBaseByQuantity(this, tmpComposite);
                    } else {
                        oldComposite.mergeByQuantity(this, tmpComposite);
                    }
                    // The partner is unbound from other once its amounts are folded in.
                    tmpComposite.unbind();
                    break;
                }
            }
            // Re-added whether or not a partner was found; composites of other with no partner
            // here are not added to this item.
            addDiscountComposite(oldComposite);
        }

        // Property bags are merged last, after the discounts.
        propertyBag.merge(other.propertyBag);
    }

    /**
     * 将item的数量按照quantity的大小进行拆分为两个item，本item的数量设置为原数量和quantity的差，
     * 而返回的item的数量则设置为quantity
     */
    public BasketItem splitByQuantity(BigDecimal quantity) {
        // Object.clone is shallow, so the copy shares mergeBatchUids, productTagUids,
        // productBatchCosts and the property bag with this item.
        BasketItem item = clone();
        item.setDiscountComposites(new ArrayList<DiscountComposite>());
        // The requested quantity should not exceed the current one, or this item's quantity goes
        // negative; splitting 2 off 5 leaves 3 here and 2 on the returned item.
        item.quantity = quantity;
        this.quantity = this.quantity.subtract(quantity);


        List<DiscountComposite> oldComposites = discountComposites;
        //清空优惠信息，重置为未参与活动的状态
        discountComposites = new ArrayList<DiscountComposite>();
        // Both items are reset before any composite is attached, so each starts from an
        // undiscounted state.
        item.initDiscounted();
        initDiscounted();


        for (DiscountComposite oldComposite : oldComposites) {
            // Each old composite yields a new one for the split-off item, while the old one stays
            // with this item.
            DiscountComposite newComposite = oldComposite.splitByQuantity(item, this);

            //此处顺序不能够调整
            addDiscountComposite(oldComposite);
            item.addDiscountComposite(newComposite);
        }

        return item;
    }


    /**
     * 获得其中的项目组的模型，主要是用于标注商品项，在按组展示时，用模型UID区分组
     */
    public DiscountCompositeGroup getMasterDiscountCompositeGroup() {
        //优先级最高的是集团会员价活动
        for (DiscountComposite composite : discountComposites) {
            // Returns the first composite whose rule configuration has a cash-back rule, the same
            // test getAppliedCustomerPassProductGroup uses.
            DiscountCompositeGroup group = composite.getDiscountCompositeGroup();
            if (group.getDiscountModel().getPromotionRuleConfiguration().hasCashBackRule()) {
                return group;
            }
        }

        //其次是套餐活动
        for (DiscountComposite composite : discountComposites) {
            DiscountCompositeGroup group = composite.getDiscountCompositeGroup();
            // A fresh DiscountModel of the wanted type is built as the matching template on each
            // iteration; the group pass and cash-back pass do the same.
            if (group.getDiscountModel().isMatch(new DiscountModel(DiscountModelType.PROMOTION_COMBO))) {
                return group;
            }
        }

        for (DiscountComposite composite : discountComposites) {
            DiscountCompositeGroup group = composite.getDiscountCompositeGroup();
            if (group.getDiscountModel().isMatch(new DiscountModel(DiscountModelType.PROMOTION_GROUP))) {
                return group;
            }
        }


        DiscountCompositeGroup returnGroup = null;
        //返现活动的组优先级最低
        for (DiscountComposite composite : discountComposites) {
            DiscountCompositeGroup group = composite.getDiscountCompositeGroup();
            DiscountModel model = group.getDiscountModel();
            // Only models with a promotion rule count in this last pass. The first one that is not
            // PROMOTION_CASH_BACK is returned at once, while cash-back ones are remembered and the
            // last one seen wins.
            if (model.getPromotionRuleConfiguration().hasPromotionRule()) {
                if (model.isMatch(new DiscountModel(DiscountModelType.PROMOTION_CASH_BACK))) {
                    returnGroup = group;
                } else {
                    return group;
                }
            }
        }

        // Assuming no earlier pass matched: [cash-back C, other promotion P] returns P, [C] alone
        // returns C, and a list with no promotion rules returns null.
        if (returnGroup != null) {
            return returnGroup;
        }

        return null;
    }


    /**
     * 将当前的商品优惠按照Group进行归类合并
     *
     * @return 优惠和金额消解情况
     */
    public List<DiscountComposite> groupDiscountComposites() {
        // The first composite of each key is cloned into the result, and later ones with the same
        // key are added onto that clone.
        List<DiscountComposite> groupComposites = new ArrayList<DiscountComposite>();
        for (DiscountComposite dc : discountComposites) {
            DiscountComposite find = null;
            for (DiscountComposite composite : groupComposites) {

                // Entries merge only when they share the same group object (identity, not equals),
                // discount type and calculate type. A key is added only when no entry has it yet,
                // so at most one entry matches.
                if (composite.getDiscountCompositeGroup() == dc.getDiscountCompositeGroup()
                        && composite.getDiscountType() == dc.getDiscountType()
                        && composite.getCalculateType() == dc.getCalculateType()
                ) {
                    find = composite;
                }
            }
            if (find == null) {
                groupComposites.add(dc.clone());
            } else {
                // Six amounts are summed, and all must be non-null on both sides; two composites
                // of one group with discountMoney 3 and 2 end as one entry with 5.
                find.setCredentialMoney(find.getCredentialMoney().add(dc.getCredentialMoney()));
                find.setCredentialPrice(find.getCredentialPrice().add(dc.getCredentialPrice()));
                find.setDiscountMoney(find.getDiscountMoney().add(dc.getDiscountMoney()));
                find.setDiscountPrice(find.getDiscountPrice().add(dc.getDiscountPrice()));
                find.setCustomerPoint(find.getCustomerPoint().add(dc.getCustomerPoint()));
                find.setMoneyFromCustomerPoint(find.getMoneyFromCustomerPoint().add(dc.getMoneyFromCustomerPoint()));
            }
        }

        return groupComposites;
    }

    /**
     * 获得由均摊活动分摊后（如果含税）最终含税总金额
     *
     * @param model        匹配Model
     * @param discountMode 折扣
     * @param subjectType  商品项的类型
     */
    public BigDecimal getTotalMoneyWithTax(DiscountModel model, DiscountMode discountMode, SubjectType subjectType) {
        // Tax is added only when needCollectTax holds, that is, a rate is set and the price
        // excludes tax. A total of 100 with tax 13 gives 113; otherwise 100 is returned unchanged.
        BigDecimal total = getTotalMoney(model, discountMode, subjectType);
        if (needCollectTax()) {
            total = total.add(getTotalTaxMoney(model, discountMode, subjectType));
        }
        return total;
    }


    /**
     * 获得由均摊活动分摊后（如果含税）最终不含税总金额
     *
     * @param model        匹配Model
     * @param discountMode 折扣
     * @param subjectType  商品项的类型
     */
    public BigDecimal getTotalMoneyWithoutTax(DiscountModel model, DiscountMode discountMode, SubjectType subjectType) {
        // The mirror case: tax is taken off only when a rate is set and the price already includes
        // it, so 113 with tax 13 gives 100. A price that excludes tax is returned as is.
        BigDecimal total = getTotalMoney(model, discountMode, subjectType);
        if (taxFeeRate != null && sellPriceContainsTaxFee) {
            total = total.subtract(getTotalTaxMoney(model, discountMode, subjectType));
        }
        return total;
    }

    /**
     * 获得由均摊活动分摊后（如果含税）最终含税单价总金额
     *
     * @param model        匹配Model
     * @param discountMode 折扣
     * @param subjectType  商品项的类型
     */
    public BigDecimal getTotalPriceWithTax(DiscountModel model, DiscountMode discountMode, SubjectType subjectType) {
        // Same rule as getTotalMoneyWithTax, applied to the per-unit price total and its tax.
        BigDecimal total = getTotalPrice(model, discountMode, subjectType);
        if (needCollectTax()) {
            total = total.add(getTotalTaxPrice(model, discountMode, subjectType));
        }
        return total;
    }

    /**
     * 获得由均摊活动分摊后（如果含税）最终不含税单价总额
     *
     * @param model        匹配Model
     * @param discountMode 折扣
     * @param subjectType  商品项的类型
     */
    public BigDecimal getTotalPriceWithoutTax(DiscountModel model, DiscountMode discountMode, SubjectType subjectType) {
        // Same rule as getTotalMoneyWithoutTax, applied to the per-unit price total and its tax.
        BigDecimal total = getTotalPrice(model, discountMode, subjectType);
        if (taxFeeRate != null && sellPriceContainsTaxFee) {
            total = total.subtract(getTotalTaxPrice(model, discountMode, subjectType));
        }
        return total;
    }

    public BigDecimal getTotalBasketAmountWithTax() {
        // Adds the tax from getTotalTaxMoney with all filters null on top of the basket amount,
        // but only when tax is collected separately.
        BigDecimal bigDecimal = getTotalBasketAmount();
        if (needCollectTax()) {
            bigDecimal = bigDecimal.add(getTotalTaxMoney(null, null, null));
        }
        return bigDecimal;
    }

    public BigDecimal getTotalBasketAmount() {
        //篮子金额需减去通用折扣的金额
        return getTotalMoney(null, null, null).subtract(getPassProductDiscountTotalAmount());
    }

    public BigDecimal getPassProductDiscountTotalAmountWithTax() {
        BigDecimal bigDecimal = getPassProductDiscountTotalAmount();
        // compareTo ignores scale, so 0.00 counts as zero and no Goods tax is added when there is
        // no pass-product amount.
        if (bigDecimal.compareTo(BigDecimal.ZERO) != 0 && needCollectTax()) {
            bigDecimal = bigDecimal.add(getTotalTaxMoney(null, null, SubjectType.Goods));
        }
        return bigDecimal;
    }

    public BigDecimal getPassProductDiscountTotalAmount() {
        // Only the Goods-filtered total counts, and only when a CUSTOMER_PASS_PRODUCT_DISCOUNT
        // composite is present.
        if (hasPassProductDiscount()) {
            return getTotalMoney(null, null, SubjectType.Goods);
        } else {
            return BigDecimal.ZERO;
        }
    }

    /**
     * 查找是否使用了通用折扣
     */
    public boolean hasPassProductDiscount() {
        return hasDiscountType(DiscountType.CUSTOMER_PASS_PRODUCT_DISCOUNT);
    }

    /**
     * 查找是否使用了套餐折扣
     */
    public boolean hasComboDiscount() {
        return hasDiscountType(DiscountType.PROMOTION_COMBO);
    }

    public abstract BigDecimal getTotalMoney(DiscountModel model, DiscountMode discountMode, SubjectType subjectType);


    /**
     * 获得可用总金额
     *
     * @param model        匹配Model
     * @param discountMode 折扣
     * @param subjectType  商品项的类型
     */
    public abstract BigDecimal getTotalUsableMoney(DiscountModel model, DiscountMode discountMode, SubjectType subjectType);

    /**
     * 获得由均摊活动分摊后（如果含税）最终税金总金额
     *
     * @param model        匹配Model
     * @param discountMode 折扣
     * @param subjectType  商品项的类型
     */
    public abstract BigDecimal getTotalTaxMoney(DiscountModel model, DiscountMode discountMode, SubjectType subjectType);

    /**
     * 分摊优惠
     *
     * @param model           匹配Model
     * @param discountMode    折扣
     * @param subjectType     商品项的类型
     * @param previousMoney   前面所有可减的总金额
     * @param originallyMoney 原有可减的总金额
     */
    public abstract void shareDiscount(DiscountModel model, DiscountMode discountMode, SubjectType subjectType, BigDecimal previousMoney, BigDecimal originallyMoney);


    /**
     * 获得由均摊活动分摊后（如果含税）最终税金单价总金额
     *
     * @param model        匹配Model
     * @param discountMode 折扣
     * @param subjectType  商品项的类型
     */
    public abstract BigDecimal getTotalTaxPrice(DiscountModel model, DiscountMode discountMode, SubjectType subjectType);


    /**
     * 获得由均摊活动分摊后的单价总金额
     *
     * @param model        匹配Model
     * @param discountMode 折扣
     * @param subjectType  商品项的类型
     */
    public abstract BigDecimal getTotalPrice(DiscountModel model, DiscountMode discountMode, SubjectType subjectType);


    /**
     * 获得原始可用总金额
     *
     * @param model        匹配Model
     * @param discountMode 折扣
     * @param subjectType  商品项的类型
     */
    public abstract BigDecimal getTotalOriginalUsableMoney(DiscountModel model, DiscountMode discountMode, SubjectType subjectType);


    /**
     * 获得原总金额
     *
     * @param model        匹配Model
     * @param discountMode 折扣
     * @param subjectType  商品项的类型
     */
    public abstract BigDecimal getTotalOriginalMoney(DiscountModel model, DiscountMode discountMode, SubjectType subjectType);

    /**
     * 获得原单价总额
     *
     * @param model        匹配Model
     * @param discountMode 折扣
     * @param subjectType  商品项的类型
     */
    public abstract BigDecimal getTotalOriginalPrice(DiscountModel model, DiscountMode discountMode, SubjectType subjectType);

    /**
     * 设置税金
     */
    public abstract void setTax(BigDecimal tax);

    /**
     * 得到总的降价金额
     */
    public BigDecimal getTotalDiscountMoney(DiscountModel modes, DiscountMode discountMode, SubjectType subjectType) {
        // Composites are selected by composite.match on discountMode and subjectType, and their
        // discountMoney values are summed; no match gives zero.
        BigDecimal totalDiscount = BigDecimal.ZERO;
        for (DiscountComposite composite : discountComposites) {
            if (composite.match(discountMode, subjectType)) {
                totalDiscount = totalDiscount.add(composite.getDiscountMoney());
            }
        }
        return totalDiscount;
    }


    /**
     * 得到总的降价单价金额
     */
    public BigDecimal getTotalDiscountPrice(DiscountModel modes, DiscountMode discountMode, SubjectType subjectType) {
        // Same selection as getTotalDiscountMoney, summing discountPrice instead.
        BigDecimal totalDiscount = BigDecimal.ZERO;

        for (DiscountComposite composite : discountComposites) {
            if (composite.match(discountMode, subjectType)) {
                totalDiscount = totalDiscount.add(composite.getDiscountPrice());
            }
        }

        return totalDiscount;
    }

    /**
     * 会员折扣是否可设置
     */
    public abstract boolean isOpenCustomerDiscount();


    /**
     * 得到总的优惠收入
     */
    public BigDecimal getTotalFinaOffsetMoney() {
        // Only composites that report isOpenIncome contribute their finaOffsetMoney; an empty list
        // yields zero.
        BigDecimal money = BigDecimal.ZERO;
        for (DiscountComposite composite : discountComposites) {
            if (composite.isOpenIncome()) {
                money = money.add(composite.getFinaOffsetMoney());
            }
        }
        return money;
    }

    /**
     * 重新初始化项
     */
    public abstract void initDiscounted();

    /**
     * 可用数量是否等于全部数量
     */
    public boolean isUseAll() {
        // compareTo makes 2 and 2.00 equal; both quantities must be non-null.
        return usableQuantity.compareTo(quantity) == 0;
    }

    /**
     * 获得包含的优惠模型
     */
    public List<DiscountModelType> getDiscountModelTypes() {
        // Each model type appears once, in the order first seen.
        List<DiscountModelType> modelTypes = new ArrayList<DiscountModelType>();

        for (DiscountComposite composite : discountComposites) {
            DiscountModelType type = composite.getDiscountCompositeGroup().getDiscountModel().getDiscountModelType();
            if (!modelTypes.contains(type)) {
                modelTypes.add(type);
            }
        }
        return modelTypes;
    }

    /**
     * 判断优惠选项中是否有与discountModel匹配的项
     */
    public boolean hasDiscountModel(DiscountModel discountModel) {
        // Returns true at the first composite whose group model matches the argument through
        // isMatch; an empty list gives false.
        for (DiscountComposite composite : discountComposites) {
            DiscountModel compositeModel = composite.getDiscountCompositeGroup().getDiscountModel();
            if (compositeModel.isMatch(discountModel)) {
                return true;
            }
        }
        return false;
    }


    /**
     * BasketItem中包含任何优惠信息
     */
    public boolean hasAnyDiscountModel() {
        // True as soon as any composite is attached, whatever its type.
        return discountComposites.size() > 0;
    }

    /**
     * 判断优惠选项中是否有discountType类型
     */
    public boolean hasDiscountType(DiscountType discountType) {
        // Discount types are compared by identity, and the first hit returns.
        for (DiscountComposite composite : discountComposites) {
            if (composite.getDiscountType() == discountType) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否需要计算、展示税金
     */
    public boolean needCollectTax() {
        // A missing rate is checked first, so the flag is not read when taxFeeRate is null.
        if (taxFeeRate == null) {
            return false;
        }
        if (sellPriceContainsTaxFee) {
            return false;
        }
        return true;
    }

    /**
     * 优惠方式类型
     */
    public List<DiscountType> getDiscountTypes() {
        List<DiscountType> types = new ArrayList<DiscountType>();

        // Adds one entry per composite in list order and keeps duplicates, unlike
        // getDiscountModelTypes.
        for (DiscountComposite composite : discountComposites) {
            types.add(composite.getDiscountType());
        }

        return types;
    }

    @Override
    public BasketItem clone() {
        BasketItem result = null;
        try {
            // Object.clone copies fields shallowly, so lists and the property bag stay shared
            // until a caller replaces them, as splitByQuantity does for the discounts. The result
            // is null only if the exception is caught.
            result = (BasketItem) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获得商品所包含的优惠的匹配关键字
     */
    public abstract String getMatchKey();

    /**
     * 获得当前商品的分组Key，存在主优惠时按照主优惠同组归类
     * 集团会员 > 套餐 > 组合 > 其他 > 返现 > 普通
     */
    public String getGroupKey() {
        DiscountCompositeGroup dcg = getMasterDiscountCompositeGroup();
        // With no master group and a match key M, the key is 0_M.
        if (dcg == null) {
            //如果没有优惠，也需要配置matchKey
            return 0 + "_" + getMatchKey();
        }

        DiscountModel model = dcg.getDiscountModel();
        DiscountModelType modelType = model.getDiscountModelType();

        // All three returns build the same form: 1_ followed by the model key and the match key
        // with no separator between them. A model key K and match key M give 1_KM.
        if (modelType == DiscountModelType.PROMOTION_PRODUCT_DISCOUNT) {
            return 1 + "_" + model.getModelKey() + getMatchKey();
        }

        if (modelType == DiscountModelType.PROMOTION_GRADIENT_DISCOUNT) {
            return 1 + "_" + model.getModelKey() + getMatchKey();
        }

        return 1 + "_" + model.getModelKey() + getMatchKey();
    }

    /**
     * 获得被应用的集团会员折扣组
     */
    public DiscountCompositeGroup getAppliedCustomerPassProductGroup() {
        // Uses the same test as the first pass of getMasterDiscountCompositeGroup and returns the
        // first such group, or null if there is none.
        for (DiscountComposite composite : discountComposites) {
            DiscountCompositeGroup group = composite.getDiscountCompositeGroup();
            if (group.getDiscountModel().getPromotionRuleConfiguration().hasCashBackRule()) {
                return group;
            }
        }
        return null;
    }


}
