/*
 * Plain data holder extending PromotionBundle for a cashback-style rule. It carries a required
 * amount, a back amount, a stackable quantity and a product selection; the selection is kept both
 * as a SelectionRule object and as a separate uid, and nothing here keeps the two in step.
 */
package cn.garravan.valririo.checkout.promotion;

import java.math.BigDecimal;

public class CashbackRule extends PromotionBundle{
    private long uid;
    private Long promotionProductSelectionRuleUid;  //SelectionRule选择规则
    /**
     * Read and written through getProductGroupRule and setProductGroupRule, so by bean naming the
     * property is productGroupRule, not productSelection.
     */
    private SelectionRule productSelection;             //SelectionRule选择规则
    private BigDecimal requireAmount;
    private BigDecimal backAmount;
    /**
     * Boxed, so it stays null until set; callers that unbox it must check for null first.
     */
    private Integer stackableQuantity;

    public SelectionRule getProductGroupRule() {
        return productSelection;
    }

    public void setProductGroupRule(SelectionRule productSelection) {
        this.productSelection = productSelection;
    }

    public Integer getStackableQuantity() {
        return stackableQuantity;
    }

    public void setStackableQuantity(Integer stackableQuantity) {
        this.stackableQuantity = stackableQuantity;
    }

    /**
     * uid has a setter but no getter in this class.
     */
    public void setUid(long uid) {
        this.uid = uid;
    }

    public BigDecimal getRequireAmount() {
        return requireAmount;
    }

    public void setRequireAmount(BigDecimal requireAmount) {
        this.requireAmount = requireAmount;
    }

    public BigDecimal getBackAmount() {
        return backAmount;
    }

    public void setBackAmount(BigDecimal backAmount) {
        this.backAmount = backAmount;
    }

    public Long getPromotionProductSelectionRuleUid() {
        return promotionProductSelectionRuleUid;
    }

    public void setPromotionProductSelectionRuleUid(Long promotionProductSelectionRuleUid) {
        this.promotionProductSelectionRuleUid = promotionProductSelectionRuleUid;
    }
}
