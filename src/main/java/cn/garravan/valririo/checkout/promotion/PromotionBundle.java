/*
 * Bundles one of each promotion part a checkout can apply so they can be tested, compared and
 * copied together. The parts are a promotion rule, a coupon, a cash coupon rule, a shopping card
 * rule, a member rule, a cash-back record and a privilege card record. Each slot starts as an
 * empty instance, and every has/is check treats a uid (or card uid) above zero as present. An
 * unconfigured slot therefore reads as absent rather than null. copy and clone replace every slot
 * with that part's copy(), and isSameAs compares bundles slot by slot by uid. getKind returns 1
 * here and is overridden by subclasses.
 */
package cn.garravan.valririo.checkout.promotion;

public class PromotionBundle implements Cloneable {

    private PromotionRule promotionRule;
    private Coupon2 promotionCoupon;
    private CashCouponRule cashCouponRule;
    private ShoppingCardRule shoppingCardRule;
    private GiftExchangeRule memberPromotionRule;
    private UidRecord cashBackRule;
    private CardRecord privilegeCardRule;

    /**
     * Filling every slot lets the checks, isSameAs and copy call getUid or copy without null
     * tests. A setter given null makes those calls throw NullPointerException.
     */
    public PromotionBundle() {
        this.promotionRule = new PromotionRule();
        this.promotionCoupon = new Coupon2();
        this.cashCouponRule = new CashCouponRule();
        this.shoppingCardRule = new ShoppingCardRule();
        this.memberPromotionRule = new GiftExchangeRule();
        this.cashBackRule = new UidRecord();
        this.privilegeCardRule = new CardRecord();
    }

    @Override
    public Object clone() {
        return copy();
    }

    public CardRecord getPrivilegeCardRule() {
        return privilegeCardRule;
    }

    public void setPrivilegeCardRule(CardRecord privilegeCardRule) {
        this.privilegeCardRule = privilegeCardRule;
    }

    public PromotionRule getPromotionRule() {
        return promotionRule;
    }

    public void setPromotionRule(PromotionRule promotionRule) {
        this.promotionRule = promotionRule;
    }

    public Coupon2 getPromotionCoupon() {
        return promotionCoupon;
    }

    public void setPromotionCoupon(Coupon2 promotionCoupon) {
        this.promotionCoupon = promotionCoupon;
    }

    public CashCouponRule getCashCouponRule() {
        return cashCouponRule;
    }

    public void setCashCouponRule(CashCouponRule cashCouponRule) {
        this.cashCouponRule = cashCouponRule;
    }

    public ShoppingCardRule getShoppingCardRule() {
        return shoppingCardRule;
    }

    public void setShoppingCardRule(ShoppingCardRule shoppingCardRule) {
        this.shoppingCardRule = shoppingCardRule;
    }

    public GiftExchangeRule getMemberPromotionRule() {
        return memberPromotionRule;
    }

    public void setMemberPromotionRule(GiftExchangeRule memberPromotionRule) {
        this.memberPromotionRule = memberPromotionRule;
    }

    public UidRecord getCashBackRule() {
        return cashBackRule;
    }

    public void setCashBackRule(UidRecord cashBackRule) {
        this.cashBackRule = cashBackRule;
    }

    /**
     * super.clone produces a field-for-field copy first. Each slot is then swapped for the result
     * of its part's copy(), so the clone holds different part objects from the original. Because
     * the class implements Cloneable, the catch is not reached and obj is non-null.
     */
    public PromotionBundle copy() {
        PromotionBundle obj = null;
        try {
            obj = (PromotionBundle) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        obj.setPromotionRule(promotionRule.copy());
        obj.setPromotionCoupon(promotionCoupon.copy());
        obj.setCashCouponRule(cashCouponRule.copy());
        obj.setShoppingCardRule(shoppingCardRule.copy());
        obj.setMemberPromotionRule(memberPromotionRule.copy());
        obj.setCashBackRule(cashBackRule.copy());
        obj.setPrivilegeCardRule(privilegeCardRule.copy());
        return obj;
    }

    /**
     * Only the coupon group and the card/cash-back group are consulted. promotionRule and
     * memberPromotionRule do not count toward this result.
     */
    public boolean hasAnyPromotion() {
        if (hasCouponPromotion()) {
            return true;
        }
        if (hasCardOrCashBackPromotion()) {
            return true;
        }
        return false;
    }

    public boolean hasCouponPromotion() {
        if (isOpenPromotionCoupon()) {
            return true;
        }
        if (hasCashCouponRule()) {
            return true;
        }
        return false;
    }

    public boolean hasCardOrCashBackPromotion() {
        if (hasShoppingCardRule()) {
            return true;
        }
        if (hasCashBackRule()) {
            return true;
        }
        if (hasPrivilegeCardRule()) {
            return true;
        }
        return false;
    }

    /**
     * Both conditions must hold. For example, uid 7 with enable 0 gives false, and uid 0 gives
     * false whatever enable is.
     */
    public boolean isOpenPromotionCoupon() {
        if (promotionCoupon.getUid() <= 0) {
            return false;
        }
        if (promotionCoupon.getEnable() == 0) {
            return false;
        }
        return true;
    }

    public boolean hasPromotionRule() {
        return promotionRule.getUid() > 0;
    }

    public boolean hasCashCouponRule() {
        return cashCouponRule.getUid() > 0;
    }

    public boolean hasShoppingCardRule() {
        return shoppingCardRule.getUid() > 0;
    }

    public boolean hasCashBackRule() {
        return cashBackRule.getUid() > 0;
    }

    public boolean hasPrivilegeCardRule() {
        return privilegeCardRule.getCardUid() > 0;
    }

    /**
     * All seven uids must match for true, and a null argument gives false. Two freshly built
     * bundles (all uids 0) therefore compare as the same.
     */
    public boolean isSameAs(PromotionBundle otherBundle) {
        if (otherBundle == null) {
            return false;
        }
        if (otherBundle.getPromotionRule().getUid() != this.promotionRule.getUid()) {
            return false;
        }
        if (otherBundle.getPromotionCoupon().getUid() != this.promotionCoupon.getUid()) {
            return false;
        }
        if (otherBundle.getCashCouponRule().getUid() != this.cashCouponRule.getUid()) {
            return false;
        }
        if (otherBundle.getShoppingCardRule().getUid() != this.shoppingCardRule.getUid()) {
            return false;
        }
        if (otherBundle.getMemberPromotionRule().getUid() != this.memberPromotionRule.getUid()) {
            return false;
        }
        if (otherBundle.getCashBackRule().getUid() != this.cashBackRule.getUid()) {
            return false;
        }
        if (otherBundle.getPrivilegeCardRule().getCardUid() != this.privilegeCardRule.getCardUid()) {
            return false;
        }
        return true;
    }

    public int getKind() {
        return 1;
    }
}
