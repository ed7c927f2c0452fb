/*
 * Carries four int flags for consume verification, covering card and manual-input checks and their
 * SMS notices, through plain getter and setter pairs.
 */
package cn.valririo.www.mo;

import java.io.Serializable;

public class CustomerConsumeVerifyConfig implements Serializable {

    // 是否需要刷卡验证
    private int fromCard;

    // 是否需要手动输入验证
    private int fromInput;

    // 是否发送刷卡消费验证短信
    private int fromCardSms;

    // 是否发送手动输入消费验证短信
    private int fromInputSms;

    public int getFromCard() {
        return fromCard;
    }

    /**
     * Setters accept any int without checking, and a field never set reads as 0, Java's default
     * for int fields.
     */
    public void setFromCard(int fromCard) {
        this.fromCard = fromCard;
    }

    public int getFromInput() {
        return fromInput;
    }

    public void setFromInput(int fromInput) {
        this.fromInput = fromInput;
    }

    public int getFromCardSms() {
        return fromCardSms;
    }

    public void setFromCardSms(int fromCardSms) {
        this.fromCardSms = fromCardSms;
    }

    public int getFromInputSms() {
        return fromInputSms;
    }

    public void setFromInputSms(int fromInputSms) {
        this.fromInputSms = fromInputSms;
    }
}
