/*
 * Holds one tag-weigh log entry: device, cashier, product, category and unit ids with their names,
 * the quantity and total amount as BigDecimal, operation and update times as strings, a send
 * state, an upload count, a state code and a weight serial. The class only stores values through
 * plain getters and setters. It computes nothing and checks no ranges, so callers decide what each
 * int code means and keep the values consistent. The STATE_* constants name the values of the
 * state field.
 */
package cn.valririo.www.vo;

import java.io.Serializable;
import java.math.BigDecimal;

public class TagWeighLog implements Serializable {

    /**
     * Fixed serial version keeps Java serialization of stored or sent instances matching when
     * fields are added; changing it makes objects serialized earlier fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 8315227766332722226L;

    /**
     * Named values for the state field, matching the codes in that field's comment: 0 normal, 1
     * cancelled, 50 sold, 100 discarded.
     */
    public static final int STATE_NORMAL = 0;
    public static final int STATE_CANCELLED = 1;
    public static final int STATE_SOLD = 50;
    public static final int STATE_DISCARD = 100;

    private long uid;
    /**
     * operateType is an int code kept apart from state, and this class gives it no named values.
     */
    private int operateType;
    private String deviceName;
    private long cashierUid;
    private String cashierName;
    private long productUid;
    private String productName;
    private String productBarcode;
    private long categoryUid;
    private String categoryName;
    private long unitUid;
    private String unitName;
    /**
     * Quantity and total amount may be null until set and are stored at whatever scale they arrive
     * with, so equals on 1.0 and 1.00 is false while compareTo treats them as equal.
     */
    private BigDecimal quantity;
    private BigDecimal totalAmount;
    private String remark;

    /**
     * Operation and update times are plain strings, so this class neither checks nor parses their
     * format.
     */
    private String operateDateTime;
    private String updateDateTime;
    /**
     * sentState and uploadCount start at 0 on a new instance, and the setters only overwrite, so
     * whoever records an upload must read the count, add one and set it back.
     */
    private int sentState;
    /**
     * 记录上传次数
     */
    private int uploadCount;

    /**
     * 0正常，1取消标签，50售出标签，100报废标签
     */
    private int state;

    private String weightSn;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getOperateType() {
        return operateType;
    }

    public void setOperateType(int operateType) {
        this.operateType = operateType;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public long getCashierUid() {
        return cashierUid;
    }

    public void setCashierUid(long cashierUid) {
        this.cashierUid = cashierUid;
    }

    public String getCashierName() {
        return cashierName;
    }

    public void setCashierName(String cashierName) {
        this.cashierName = cashierName;
    }

    public long getProductUid() {
        return productUid;
    }

    public void setProductUid(long productUid) {
        this.productUid = productUid;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductBarcode() {
        return productBarcode;
    }

    public void setProductBarcode(String productBarcode) {
        this.productBarcode = productBarcode;
    }

    public long getCategoryUid() {
        return categoryUid;
    }

    public void setCategoryUid(long categoryUid) {
        this.categoryUid = categoryUid;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public long getUnitUid() {
        return unitUid;
    }

    public void setUnitUid(long unitUid) {
        this.unitUid = unitUid;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getOperateDateTime() {
        return operateDateTime;
    }

    public void setOperateDateTime(String operateDateTime) {
        this.operateDateTime = operateDateTime;
    }

    public String getUpdateDateTime() {
        return updateDateTime;
    }

    public void setUpdateDateTime(String updateDateTime) {
        this.updateDateTime = updateDateTime;
    }

    public int getSentState() {
        return sentState;
    }

    public void setSentState(int sentState) {
        this.sentState = sentState;
    }

    public int getUploadCount() {
        return uploadCount;
    }

    public void setUploadCount(int uploadCount) {
        this.uploadCount = uploadCount;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getWeightSn() {
        return weightSn;
    }

    public void setWeightSn(String weightSn) {
        this.weightSn = weightSn;
    }

    @Override
    public String toString() {
        // Builds a one-line dump for logging, with string fields wrapped in single quotes and
        // printed as null when unset; state and weightSn are not included, so they never appear in
        // output from this method.
        return "TagWeighLog{" +
                "uid=" + uid +
                ", operateType=" + operateType +
                ", deviceName='" + deviceName + '\'' +
                ", cashierUid=" + cashierUid +
                ", cashierName='" + cashierName + '\'' +
                ", productUid=" + productUid +
                ", productName='" + productName + '\'' +
                ", productBarcode='" + productBarcode + '\'' +
                ", categoryUid=" + categoryUid +
                ", categoryName='" + categoryName + '\'' +
                ", unitUid=" + unitUid +
                ", unitName='" + unitName + '\'' +
                ", quantity=" + quantity +
                ", totalAmount=" + totalAmount +
                ", remark='" + remark + '\'' +
                ", operateDateTime='" + operateDateTime + '\'' +
                ", updateDateTime='" + updateDateTime + '\'' +
                ", sentState=" + sentState +
                ", uploadCount=" + uploadCount +
                '}';
    }
}
