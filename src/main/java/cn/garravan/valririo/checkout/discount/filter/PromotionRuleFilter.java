/*
 * Prepares and prunes lists of promotion bundles before discounting. It attaches the user's
 * coupons to bundles, and removes bundles that have a shopping card rule, bundles flagged as open
 * coupons, and bundles failing their date bounds, time expression or excluded dates. The remove
 * methods change the given list in place. They walk it backwards so removals do not shift indexes
 * still to be visited.
 */
package cn.garravan.valririo.checkout.discount.filter;

import cn.garravan.valririo.checkout.discount.DiscountCalculator;
import cn.garravan.valririo.checkout.promotion.Coupon2;
import cn.garravan.valririo.checkout.promotion.PromotionBundle;
import cn.garravan.valririo.checkout.promotion.PromotionRule;
import cn.garravan.valririo.checkout.util.DateFormats;
import cn.garravan.valririo.checkout.vo.DiscountContext;

import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PromotionRuleFilter {

    /**
     * Only bundles with a positive coupon uid are touched. A coupon found for the uid replaces the
     * bundle's coupon. When none is found, the existing coupon stays but its enable flag is set to
     * 1.
     */
    protected <T extends PromotionBundle> void loadPromotionCoupons(Integer userId, Date discountDate, List<T> bundles) {
        Map<Long, Coupon2> coupons = fetchCouponsById(userId, discountDate, bundles);
        for (T bundle : bundles) {
            long couponUid = bundle.getPromotionCoupon().getUid();
            if (couponUid <= 0) {
                continue;
            }
            Coupon2 coupon = coupons.get(couponUid);
            if (coupon == null) {
                bundle.getPromotionCoupon().setEnable(1);
            } else {
                bundle.setPromotionCoupon(coupon);
            }
        }
    }

    /**
     * Collects the distinct positive coupon uids and queries them once, with a fresh context
     * carrying only user and date. With no uids it returns an empty map without querying. If two
     * returned coupons share a uid, the later one wins.
     */
    private <T extends PromotionBundle> Map<Long, Coupon2> fetchCouponsById(Integer userId, Date discountDate, List<T> bundles) {
        Set<Long> couponUids = new HashSet<>();
        for (T bundle : bundles) {
            Long couponUid = bundle.getPromotionCoupon().getUid();
            if (couponUid > 0) {
                couponUids.add(couponUid);
            }
        }
        if (couponUids.isEmpty()) {
            return new HashMap<>();
        }

        DiscountContext context = new DiscountContext();
        context.setDiscountDate(discountDate);
        context.setUserId(userId);
        List<Coupon2> coupons = DiscountCalculator.getInstance().queryCoupons(context, couponUids);
        Map<Long, Coupon2> rs = new HashMap<>();
        for (Coupon2 coupon : coupons) {
            rs.put(coupon.getUid(), coupon);
        }
        return rs;
    }

    /**
     * Drops every bundle that has a shopping card rule.
     */
    protected <T extends PromotionBundle> void removeUnavailable(List<T> bundles) {
        T bundle;
        for (int i = bundles.size() - 1; i >= 0; i--) {
            bundle = bundles.get(i);
            if (bundle.hasShoppingCardRule()) {
                bundles.remove(i);
            }
        }
    }

    /**
     * With openCoupon true nothing is removed. Otherwise, bundles flagged as open promotion
     * coupons are dropped.
     */
    protected <T extends PromotionBundle> void removeOpenCoupons(boolean openCoupon, List<T> bundles) {
        if (openCoupon) {
            return;
        }
        T bundle;
        for (int i = bundles.size() - 1; i >= 0; i--) {
            bundle = bundles.get(i);
            if (bundle.isOpenPromotionCoupon()) {
                bundles.remove(i);
            }
        }
    }

    /**
     * A bundle stays only if all of these hold: the date is not after its end; it is not before
     * its start, a check skipped for super promotions; it is not an excluded date; and it matches
     * its time expression when one is set. A null end or start leaves that bound open.
     */
    protected <T extends PromotionBundle> void removeOutOfDateRange(Date discountDate, boolean isSuperPromotion, List<T> bundles) {
        PromotionRule rule;
        for (int i = bundles.size() - 1; i >= 0; i--) {
            rule = bundles.get(i).getPromotionRule();
            if (rule.getEndDateTime() != null && discountDate.compareTo(rule.getEndDateTime()) > 0) {
                bundles.remove(i);
                continue;
            }
            if (!isSuperPromotion && rule.getStartDateTime() != null
                    && discountDate.compareTo(rule.getStartDateTime()) < 0) {
                bundles.remove(i);
                continue;
            }
            if (!TimeExpressionMatcher.isExcludedOrScheduled(discountDate, rule.getCronExpression(), rule.getExcludeDateTime())) {
                bundles.remove(i);
            }
        }
    }

    /**
     * Round-trips the date through DateFormats text, so the result keeps only what formatDate
     * writes. A parse failure yields null.
     */
    protected Date normalizeDate(Date discountDate) {
        String dateText = DateFormats.formatDate(discountDate);
        Date date = null;
        try {
            date = DateFormats.parseDate(dateText);
        } catch (ParseException e) {
        }
        return date;
    }
}
