/*
 * Wraps a single card uid and supports copying; clone delegates to copy, which makes a
 * field-by-field copy with Object.clone and returns null if that throws.
 */
package cn.garravan.valririo.checkout.promotion;

public class CardRecord implements Cloneable {
    private long cardUid;

    @Override
    public Object clone() {
        return this.copy();
    }

    public CardRecord copy() {
        CardRecord copyObj = null;
        try {
            copyObj = (CardRecord) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return copyObj;
    }

    public long getCardUid() {
        return cardUid;
    }

    public void setCardUid(long cardUid) {
        this.cardUid = cardUid;
    }
}
