/*
 * Holds a terminal's basic settings: merchant number, terminal number, the start and end of the
 * last shift handover, and a key pair for verifying and signing. Every field is a String that is
 * set and read through its own getter and setter, with no validation or conversion, so callers
 * decide the format of times and keys. Only toString treats a field specially, printing a mask in
 * place of the private key.
 */
package cn.valririo.www.vo.xmsmk;

import java.io.Serializable;

/**
 * 厦门扫码客基本数据实体
 */

public class XmsmkCommData implements Serializable {
    private String terminalMerchants;                   //商户号

    private String terminalNumber;                      //终端号

    /**
     * Stored as raw text: nothing here parses it, fixes its format or checks that it falls before
     * the end time.
     */
    private String lastHandoverStartDatetime;           //上次交接班开始时间

    private String lastHandoverEndDatetime;             //上次交接班结束时间

    private String signPubKey;                          //验签公钥

    /**
     * Kept as plain text in memory and serialized with the object. toString prints only a mask for
     * it, but the getter returns the full value.
     */
    private String signPriKey;                          //签名私钥

    public String getTerminalMerchants() {
        return terminalMerchants;
    }

    public void setTerminalMerchants(String terminalMerchants) {
        this.terminalMerchants = terminalMerchants;
    }

    public String getTerminalNumber() {
        return terminalNumber;
    }

    public void setTerminalNumber(String terminalNumber) {
        this.terminalNumber = terminalNumber;
    }

    public String getLastHandoverStartDatetime() {
        return lastHandoverStartDatetime;
    }

    public void setLastHandoverStartDatetime(String lastHandoverStartDatetime) {
        this.lastHandoverStartDatetime = lastHandoverStartDatetime;
    }

    public String getLastHandoverEndDatetime() {
        return lastHandoverEndDatetime;
    }

    public void setLastHandoverEndDatetime(String lastHandoverEndDatetime) {
        this.lastHandoverEndDatetime = lastHandoverEndDatetime;
    }

    public String getSignPubKey() {
        return signPubKey;
    }

    public void setSignPubKey(String signPubKey) {
        this.signPubKey = signPubKey;
    }

    public String getSignPriKey() {
        return signPriKey;
    }

    public void setSignPriKey(String signPriKey) {
        this.signPriKey = signPriKey;
    }

    @Override
    public String toString() {
        // Lists every field in declaration order, each value wrapped in single quotes, with the
        // signing private key masked; null fields print as null.
        return "XmsmkCommData{" +
                "terminalMerchants='" + terminalMerchants + '\'' +
                ", terminalNumber='" + terminalNumber + '\'' +
                ", lastHandoverStartDatetime='" + lastHandoverStartDatetime + '\'' +
                ", lastHandoverEndDatetime='" + lastHandoverEndDatetime + '\'' +
                ", signPubKey='" + signPubKey + '\'' +
                ", signPriKey='" + (signPriKey == null ? null : "******") + '\'' +
                '}';
    }
}
