/*
 * Serializable tree node for handover totals: each node has a name, an amount, a payment method
 * code and an optional list of child nodes of the same type, so a total can be broken down level
 * by level.
 */
package cn.valririo.www.mo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class HandoverData implements Serializable {
    private static final long serialVersionUID = -1800592987299914298L;

    private String name;

    private BigDecimal amount;

    private List<HandoverData> subHandoverDatas;

    /**
     * Set independently of amount; nothing here derives it, so callers must keep the two in step.
     */
    private BigDecimal absAmount;

    private int payMethodCode;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public BigDecimal getAbsAmount() {
        return absAmount;
    }

    public void setAbsAmount(BigDecimal absAmount) {
        this.absAmount = absAmount;
    }

    public List<HandoverData> getSubHandoverDatas() {
        return subHandoverDatas;
    }

    public void setSubHandoverDatas(List<HandoverData> subHandoverDatas) {
        this.subHandoverDatas = subHandoverDatas;
    }

    public void setPayMethodCode(int payMethodCode) {
        this.payMethodCode = payMethodCode;
    }

    public int getPayMethodCode() {
        return payMethodCode;
    }
}
