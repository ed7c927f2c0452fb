/*
 * Loads threshold promotion rules for a user and narrows them with steps inherited from
 * PromotionRuleFilter. loadPromotionRules fetches rules from the provider, attaches promotion
 * coupons and product selection rules, then removes rules out of date range, open-coupon rules
 * according to the flag, and unavailable ones, in that order.
 */
package cn.garravan.valririo.checkout.discount.filter;

import cn.garravan.valririo.checkout.promotion.GiftDiscount;
import cn.garravan.valririo.checkout.promotion.ThresholdRule;
import cn.garravan.valririo.checkout.provider.ProviderHolder;
import cn.garravan.valririo.checkout.cache.QueryCondition;

import java.util.Date;
import java.util.List;

public class PromotionRuleLoader extends PromotionRuleFilter {

    /**
     * Eagerly created single shared instance; the private constructor leaves getInstance as the
     * only way to obtain one.
     */
    private static PromotionRuleLoader instance = new PromotionRuleLoader();

    private PromotionRuleLoader() {
    }

    public static PromotionRuleLoader getInstance() {
        return instance;
    }

    public List<ThresholdRule> loadPromotionRules(Integer uid, Date today, boolean ignoreWeekInfo, boolean containsOpenPromotionCoupon) {
        List<ThresholdRule> thresholdRules = loadRules(uid, today);

        removeOutOfDateRange(today, ignoreWeekInfo, thresholdRules);
        removeOpenCoupons(containsOpenPromotionCoupon, thresholdRules);
        removeUnavailable(thresholdRules);

        return thresholdRules;
    }

    /**
     * The normalized date is used only for coupon and selection-rule loading; loadPromotionRules
     * still passes its original date to the date-range removal.
     */
    private List<ThresholdRule> loadRules(Integer uid, Date today) {
        today = normalizeDate(today);

        //查找阈值优惠策略
        List<ThresholdRule> pricingSchemes = ProviderHolder.getProvider().findThresholdRules(buildUserQuery(uid));

        loadPromotionCoupons(uid, today, pricingSchemes);

        //加载商品选择规则
        attachSelectionRules(uid, today, pricingSchemes);

        return pricingSchemes;
    }

    private QueryCondition buildUserQuery(Integer uid) {
        QueryCondition queryCondition = new QueryCondition();

        queryCondition.setUserId(uid);
        queryCondition.setIncludeProducts(true);
        queryCondition.setIncludeCategories(true);

        return queryCondition;
    }

    /**
     * 加载商品选择规则
     */
    private void attachSelectionRules(Integer uid, Date today, List<ThresholdRule> pricingSchemes) {
        //加载商品选择规则
        for (ThresholdRule pricingScheme : pricingSchemes) {
            for (GiftDiscount thresholdItem : pricingScheme.getThresholdItems()) {
                Long selectionRuleUid = thresholdItem.getPromotionProductSelectionRuleUid();
                if (selectionRuleUid == null || selectionRuleUid == 0) {
                    continue;
                }

                thresholdItem.setProductGroupRule(ProviderHolder.getProvider().findSelectionRule(selectionRuleUid, uid));
            }


        }
    }


}
