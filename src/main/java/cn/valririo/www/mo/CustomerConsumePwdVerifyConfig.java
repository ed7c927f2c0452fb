/*
 * Serializable holder of two int settings for member consumption password verification, one for
 * the card path and one for typed input; both read 0 until set.
 */
package cn.valririo.www.mo;

import java.io.Serializable;

/**
 * 会员消费密码验证配置
 *
 */
public class CustomerConsumePwdVerifyConfig implements Serializable {
    private int fromCard;
    private int fromInput;

    public int getFromCard() {
        return fromCard;
    }

    public void setFromCard(int fromCard) {
        this.fromCard = fromCard;
    }

    public int getFromInput() {
        return fromInput;
    }

    public void setFromInput(int fromInput) {
        this.fromInput = fromInput;
    }
}
