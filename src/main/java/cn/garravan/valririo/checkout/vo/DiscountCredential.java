/*
 * Collects the discount instruments chosen for a checkout: coupons, cash coupons, shopping cards,
 * prepaid cards and customer privilege cards, plus two flags for whether cash coupons and shopping
 * cards are to be applied. Callers fill it through the add methods, which return this so calls can
 * be chained, or replace whole lists through the setters; every list starts empty rather than
 * null. Lookups by uid scan the lists linearly and return the first hit or null. The
 * uid-collecting methods build a fresh collection on each call: getCouponUids and
 * getShoppingCardRuleUids return sets, so a repeated uid appears once, while the cash coupon and
 * prepaid card variants return lists with one entry per instrument.
 */
package cn.garravan.valririo.checkout.vo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DiscountCredential {
    private List<Coupon> coupons = new ArrayList<>(); // 优惠劵

    private List<CashCoupon> cashCoupons = new ArrayList<>(); // 代金劵

    private boolean applyCashCoupon = false; // 是否使用代金劵

    private List<ShoppingCard> shoppingCards = new ArrayList<>(); // 购物卡

    private boolean applyShoppingCard = false; // 是否使用购物卡

    private List<PrepaidCard> prepaidCards = new ArrayList<>(); // 充值卡

    private List<CustomerPrivilegeCard> customerPrivilegeCards = new ArrayList<>(); // 顾客权益卡

    /**
     * 使用的优惠劵UID集合
     */
    public Set<Long> getCouponUids() {
        // A set, so two codes of the same coupon rule uid add one element; use getCouponSize to
        // count them.
        Set<Long> couponUids = new HashSet<>();
        for (Coupon coupon : this.coupons) {
            couponUids.add(coupon.getPromotionCouponUid());
        }
        return couponUids;
    }

    /**
     * Returns the backing list itself, so adding or removing through it changes this credential.
     */
    public List<Coupon> getCoupons() {
        return coupons;
    }

    /**
     * The given list replaces the current one and is then used directly by the add, remove and
     * counting methods, so it must be non-null and must support add for addCouponCode to work.
     */
    public void setCoupons(List<Coupon> coupons) {
        this.coupons = coupons;
    }

    /**
     * 添加优惠劵CODE
     */
    public DiscountCredential addCouponCode(long couponUid, String code, Date expiredDate, BigDecimal buyPrice) {
        // Appends without checking for duplicates: adding the same uid and code twice leaves two
        // entries, and getCouponSize counts both.
        Coupon coupon = new Coupon();
        coupon.setCode(code);
        coupon.setPromotionCouponUid(couponUid);
        coupon.setExpiredDate(expiredDate);
        coupon.setBuyPrice(buyPrice);
        this.coupons.add(coupon);
        return this;
    }

    public DiscountCredential removeCouponCode(long couponUid, String code) {
        // Removes only the first coupon matching both the uid and an equal code; codes held here
        // must be non-null because equals is called on them. The break right after removal is
        // required, since continuing a for-each over a list just modified throws
        // ConcurrentModificationException. If nothing matches, the list is left unchanged.
        for (Coupon coupon : this.coupons) {
            if (coupon.getPromotionCouponUid() == couponUid && coupon.getCode().equals(code)) {
                this.coupons.remove(coupon);
                break;
            }
        }
        return this;
    }

    public List<CashCoupon> getCashCoupons() {
        return cashCoupons;
    }

    public void setCashCoupons(List<CashCoupon> cashCoupons) {
        this.cashCoupons = cashCoupons;
    }

    /**
     * 添加代金劵CODE
     */
    public DiscountCredential addCashCouponCode(long cashCouponRuleUid, String cashCouponRuleCode, Date expiredDate) {
        CashCoupon cashCoupon = new CashCoupon();
        cashCoupon.setCode(cashCouponRuleCode);
        cashCoupon.setCashCouponRuleUid(cashCouponRuleUid);
        cashCoupon.setExpiredDate(expiredDate);
        this.cashCoupons.add(cashCoupon);
        return this;
    }

    public DiscountCredential removeCashCouponCode(long cashCouponRuleUid, String cashCouponRuleCode) {
        // Same rule as removeCouponCode: the first cash coupon matching both rule uid and code is
        // removed, and the loop stops before the iterator sees the modified list.
        for (CashCoupon cashCoupon : this.cashCoupons) {
            if (cashCoupon.getCashCouponRuleUid() == cashCouponRuleUid && cashCoupon.getCode().equals(cashCouponRuleCode)) {
                this.cashCoupons.remove(cashCoupon);
                break;
            }
        }
        return this;
    }

    /**
     * Only stored and returned; nothing in this class reads it, so having cash coupons in the list
     * does not by itself set it.
     */
    public boolean isApplyCashCoupon() {
        return applyCashCoupon;
    }

    public void setApplyCashCoupon(boolean applyCashCoupon) {
        this.applyCashCoupon = applyCashCoupon;
    }

    /**
     * 添加购物卡
     */
    public DiscountCredential addShoppingCard(ShoppingCard shoppingCard) {
        this.shoppingCards.add(shoppingCard);
        return this;
    }

    public List<ShoppingCard> getShoppingCards() {
        return shoppingCards;
    }

    public void setShoppingCards(List<ShoppingCard> shoppingCards) {
        this.shoppingCards = shoppingCards;
    }

    /**
     * 获取购物卡
     */
    public ShoppingCard getShoppingCard(long uid) {
        // Linear scan by card uid that returns the first card with that uid, or null when none
        // matches, so callers must null-check.
        for (ShoppingCard shoppingCard : this.shoppingCards) {
            if (shoppingCard.getUid() == uid) {
                return shoppingCard;
            }
        }
        return null;
    }

    /**
     * 获取购物卡规则UID列表
     */
    public Set<Long> getShoppingCardRuleUids() {
        // Cards of rules 5, 5 and 8 yield {5, 8}, because several cards under one rule collapse
        // into one uid.
        Set<Long> shoppingCardRuleUids = new HashSet<>();
        for (ShoppingCard shoppingCard : this.shoppingCards) {
            shoppingCardRuleUids.add(shoppingCard.getShoppingCardRuleUid());
        }
        return shoppingCardRuleUids;
    }

    /**
     * 获取代金劵规则UID列表
     */
    public List<Long> getCashCouponRuleUids() {
        // Unlike the shopping card variant, this keeps duplicates and list order: cash coupons of
        // rules 5, 5 and 8 yield [5, 5, 8].
        List<Long> cashCouponRuleUids = new ArrayList<>();
        for (CashCoupon cashCoupon : this.cashCoupons) {
            cashCouponRuleUids.add(cashCoupon.getCashCouponRuleUid());
        }
        return cashCouponRuleUids;
    }

    public boolean isApplyShoppingCard() {
        return applyShoppingCard;
    }

    public void setApplyShoppingCard(boolean applyShoppingCard) {
        this.applyShoppingCard = applyShoppingCard;
    }

    /**
     * 添加充值卡
     */
    public DiscountCredential addPrepaidCard(PrepaidCard prepaidCard) {
        this.prepaidCards.add(prepaidCard);
        return this;
    }

    public List<PrepaidCard> getPrepaidCards() {
        return prepaidCards;
    }

    public void setPrepaidCards(List<PrepaidCard> prepaidCards) {
        this.prepaidCards = prepaidCards;
    }

    /**
     * 获取充值卡
     */
    public PrepaidCard getPrepaidCard(long uid) {
        // Same contract as getShoppingCard: returns the first prepaid card with the uid, otherwise
        // null.
        for (PrepaidCard card : this.prepaidCards) {
            if (card.getUid() == uid) {
                return card;
            }
        }
        return null;
    }

    /**
     * 获取充值卡规则UID列表
     */
    public List<Long> getPrepaidCardRuleUids() {
        // Keeps one entry per prepaid card, duplicates included, in list order.
        List<Long> ids = new ArrayList<>();
        for (PrepaidCard card : this.prepaidCards) {
            ids.add(card.getRuleUid());
        }
        return ids;
    }

    /**
     * 添加顾客权益卡
     */
    public DiscountCredential addCustomerPrivilegeCard(CustomerPrivilegeCard card) {
        this.customerPrivilegeCards.add(card);
        return this;
    }

    public List<CustomerPrivilegeCard> getCustomerPrivilegeCards() {
        return customerPrivilegeCards;
    }

    public void setCustomerPrivilegeCards(List<CustomerPrivilegeCard> customerPrivilegeCards) {
        this.customerPrivilegeCards = customerPrivilegeCards;
    }

    /**
     * 获取顾客权益卡
     */
    public CustomerPrivilegeCard getCustomerPrivilegeCard(long uid) {
        for (CustomerPrivilegeCard card : this.customerPrivilegeCards) {
            if (card.getUid() == uid) {
                return card;
            }
        }
        return null;
    }

    /**
     * 获取目标规则UID对应的顾客权益卡条目
     */
    public CustomerPrivilegeCardItem getCustomerPrivilegeCardItem(long cardUid) {
        // The argument is compared with each item's target rule uid, not with a card uid. Cards
        // and their items are visited in list order, and the first hit ends the search, so when
        // two cards hold items for the same rule the earlier card wins. getItems must not return
        // null.
        for (CustomerPrivilegeCard card : this.customerPrivilegeCards) {
            for (CustomerPrivilegeCardItem next : card.getItems()) {
                if (next.getTargetRuleUid() != cardUid) {
                    continue;
                }
                return next;
            }
        }
        return null;
    }

    /**
     * 获取顾客权益卡中的活动UID
     */
    public Set<Long> getPrivilegeCardPromotionRuleUids() {
        // Items whose target rule uid is 0 are skipped, so 0 never appears in the result. The same
        // uid found on several cards collapses into one element.
        Set<Long> uids = new HashSet<>();
        for (CustomerPrivilegeCard card : this.customerPrivilegeCards) {
            for (CustomerPrivilegeCardItem item : card.getItems()) {
                long uid = item.getTargetRuleUid();
                if (uid != 0) {
                    uids.add(uid);
                }
            }
        }
        return uids;
    }

    /**
     * 获取指定规则的优惠券数量
     *
     * @param ruleUid 优惠券规则id
     */
    public int getCouponSize(Long ruleUid) {
        // ruleUid is unboxed, so passing null throws NullPointerException. Counts every coupon
        // whose rule uid equals it; for example, coupons with uids 3, 3 and 9 give 2 for ruleUid 3
        // and 0 for 4.
        int num = 0;
        for (Coupon coupon : coupons) {
            if (ruleUid.longValue() == coupon.getPromotionCouponUid()) {
                num++;
            }
        }
        return num;
    }

    /**
     * 获取指定规则的代金券数量
     *
     * @param ruleUid 代金券规则id
     */
    public int getCashCouponSize(Long ruleUid) {
        // Same counting as getCouponSize, here over cash coupons; matching uses the rule uid only
        // and ignores code and expiry.
        int num = 0;
        for (CashCoupon cashCoupon : cashCoupons) {
            if (ruleUid.longValue() == cashCoupon.getCashCouponRuleUid()) {
                num++;
            }
        }
        return num;
    }
}
