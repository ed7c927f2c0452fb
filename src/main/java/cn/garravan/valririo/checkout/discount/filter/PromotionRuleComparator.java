/*
 * Orders promotion bundles so that those backed by a credential the user holds come first. It
 * compares by coupon, then shopping card rule, then cash coupon rule, and finally by position in
 * the rule list given at construction. It implements the raw Comparator and casts both arguments
 * to T.
 */
package cn.garravan.valririo.checkout.discount.filter;

import cn.garravan.valririo.checkout.promotion.PromotionBundle;
import cn.garravan.valririo.checkout.vo.DiscountContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

public class PromotionRuleComparator<T extends PromotionBundle> implements Comparator {

    protected List<T> rules;
    protected DiscountContext context;

    @Override
    public int compare(Object bundle1, Object bundle2) {
        return compareRules((T) bundle1, (T) bundle2);
    }

    public PromotionRuleComparator(DiscountContext context, List<T> rules) {
        this.context = context;
        // The list is copied, so later changes to the caller's list do not move the tie-break
        // positions.
        this.rules = new ArrayList<>(rules);
    }

    /**
     * Each rank is the bundle's index in rules when the user's credential holds the matching uid,
     * and Integer.MAX_VALUE otherwise. Example with rules [A, B, C] and only C's coupon held: C
     * ranks 2 while A and B rank MAX_VALUE, so C sorts first. A and B then tie on every rank and
     * fall back to indexes 0 and 1, keeping A before B.
     */
    public int compareRules(T bundle1, T bundle2) {
        int rankA, rankB;
        rankA = rankByCoupon(bundle1);
        rankB = rankByCoupon(bundle2);
        if (rankA != rankB) {
            return rankA - rankB;
        }
        rankA = rankByShoppingCard(bundle1);
        rankB = rankByShoppingCard(bundle2);
        if (rankA != rankB) {
            return rankA - rankB;
        }
        rankA = rankByCashCoupon(bundle1);
        rankB = rankByCashCoupon(bundle2);
        if (rankA != rankB) {
            return rankA - rankB;
        }
        return rules.indexOf(bundle1) - rules.indexOf(bundle2);
    }

    /**
     * A uid of 0 means the bundle has no rule of this kind. An empty credential list ranks
     * MAX_VALUE in the same way.
     */
    protected int rankByCashCoupon(T bundle) {
        long uid = bundle.getCashCouponRule().getUid();
        if (uid == 0) { // 非优惠券活动
            return Integer.MAX_VALUE;
        }
        List<Long> cashCouponRuleUids = context.getDiscountCredential().getCashCouponRuleUids();
        if (cashCouponRuleUids.size() == 0 || !cashCouponRuleUids.contains(uid)) {
            return Integer.MAX_VALUE;
        } else {
            return rules.indexOf(bundle);
        }
    }
    protected int rankByShoppingCard(T bundle) {
        long uid = bundle.getShoppingCardRule().getUid();
        if (uid == 0) { // 非消费卡活动
            return Integer.MAX_VALUE;
        }
        Collection<Long> shoppingCardRuleUids = context.getDiscountCredential().getShoppingCardRuleUids();
        if (shoppingCardRuleUids.size() == 0 || !shoppingCardRuleUids.contains(uid)) {
            return Integer.MAX_VALUE;
        } else {
            return rules.indexOf(bundle);
        }
    }
    protected int rankByCoupon(T bundle) {
        long uid = bundle.getPromotionCoupon().getUid();
        if (uid == 0) { // 非优惠券活动
            return Integer.MAX_VALUE;
        }
        Collection<Long> couponUids = context.getDiscountCredential().getCouponUids();
        if (couponUids.size() == 0 || !couponUids.contains(uid)) {
            return Integer.MAX_VALUE;
        } else {
            return rules.indexOf(bundle);
        }
    }
}
