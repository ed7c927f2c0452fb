package cn.valririo.www.vo;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * A mutable counterpart of H5PrintContent.PrepaidCard, with sn and uid added.
 */
public class PrepaidCardCost implements Serializable {
    private BigDecimal amount;
    private BigDecimal balance;
    private String cardNumber;
    private String sn;
    /**
     * Defaults to 0 until set.
     */
    private long uid;

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public BigDecimal getBalance() {
        return balance;
    }

    public void setBalance(BigDecimal balance) {
        this.balance = balance;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
