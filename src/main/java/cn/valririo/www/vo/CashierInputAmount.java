/*
 * Serializable pairing, for one payment method, of the amount the cashier entered with the amount
 * that was receivable. It is built through the three-argument constructor.
 */
package cn.valririo.www.vo;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 收银员输入金额（各支付方式的已收金额信息）
 *
 */
public class CashierInputAmount implements Serializable {

    /**
     * The fixed serial version keeps previously serialized instances readable.
     */
    private static final long serialVersionUID = 2337681671321023815L;

    /**
     * 支付方式Code
     */
    private int payMethodCode;

    /**
     * 输入金额
     */
    private BigDecimal inputAmount;

    /**
     * 应收金额
     */
    private BigDecimal receivableAmount;

    /**
     * Stores both amounts as given and never compares them. Any change or shortfall must be
     * computed by the caller; for example, an input of 100 against a receivable of 85 is 15 over.
     */
    public CashierInputAmount(int payMethodCode, BigDecimal inputAmount, BigDecimal receivableAmount) {
        this.payMethodCode = payMethodCode;
        this.inputAmount = inputAmount;
        this.receivableAmount = receivableAmount;
    }

    public int getPayMethodCode() {
        return payMethodCode;
    }

    public void setPayMethodCode(int payMethodCode) {
        this.payMethodCode = payMethodCode;
    }

    public BigDecimal getInputAmount() {
        return inputAmount;
    }

    public void setInputAmount(BigDecimal inputAmount) {
        this.inputAmount = inputAmount;
    }

    public BigDecimal getReceivableAmount() {
        return receivableAmount;
    }

    public void setReceivableAmount(BigDecimal receivableAmount) {
        this.receivableAmount = receivableAmount;
    }
}
