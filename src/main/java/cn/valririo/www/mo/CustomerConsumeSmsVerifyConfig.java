/*
 * Serializable holder of two int settings for member consumption SMS verification, split between
 * the card path and typed input, each reading 0 until its setter runs.
 */
package cn.valririo.www.mo;

import java.io.Serializable;

/**
 * 会员消费验证短信配置
 *
 */
public class CustomerConsumeSmsVerifyConfig implements Serializable {
    private static final long serialVersionUID = -1396706927852217747L;

    private int fromCardSms;
    private int fromInputSms;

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
