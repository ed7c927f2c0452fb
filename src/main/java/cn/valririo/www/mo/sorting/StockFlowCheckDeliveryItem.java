/*
 * Serializable line of a stock flow check delivery, holding the product, its unit, the checked
 * quantity, display names, an image path, and the uids of its delivery and allocation plan.
 * showQtyAndUnit formats checkQuantity through DecimalUtil and appends the unit name when there is
 * one.
 */
package cn.valririo.www.mo.sorting;

import android.text.TextUtils;

import cn.valririo.www.util.DecimalUtil;

import java.io.Serializable;
import java.math.BigDecimal;

public class StockFlowCheckDeliveryItem implements Serializable {

    /**
     * Primitive, so it defaults to 0, while the other uids are boxed and stay null until set.
     */
    private long uid;

    private Long deliveryUid;

    private Long productUid;

    private Long productUnitUid;

    /**
     * The quantity counted in the check, expressed in the unit named by productUnitUid and
     * productUnitName.
     */
    private BigDecimal checkQuantity;

    private String productName;

    private String productUnitName;

    private String imagePath;

    private Long allocationPlanUid;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public Long getDeliveryUid() {
        return deliveryUid;
    }

    public void setDeliveryUid(Long deliveryUid) {
        this.deliveryUid = deliveryUid;
    }

    public Long getProductUid() {
        return productUid;
    }

    public void setProductUid(Long productUid) {
        this.productUid = productUid;
    }

    public Long getProductUnitUid() {
        return productUnitUid;
    }

    public void setProductUnitUid(Long productUnitUid) {
        this.productUnitUid = productUnitUid;
    }

    public BigDecimal getCheckQuantity() {
        return checkQuantity;
    }

    public void setCheckQuantity(BigDecimal checkQuantity) {
        this.checkQuantity = checkQuantity;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductUnitName() {
        return productUnitName;
    }

    public void setProductUnitName(String productUnitName) {
        this.productUnitName = productUnitName;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public Long getAllocationPlanUid() {
        return allocationPlanUid;
    }

    public void setAllocationPlanUid(Long allocationPlanUid) {
        this.allocationPlanUid = allocationPlanUid;
    }

    public String showQtyAndUnit() {
        // A null or empty unit name returns only the formatted quantity; otherwise the name is
        // appended directly after the number with no space.
        if (TextUtils.isEmpty(productUnitName)) {
            return DecimalUtil.format(checkQuantity);
        }

        return DecimalUtil.format(checkQuantity) + productUnitName;
    }
}
