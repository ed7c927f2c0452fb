/*
 * Keeps running sales totals for one platform category, along with the ticket payments gathered
 * for it. The constructor sets both BigDecimal totals to zero and creates an empty payment list,
 * so callers can add to them straight away without null checks. Equality looks only at the
 * category, so when these objects sit in a list, indexOf or contains finds an entry by its
 * category, whatever totals it holds.
 */
package cn.valririo.www.mo;

import cn.valririo.www.vo.SdkCategory;
import cn.valririo.www.vo.SdkTicketPayment;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 平台类别销售统计对象
 */
public class CategorySaleStatistics implements Serializable {
    private static final long serialVersionUID = -7130534267050095025L;

    /**
     * This field is not set by the constructor, so it starts at the int default of 0 and changes
     * only through setSaleCount.
     */
    private int saleCount;
    private BigDecimal saleProductQty;
    private BigDecimal saleAmount;
    private SdkCategory sdkCategory;
    private List<SdkTicketPayment> sdkTicketPayments;

    /**
     * The totals start at BigDecimal.ZERO rather than null, so the first add, such as
     * ZERO.add(price), works without a guard.
     */
    public CategorySaleStatistics(SdkCategory sdkCategory) {
        this.sdkCategory = sdkCategory;
        this.saleAmount = BigDecimal.ZERO;
        this.saleProductQty = BigDecimal.ZERO;
        sdkTicketPayments = new ArrayList<>();
    }

    public SdkCategory getSdkCategory() {
        return sdkCategory;
    }

    public void setSdkCategory(SdkCategory sdkCategory) {
        this.sdkCategory = sdkCategory;
    }

    public int getSaleCount() {
        return saleCount;
    }

    public void setSaleCount(int saleCount) {
        this.saleCount = saleCount;
    }

    public BigDecimal getSaleProductQty() {
        return saleProductQty;
    }

    public void setSaleProductQty(BigDecimal saleProductQty) {
        this.saleProductQty = saleProductQty;
    }

    public BigDecimal getSaleAmount() {
        return saleAmount;
    }

    public void setSaleAmount(BigDecimal saleAmount) {
        this.saleAmount = saleAmount;
    }

    public List<SdkTicketPayment> getSdkTicketPayments() {
        return sdkTicketPayments;
    }

    public void setSdkTicketPayments(List<SdkTicketPayment> sdkTicketPayments) {
        this.sdkTicketPayments = sdkTicketPayments;
    }

    /**
     * Two entries for the same category are equal even when their counts, amounts and payment
     * lists differ. Any other type, or null, gives false.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof CategorySaleStatistics) {
            return ((CategorySaleStatistics) obj).sdkCategory.equals(sdkCategory);
        } else {
            return false;
        }
    }
}
