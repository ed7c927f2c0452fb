/*
 * Base for one discount model type: it loads candidate promotion bundles, narrows them, and
 * applies one bundle to a basket session. getPromotionRules builds a query from the customer's
 * credential, using only coupons, shopping cards and privilege cards whose rule type maps to this
 * model type. It hands that query to the subclass's toPromotions and then binds held coupons onto
 * the bundles. filterPromotions removes bundles in place through a fixed chain of checks, and most
 * removals are recorded as PromotionReason entries on the AppliedDiscountManager. applyPromotion
 * then runs per bundle: eligibility, available times, subclass item matching,
 * PromotionBasketFilter, and finally the session's details holder, which is handed this object and
 * the built state.
 */
package cn.garravan.valririo.checkout.discount.filter;

import cn.garravan.valririo.checkout.discount.DiscountSession;
import cn.garravan.valririo.checkout.discount.applied.AppliedDiscountManager;
import cn.garravan.valririo.checkout.discount.chain.DiscountProcessState;
import cn.garravan.valririo.checkout.discount2.DiscountModelTypeHolder;
import cn.garravan.valririo.checkout.promotion.ComboRule;
import cn.garravan.valririo.checkout.promotion.Coupon2;
import cn.garravan.valririo.checkout.promotion.PromotionBundle;
import cn.garravan.valririo.checkout.promotion.PromotionRule;
import cn.garravan.valririo.checkout.promotion.ShoppingCardRule;
import cn.garravan.valririo.checkout.provider.ProviderHolder;
import cn.garravan.valririo.checkout.cache.QueryCondition;
import cn.garravan.valririo.checkout.util.DiscountEligibility;
import cn.garravan.valririo.checkout.vo.BasketFilterContext;
import cn.garravan.valririo.checkout.vo.BasketItem;
import cn.garravan.valririo.checkout.vo.Coupon;
import cn.garravan.valririo.checkout.vo.CustomerPrivilegeCard;
import cn.garravan.valririo.checkout.vo.CustomerPrivilegeCardItem;
import cn.garravan.valririo.checkout.vo.DiscountCompositeGroup;
import cn.garravan.valririo.checkout.vo.DiscountContext;
import cn.garravan.valririo.checkout.vo.DiscountCredential;
import cn.garravan.valririo.checkout.vo.DiscountModelType;
import cn.garravan.valririo.checkout.vo.DiscountSwitch;
import cn.garravan.valririo.checkout.vo.ExpectedMatchingRule;
import cn.garravan.valririo.checkout.vo.ExpectedMatchingRuleItem;
import cn.garravan.valririo.checkout.vo.Paymethod;
import cn.garravan.valririo.checkout.vo.PromotionLimit;
import cn.garravan.valririo.checkout.vo.PromotionReason;
import cn.garravan.valririo.checkout.vo.PromotionReasonType;
import cn.garravan.valririo.checkout.vo.ShoppingCard;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractPromotionDiscount implements DiscountModelTypeHolder {


    public abstract void loadPromotions(DiscountContext context, AppliedDiscountManager appliedDiscountManager, List<PromotionBundle> promotions);

    /**
     * Called by applyPromotion with the session's discount result and its full basket item list;
     * the returned items are then narrowed by PromotionBasketFilter.
     */
    public abstract List<BasketItem> matchBasketItems(DiscountContext context, AppliedDiscountManager appliedDiscountManager, PromotionBundle promotion, List<BasketItem> sourceItems, ExpectedMatchingRuleItem expectedRuleItem);

    /**
     * applyPromotion calls this with needFilterItem false and carries the filtered items
     * separately in the process state.
     */
    public abstract DiscountCompositeGroup buildCompositeGroup(DiscountContext context, PromotionBundle promotion, boolean needFilterItem);

    /**
     * Raw upper bound on applications; getAvailableTimes then lowers it by customer, period,
     * session and expected-match limits.
     */
    public abstract int getMaxTimes(DiscountContext context, DiscountSession ds, PromotionBundle promotion, ExpectedMatchingRuleItem expectedRuleItem);

    public abstract boolean checkDiscount(DiscountProcessState state);

    @Override
    public abstract DiscountModelType getDiscountModelType();

    /**
     * Receives the query built by buildQuery; the returned list is what getPromotionRules binds
     * coupons to.
     */
    public abstract <T extends PromotionBundle> List<T> toPromotions(QueryCondition qc);

    /**
     * Returns false at the first failed step; only when matched items survive filtering is a
     * DiscountProcessState built and handed to the session's details holder, whose result is
     * returned.
     */
    public boolean applyPromotion(DiscountContext context, DiscountSession ds, PromotionBundle promotion, ExpectedMatchingRuleItem expectedRuleItem) {
        //0、检查折扣条件
        if (!isEligible(context, ds, promotion, expectedRuleItem)) {
            return false;
        }
        //1、检查可适用折扣最大次数
        int maxTimes = getAvailableTimes(context, ds, promotion, expectedRuleItem);
        // Zero or negative means a customer, period or session quota is used up; getAvailableTimes
        // can yield a negative number.
        if (maxTimes <= 0) {
            return false;
        }
        //2、获取匹配的商品项
        List<BasketItem> matchedItems = matchBasketItems(context, ds.getDiscountResult(), promotion, ds.getBasketItems(), expectedRuleItem);
        //3、获取有效的商品项
        List<BasketItem> filteredItems = PromotionBasketFilter.filterBasketItems(new BasketFilterContext(context, ds, matchedItems, this, promotion, expectedRuleItem));
        // Items that matched but were all filtered out are recorded as a Mutex reason on the
        // session result, through addIfMatching rather than the addIfAbsent used by the rule
        // filters.
        if (filteredItems.size() <= 0) {
            ds.getDiscountResult().addIfMatching(ds, new PromotionReason(promotion, PromotionReasonType.Mutex));
            return false;
        }
        //4、构建折扣组合对象
        DiscountCompositeGroup compositeGroup = buildCompositeGroup(context, promotion, false);
        DiscountProcessState state = new DiscountProcessState(context, ds, compositeGroup, promotion, filteredItems, expectedRuleItem, maxTimes);
        // The proceed flag copies whether the session's discount result is enabled, and the state
        // carries it into process.
        boolean proceed = ds.getDiscountResult().getEnabled();
        state.setProceed(proceed);
        //7、执行折扣
        return ds.getDetailsHolder().process(state, this);
    }

    /**
     * 0、折扣检查
     *
     * @param context           折扣环境
     * @param ds                折扣环境
     * @param promotion         检查的折扣
     */
    public boolean isEligible(DiscountContext context,DiscountSession ds, PromotionBundle promotion,ExpectedMatchingRuleItem expectedRuleItem) {
        return true;
    }

    /**
     * 1、折扣的最大可折扣次数实现
     */
    public int getAvailableTimes(DiscountContext context, DiscountSession ds, PromotionBundle promotion, ExpectedMatchingRuleItem expectedRuleItem) {
        int maxTimes = getMaxTimes(context, ds, promotion, expectedRuleItem);
        //Customer limitation
        Integer customerTotalLimit = promotion.getPromotionRule().getCustomerLimitTimes();
        // A null or zero per-customer limit means no limit; otherwise uses from the context's
        // PromotionLimit record for this rule uid are subtracted, counting as 0 when no record
        // exists.
        if (customerTotalLimit != null && customerTotalLimit != 0) {
            PromotionLimit myRuleLimit = null;
            for (PromotionLimit tmpRuleLimit : context.getPromotionLimits()) {
                if (tmpRuleLimit.getPromotionRuleUid() == promotion.getPromotionRule().getUid()) {
                    myRuleLimit = tmpRuleLimit;
                    break;
                }
            }

            int customerTotalTimes = 0;
            if (myRuleLimit != null) {
                customerTotalTimes = myRuleLimit.getCustomerTotalTimes();
            }

            maxTimes = Math.min(maxTimes, customerTotalLimit - customerTotalTimes);
        }

        //Crowd limitation
        Integer usageLimitType = promotion.getPromotionRule().getUsageLimitType();    //1 day;2 week;3 month
        // A null or zero type disables the period quota; a type outside 1 to 3 leaves limitTimes
        // at 0, so the full usageLimitTimes applies.
        if (usageLimitType != null && usageLimitType != 0) {
            PromotionLimit myRuleLimit = null;
            for (PromotionLimit tmpRuleLimit : context.getPromotionLimits()) {
                if (tmpRuleLimit.getPromotionRuleUid() == promotion.getPromotionRule().getUid()) {
                    myRuleLimit = tmpRuleLimit;
                    break;
                }
            }

            int limitTimes = 0;
            if (usageLimitType == 1) {
                if (myRuleLimit != null) {
                    limitTimes = myRuleLimit.getDayTotalTimes();
                }
            } else if (usageLimitType == 2) {
                if (myRuleLimit != null) {
                    limitTimes = myRuleLimit.getWeekTotalTimes();
                }
            } else if (usageLimitType == 3) {
                if (myRuleLimit != null) {
                    limitTimes = myRuleLimit.getMonthTotalTimes();
                }

            }

            maxTimes = Math.min(maxTimes, promotion.getPromotionRule().getUsageLimitTimes() - limitTimes);
        }

        // Uses of this bundle already counted in the session are subtracted unless the quota is
        // exactly zero, so a positive quota can drop to zero or below.
        if (maxTimes != 0) {
            maxTimes -= ds.countGroupUses(promotion);
        }
        //Matching count
        if (expectedRuleItem != null && expectedRuleItem.getMatchCount() != null) {
            int matchingCountLimit = 0;
            if (expectedRuleItem.getMatchCount() != null) {
                matchingCountLimit = expectedRuleItem.getMatchCount().intValue();
            }

            maxTimes = Math.min(maxTimes, matchingCountLimit);
        }

        return maxTimes;
    }

    /**
     * 2、【所有】折扣加载的实现
     */
    public List<PromotionBundle> getPromotionRules(DiscountContext context, AppliedDiscountManager appliedDiscountManager) {
        List<PromotionBundle> promotions = toPromotions(buildQuery(context));

        bindPromotionCoupons(context, promotions);

        return promotions;
    }

    /**
     * 2.1)查询条件定义
     */
    private QueryCondition buildQuery(DiscountContext context) {
        QueryCondition queryCondition = new QueryCondition();
        queryCondition.setUserId(context.getUserId());
        queryCondition.setDate(context.getDiscountDate2());
        queryCondition.setIncludeProducts(true);

        //优惠券
        DiscountCredential discountCredential = context.getDiscountCredential();
        for (Coupon tmp : discountCredential.getCoupons()) {
            if (DiscountEligibility.fromTypeName(tmp.getPromotionCoupon().getPromotionRule().getType()) == getDiscountModelType()) {
                // Coupons contribute their promotion coupon uid, not the uid of the rule.
                queryCondition.getMemberRuleUids().add(tmp.getPromotionCouponUid());
            }
        }

        //充值规则
        for (ShoppingCard tmp : discountCredential.getShoppingCards()) {
            ShoppingCardRule shoppingCardRule = tmp.getShoppingCardRule();
            // Cards without a rule are skipped, and a rule uid of 0 is skipped below.
            if (shoppingCardRule == null) {
                continue;
            }

            PromotionRule promotionRule = shoppingCardRule.getPromotionRule();
            if (promotionRule.getUid() != 0 && DiscountEligibility.fromTypeName(promotionRule.getType()) == getDiscountModelType()) {
                queryCondition.getShoppingCardRuleUids().add(shoppingCardRule.getUid());
            }
        }

        //会员卡优惠
        queryCondition.setIncludePrivilegeRules(context.getApplyPassProduct());
        for (CustomerPrivilegeCard tmp : discountCredential.getCustomerPrivilegeCards()) {
            for (CustomerPrivilegeCardItem tmp2 : tmp.getItems()) {
                PromotionRule promotionRule = tmp2.getPromotionRule();
                if (promotionRule == null) {
                    continue;
                }

                if (promotionRule.getUid() != 0 && DiscountEligibility.fromTypeName(promotionRule.getType()) == getDiscountModelType()) {
                    // The card item's target rule uid is queried, not the uid of its own promotion
                    // rule.
                    queryCondition.getPrivilegeCardPromotionRuleUids().add(tmp2.getTargetRuleUid());
                }
            }
        }

        return queryCondition;
    }

    /**
     * 2.3)优惠券促销规则单绑定
     */
    private void bindPromotionCoupons(DiscountContext context, List<PromotionBundle> promotionBundles) {
        Map<Long, Coupon2> validCoupons = new HashMap<>();
        for (Coupon tmp : context.getDiscountCredential().getCoupons()) {
            Coupon2 promotionCoupon = tmp.getPromotionCoupon();
            if (!validCoupons.containsKey(promotionCoupon.getUid())) {
                validCoupons.put(promotionCoupon.getUid(), promotionCoupon);
            }
        }

        if (validCoupons.isEmpty()) {
            return;
        }

        for (PromotionBundle promotion : promotionBundles) {
            long couponUid = promotion.getPromotionCoupon().getUid();
            // Bundles with no coupon (uid 0 or less) or with a coupon the customer does not hold
            // keep their loaded coupon and end date.
            if (couponUid <= 0) {
                continue;
            }

            Coupon2 validCoupon = validCoupons.get(couponUid);
            if (validCoupon == null) {
                continue;
            }

            // The held coupon replaces the loaded one, and the rule's end date becomes the
            // earliest expiry among held coupons of that uid, even when later than the rule's own
            // end, so filterByDateTime drops the bundle once that expiry has passed.
            promotion.setPromotionCoupon(validCoupon);
            Date couponExpiredDate = getEarliestCouponExpiry(context,promotion);
            if (couponExpiredDate != null) {
                promotion.getPromotionRule().setEndDateTime(couponExpiredDate);
            }

        }
    }

    /**
     * 2.4)获取优惠券最早的到期时间
     */
    private Date getEarliestCouponExpiry(DiscountContext context, PromotionBundle promotion) {
        Date earliestExpire = null;
        for (Coupon tmp : context.getDiscountCredential().getCoupons()) {
            if (tmp.getPromotionCouponUid() != promotion.getPromotionCoupon().getUid()) {
                continue;
            }

            if (earliestExpire == null || earliestExpire.compareTo(tmp.getExpiredDate()) > 0) {
                earliestExpire = tmp.getExpiredDate();
            }
        }

        return earliestExpire;
    }

    /**
     * 3、【所有】折扣排序的实现
     */
    public void sortPromotions(DiscountContext context, AppliedDiscountManager appliedDiscountManager, List<PromotionBundle> promotions) {
        // Sorts the caller's list in place; the comparator is also given the context and the whole
        // list.
        Collections.sort(promotions, new PromotionRuleComparator(context, promotions));
    }

    /**
     * 4、【所有】折扣过滤的实现
     * @param context           折扣环境
     * @param appliedDiscountManager     折效果实现器
     * @param promotionBundles  待检查优惠规则
     */
    public void filterPromotions(DiscountContext context, AppliedDiscountManager appliedDiscountManager, List<PromotionBundle> promotionBundles) {
        filterByDateTime(context, appliedDiscountManager, promotionBundles);
        filterByExpectedRule(context, appliedDiscountManager, promotionBundles);
        filterByCouponUids(context, appliedDiscountManager, promotionBundles);
        filterByCustomer(context, appliedDiscountManager, promotionBundles);
        filterByShoppingCard(context, appliedDiscountManager, promotionBundles);
        filterByPrivilegeCard(context, appliedDiscountManager, promotionBundles);
        filterByPaymethod(context, appliedDiscountManager, promotionBundles);
        filterByMode(context, appliedDiscountManager, promotionBundles);
        filterByNewCustomer(context, appliedDiscountManager, promotionBundles);
    }

    /**
     * 4.9)新用户规则过滤
     */
    public void filterByNewCustomer(DiscountContext context, AppliedDiscountManager appliedDiscountManager, List<PromotionBundle> matchedPromotions) {
        boolean isNewCustomer = context.getCustomer().isNewCustomer();
        // Like the other filters, indexes run from the end so remove(i) only shifts entries
        // already visited.
        for (int i = matchedPromotions.size() - 1; i >= 0; i--) {
            PromotionBundle pi = matchedPromotions.get(i);
            if (pi.getPromotionRule().getRank() == 0) {
                continue;
            }

            if (!isNewCustomer) {
                appliedDiscountManager.addIfAbsent(new PromotionReason(pi, PromotionReasonType.ForNewCustomer));
                matchedPromotions.remove(i);
            }
        }
    }

    /**
     * 4.8)模式过滤
     */
    public void filterByMode(DiscountContext context, AppliedDiscountManager appliedDiscountManager, List<PromotionBundle> matchedPromotions) {
        String mode = context.getMode();
        if (mode == null || mode.trim().length() == 0) {
            return;
        }

        for (int i = matchedPromotions.size() - 1; i >= 0; i--) {
            PromotionBundle pi = matchedPromotions.get(i);
            PromotionRule promotionRule = pi.getPromotionRule();
            List<String> excludedModes = promotionRule.getExcludedPaymethods();

            if (excludedModes.isEmpty()) {
                continue;
            }

            if (mode == null || !excludedModes.contains(mode)) {
                appliedDiscountManager.addIfAbsent(new PromotionReason(pi, PromotionReasonType.Mode));
                matchedPromotions.remove(i);
            }

        }


    }

    /**
     * 4.7.1)支付方式过滤【指定】
     * 备注：多个支付方式之间使用分隔符【,】
     */
    public void filterByPaymethod(DiscountContext context, AppliedDiscountManager appliedDiscountManager, List<PromotionBundle> promotionBundles) {
        List<Paymethod> paymethods = context.getPaymethods();
        // When no paymethods are given, the switch for this user decides whether rules that name
        // paymethods are dropped. In that branch every rule that names paymethods is removed.
        if (paymethods.size() == 0) {
            if (!DiscountSwitch.openPaymethodLimit(context.getUserId())) {
                return;
            }

            for (int i = promotionBundles.size() - 1; i >= 0; i--) {
                PromotionBundle pi = promotionBundles.get(i);
                PromotionRule promotionRule = pi.getPromotionRule();
                String defPaymethodCodes = promotionRule.getPaymethods();
                if (defPaymethodCodes != null && defPaymethodCodes.length() != 0) {
                    appliedDiscountManager.addIfAbsent(new PromotionReason(pi, PromotionReasonType.Paymethod));
                    promotionBundles.remove(i);
                }
            }

            return;
        }

        List<Integer> paymethodCodes = new ArrayList<>();
        for (Paymethod paymethod : paymethods) {
            paymethodCodes.add(paymethod.getCode());
        }


        label:
        for (int i = promotionBundles.size() - 1; i >= 0; i--) {
            PromotionBundle pi = promotionBundles.get(i);
            PromotionRule promotionRule = pi.getPromotionRule();
            String defPaymethodCodes = promotionRule.getPaymethods();
            if (defPaymethodCodes == null || defPaymethodCodes.length() == 0) {
                continue;
            }

            // Example: rule paymethods "1,3" with used codes 1 and 2 is removed because 2 is
            // missing, while used code 3 alone keeps it. Each part must parse as an integer, or
            // Integer.parseInt throws NumberFormatException.
            List<Integer> defPaymethodCodes2 = new ArrayList<>();
            String[] parts = defPaymethodCodes.split("[,]");
            for (String part : parts) {
                defPaymethodCodes2.add(Integer.parseInt(part));
            }

            // every paymethod used must be allowed by the rule
            for (Integer paymethodCode : paymethodCodes) {
                if (!defPaymethodCodes2.contains(paymethodCode)) {
                    appliedDiscountManager.addIfAbsent(new PromotionReason(pi, PromotionReasonType.Paymethod));
                    promotionBundles.remove(i);
                    // Jumping to the next bundle means one bundle is removed and reported only
                    // once, however many codes it lacks.
                    continue label;
                }
            }
        }
    }

    /**
     * 4.6)期望规则过滤
     */
    public void filterByExpectedRule(DiscountContext context, AppliedDiscountManager appliedDiscountManager, List<PromotionBundle> promotionRules) {
        ExpectedMatchingRule expectedRule = context.getExpectedRule();
        if (expectedRule == null || expectedRule.getExpectedRuleItems().isEmpty()) {
            return;
        }

        for (int i = promotionRules.size() - 1; i >= 0; i--) {
            PromotionBundle promotionRule = promotionRules.get(i);
            ExpectedMatchingRuleItem ruleItem = expectedRule.matchRuleItem(getDiscountModelType(), promotionRule.getPromotionRule().getUid());
            if (ruleItem == null) {
                continue;
            }

            if (!ruleItem.getSelected()) {
                //no selected
                promotionRules.remove(i);
            }

        }
    }

    /**
     * 4.1)有效期检查
     * 【所有】折扣检查
     */
    public void filterByDateTime(DiscountContext context, AppliedDiscountManager appliedDiscountManager, List<PromotionBundle> src) {
        for (int i = src.size() - 1; i >= 0; i--) {
            PromotionBundle pi = src.get(i);
            PromotionRule rule = pi.getPromotionRule();
            if (rule.getEndDateTime() != null && context.getDiscountDate().compareTo(rule.getEndDateTime()) > 0) {
                appliedDiscountManager.addIfAbsent(new PromotionReason(pi, PromotionReasonType.DateTime));
                src.remove(i);
            } else if (rule.getStartDateTime() != null && context.getDiscountDate().compareTo(rule.getStartDateTime()) < 0) {
                appliedDiscountManager.addIfAbsent(new PromotionReason(pi, PromotionReasonType.DateTime));
                src.remove(i);
            } else if (!TimeExpressionMatcher.isExcludedOrScheduled(context.getDiscountDate(), rule.getCronExpression(), rule.getExcludeDateTime())) {
                appliedDiscountManager.addIfAbsent(new PromotionReason(pi, PromotionReasonType.DateTime));
                src.remove(i);
            }

        }
    }


    /**
     * 4.2)会员分组过滤
     * 【所有】折扣检查
     */
    public void filterByCustomer(DiscountContext context, AppliedDiscountManager appliedDiscountManager, List<PromotionBundle> matchedPromotions) {
        List<Long> uids = new ArrayList<>();
        boolean isMember = context.getCustomer().getUid() > 0;
        for (int i = matchedPromotions.size() - 1; i >= 0; i--) {
            PromotionBundle pi = matchedPromotions.get(i);
            PromotionRule promotionRule = pi.getPromotionRule();
            if (promotionRule.getForCustomer() != 1) {
                continue;
            }

            if (!isMember) {
                appliedDiscountManager.addIfAbsent(new PromotionReason(pi, PromotionReasonType.ForCustomer));
                matchedPromotions.remove(i);
                continue;
            }

            uids.add(promotionRule.getUid());
        }

        if (uids.isEmpty()) {
            return;
        }

        //查找分组允许的优惠活动

        Map<Long, List<Long>> promotionAllowedCategoryMap = ProviderHolder.getProvider().findAllowedCustomerCategoryUids(context.getUserId(), uids);

        // The second pass checks every remaining bundle, not only member-only ones;
        // isCustomerEligible passes those with forCustomer 0.
        for (int i = matchedPromotions.size() - 1; i >= 0; i--) {
            PromotionBundle pi = matchedPromotions.get(i);
            if (!isCustomerEligible(context, pi, promotionAllowedCategoryMap)) {
                appliedDiscountManager.addIfAbsent(new PromotionReason(pi, PromotionReasonType.ForCustomer));
                matchedPromotions.remove(i);
            }
        }
    }

    /**
     * 4.3.1)【会员可用性】判断
     */
    private boolean isCustomerEligible(DiscountContext context, PromotionBundle pi, Map<Long, List<Long>> promotionAllowedCategoryMap) {
        PromotionRule promotionRule = pi.getPromotionRule();
        if (promotionRule.getForCustomer() == 0) {
            return true;
        }

        if (promotionAllowedCategoryMap.isEmpty()) {
            return true;
        }

        List<Long> allowedCategoryUids = promotionAllowedCategoryMap.get(promotionRule.getUid());
        if (allowedCategoryUids == null || allowedCategoryUids.isEmpty()) {
            return true;
        }

        Long customerCategoryUid = null;
        if (context.getCustomer().getUid() > 0) {
            customerCategoryUid = context.getCustomer().getCustomerCategoryUid();
        }

        if (customerCategoryUid == null) {
            return false;
        }

        if (allowedCategoryUids.contains(customerCategoryUid)) {
            return true;
        }

        return false;
    }


    /**
     * 4.4)优惠券过滤
     * 【所有】折扣检查
     */
    public void filterByCouponUids(DiscountContext context, AppliedDiscountManager appliedDiscountManager, List<PromotionBundle> promotionBundles) {
        Collection<Long> couponUids = context.getDiscountCredential().getCouponUids();

        for (int i = promotionBundles.size() - 1; i >= 0; i--) {
            PromotionBundle pi = promotionBundles.get(i);
            if (!pi.isOpenPromotionCoupon()) {
                //非优惠券活动
                continue;
            }

            if (pi instanceof ComboRule && ((ComboRule) pi).isExclusive()) {
                //独享组合
                continue;

            }

            if (!couponUids.contains(pi.getPromotionCoupon().getUid())) {
                //不可用
                promotionBundles.remove(i);
            }

        }
    }

    /**
     * 4.5)充值规则过滤
     * 【所有】折扣检查
     */
    public void filterByShoppingCard(DiscountContext context, AppliedDiscountManager appliedDiscountManager, List<PromotionBundle> promotionBundles) {
        DiscountCredential discountCredential = context.getDiscountCredential();
        Collection<Long> shoppingCardRuleUids = discountCredential.getShoppingCardRuleUids();
        boolean applyShoppingCards = discountCredential.isApplyShoppingCard();
        for (int i = promotionBundles.size() - 1; i >= 0; i--) {
            PromotionBundle pi = promotionBundles.get(i);
            long ruleUid = pi.getShoppingCardRule().getUid();
            if (ruleUid == 0) {
                //不是充值卡规则
                continue;
            }

            if ((applyShoppingCards && shoppingCardRuleUids.contains(ruleUid))) {
                //不剔除
                continue;
            }

            //剔除
            promotionBundles.remove(i);
        }
    }

    /**
     * 4.5)会员卡优惠过滤
     * 【所有】折扣检查
     */
    public void filterByPrivilegeCard(DiscountContext context, AppliedDiscountManager appliedDiscountManager, List<PromotionBundle> promotionBundles) {
        DiscountCredential discountCredential = context.getDiscountCredential();
        List<CustomerPrivilegeCard> customerPrivilegeCards = discountCredential.getCustomerPrivilegeCards();

        //有效的会员卡优惠规则
        List<Long> validRuleUids = new ArrayList<>();
        for (CustomerPrivilegeCard tmp : customerPrivilegeCards) {
            for (CustomerPrivilegeCardItem tmp2 : tmp.getItems()) {
                if (tmp2.getTargetRuleUid() != 0) {
                    validRuleUids.add(tmp2.getTargetRuleUid());
                }
            }
        }

        for (int i = promotionBundles.size() - 1; i >= 0; i--) {
            PromotionBundle pi = promotionBundles.get(i);
            PromotionRule promotionRule = pi.getPromotionRule();
            if (!promotionRule.isPrivilegeCardPromotion()) {
                //非会员卡优惠规则
                continue;
            }

            if (validRuleUids.contains(promotionRule.getUid())) {
                continue;
            }

            //剔除
            promotionBundles.remove(i);
        }
    }
}
