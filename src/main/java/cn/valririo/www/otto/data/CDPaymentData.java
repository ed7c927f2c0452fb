/*
 * Serializable snapshot of payment figures. It holds the receivable amount, up to two named
 * payments with their amounts, a charge payment, points text and flag, total quantity, and the
 * saved, taken and change amounts, plus an order number and a free extension string. No method
 * derives one figure from another: with payAmount 8.50 and takeMoney 10.00, changMoney stays null
 * until a caller sets 1.50 itself. Every BigDecimal and String field is null until set.
 */
package cn.valririo.www.otto.data;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 显示顾客显示屏支付金额相关数据
 */
public class CDPaymentData implements Serializable {

    /**
     * Changing this value makes data serialized with the old value fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -1818283651898412271L;

    /**
     * Free text with no checks; null until setLightType is called.
     */
    private String lightType;
    //应收金额（改价后）
    private BigDecimal payAmount;

    //第一次付款方式
    private String firstPayName;

    //第一次支付金额
    private BigDecimal firstPayAmount;

    //第二次付款方式
    private String secondPayName;

    //第二次支付金额
    private BigDecimal secondPayAmount;

    //计次支付
    private BigDecimal chargePayAmount;

    //积分兑换
    private String pointExStr;
    /**
     * Primitive, so false by default and independent of pointExStr; setting one does not change
     * the other.
     */
    private boolean pointExChecked;

    //共计数量
    private BigDecimal quantity;

    //省去的钱
    private BigDecimal saveMoney;

    //收取的钱
    private BigDecimal takeMoney;

    //找零
    private BigDecimal changMoney;

    //订单号
    private String sn;

    //拓展用
    private String extInfo;

    public BigDecimal getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(BigDecimal payAmount) {
        this.payAmount = payAmount;
    }

    public String getFirstPayName() {
        return firstPayName;
    }

    public void setFirstPayName(String firstPayName) {
        this.firstPayName = firstPayName;
    }

    public BigDecimal getFirstPayAmount() {
        return firstPayAmount;
    }

    public void setFirstPayAmount(BigDecimal firstPayAmount) {
        this.firstPayAmount = firstPayAmount;
    }

    /**
     * Null unless setSecondPayName was called, so a display of a single payment must handle a null
     * name.
     */
    public String getSecondPayName() {
        return secondPayName;
    }

    public void setSecondPayName(String secondPayName) {
        this.secondPayName = secondPayName;
    }

    public BigDecimal getSecondPayAmount() {
        return secondPayAmount;
    }

    public void setSecondPayAmount(BigDecimal secondPayAmount) {
        this.secondPayAmount = secondPayAmount;
    }

    public BigDecimal getChargePayAmount() {
        return chargePayAmount;
    }

    public void setChargePayAmount(BigDecimal chargePayAmount) {
        this.chargePayAmount = chargePayAmount;
    }

    public String getPointExStr() {
        return pointExStr;
    }

    public void setPointExStr(String pointExStr) {
        this.pointExStr = pointExStr;
    }

    public boolean isPointExChecked() {
        return pointExChecked;
    }

    public void setPointExChecked(boolean pointExChecked) {
        this.pointExChecked = pointExChecked;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    public BigDecimal getSaveMoney() {
        return saveMoney;
    }

    public void setSaveMoney(BigDecimal saveMoney) {
        this.saveMoney = saveMoney;
    }

    public BigDecimal getTakeMoney() {
        return takeMoney;
    }

    public void setTakeMoney(BigDecimal takeMoney) {
        this.takeMoney = takeMoney;
    }

    public BigDecimal getChangMoney() {
        return changMoney;
    }

    public void setChangMoney(BigDecimal changMoney) {
        this.changMoney = changMoney;
    }

    public String getLightType() {
        return lightType;
    }

    public void setLightType(String lightType) {
        this.lightType = lightType;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    /**
     * Returns whatever string the caller stored; the class neither parses nor validates it.
     */
    public String getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }
}
