/*
 * Summarises one promotion by name, uid, amount, receipt count and item quantity, with a list of
 * receipt uids that Java serialization leaves out. Equality rests on the promotion name alone.
 */
package cn.valririo.www.mo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PromotionSummary implements Serializable {
    private static final long serialVersionUID = -5312787157135740261L;
    private String promotionName;
    private long promotionUid;
    private BigDecimal amount;
    private int receiptCnt;
    private BigDecimal itemQty;

    /**
     * Being transient, this list is skipped by Java serialization, and a deserialized instance
     * holds null here because the field initializer does not run during deserialization.
     */
    private transient List<Long> receiptUids = new ArrayList<>();

    public String getPromotionName() {
        return promotionName;
    }

    public void setPromotionName(String promotionName) {
        this.promotionName = promotionName;
    }

    public long getPromotionUid() {
        return promotionUid;
    }

    public void setPromotionUid(long promotionUid) {
        this.promotionUid = promotionUid;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public int getReceiptCnt() {
        return receiptCnt;
    }

    public void setReceiptCnt(int receiptCnt) {
        this.receiptCnt = receiptCnt;
    }

    public BigDecimal getItemQty() {
        return itemQty;
    }

    public void setItemQty(BigDecimal itemQty) {
        this.itemQty = itemQty;
    }

    public List<Long> getReceiptUids() {
        return receiptUids;
    }

    public void setReceiptUids(List<Long> receiptUids) {
        this.receiptUids = receiptUids;
    }

    @Override
    public boolean equals(Object obj) {
        // The exact class check means a subclass instance never equals a PromotionSummary; two
        // summaries both named A but with different uids still compare equal.
        if (obj != null && obj.getClass() == PromotionSummary.class) {
            return promotionName.equals(((PromotionSummary) obj).promotionName);
        }

        return false;
    }
}
