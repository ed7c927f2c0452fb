/*
 * Carries one product line of a deposit: the same product, quantity, unit and remark fields as
 * SdkProductDepositHistory, plus a product name. Each sits behind a getter and setter that pass
 * the value through unchanged. Unlike the history record, this class is not Serializable.
 */
package cn.valririo.www.mo;

import java.math.BigDecimal;

public class SdkProductDepositItem {
    /**
     * 产品ID
     */
    private long productUid;

    /**
     * 产品名称
     */
    private String productName;

    /**
     * 数量
     */
    private BigDecimal depositQuantity;

    /**
     * POS商品单位ID
     */
    private Long productUnitUid;

    /**
     * 存取数量备注
     */
    private String remark;

    public long getProductUid() {
        return productUid;
    }

    public void setProductUid(long productUid) {
        this.productUid = productUid;
    }

    public BigDecimal getDepositQuantity() {
        return depositQuantity;
    }

    public void setDepositQuantity(BigDecimal depositQuantity) {
        this.depositQuantity = depositQuantity;
    }

    /**
     * Null when no unit was set, because the field is a boxed Long.
     */
    public Long getProductUnitUid() {
        return productUnitUid;
    }

    public void setProductUnitUid(Long productUnitUid) {
        this.productUnitUid = productUnitUid;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
