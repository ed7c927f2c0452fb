/*
 * Records one verification of a plan item's sorting: the quantity counted and its unit, an
 * auxiliary-unit quantity such as a weight, the verification time as text, and any images.
 * bulidNeedAllocationOrderItem turns a log into a NeedAllocationOrderItem, and identity rests on
 * uid alone.
 */
package cn.valririo.www.mo.sorting.receiveAllocation;

import cn.valririo.www.mo.sorting.NeedAllocationOrderItem;
import cn.valririo.www.vo.SdkProduct;

import java.math.BigDecimal;
import java.util.List;
import java.util.Objects;

/**
 * 订单商品核验日志
 */
public class ReceiveAllocationPlanItemVerificationLog {
    private long uid;
    private long receiveallocationplanitemId;
    //分拣数量
    private BigDecimal quantity;
    //商品单位uid
    private Long productUnitUid;

    //辅助单位-重量数量
    private BigDecimal auxiliaryQuantity;
    //辅助单位uid
    private Long auxiliaryProductUnitUid;

    //单据异常核验时间
    private String verificationDatetime;

    //单据异常核验图片
    private List<ReceiveAllocationPlanItemVerificationLogImage> images;



    public ReceiveAllocationPlanItemVerificationLog() {

    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getReceiveallocationplanitemId() {
        return receiveallocationplanitemId;
    }

    public void setReceiveallocationplanitemId(long receiveallocationplanitemId) {
        this.receiveallocationplanitemId = receiveallocationplanitemId;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    public Long getProductUnitUid() {
        return productUnitUid;
    }

    public void setProductUnitUid(Long productUnitUid) {
        this.productUnitUid = productUnitUid;
    }

    public BigDecimal getAuxiliaryQuantity() {
        return auxiliaryQuantity;
    }

    public void setAuxiliaryQuantity(BigDecimal auxiliaryQuantity) {
        this.auxiliaryQuantity = auxiliaryQuantity;
    }

    public Long getAuxiliaryProductUnitUid() {
        return auxiliaryProductUnitUid;
    }

    public void setAuxiliaryProductUnitUid(Long auxiliaryProductUnitUid) {
        this.auxiliaryProductUnitUid = auxiliaryProductUnitUid;
    }

    public String getVerificationDatetime() {
        return verificationDatetime;
    }

    public void setVerificationDatetime(String verificationDatetime) {
        this.verificationDatetime = verificationDatetime;
    }

    /**
     * Returns null until setImages is called, unlike the verification log list on
     * ReceiveAllocationPlanItemDto, which is created on first read.
     */
    public List<ReceiveAllocationPlanItemVerificationLogImage> getImages() {
        return images;
    }

    public void setImages(List<ReceiveAllocationPlanItemVerificationLogImage> images) {
        this.images = images;
    }

    /**
     * Copies values into a new NeedAllocationOrderItem. The unit name comes from the product's
     * base unit and is left unset when sdkProduct is null. The auxiliary quantity fills both the
     * original request and the sorting assist fields, and quantity becomes the sorted value. For
     * example, a log with quantity 3 and auxiliary quantity 2.5 yields request 2.5, assist 2.5 and
     * sorted value 3. The auxiliary unit uid, the datetime and the images are not carried over.
     */
    public NeedAllocationOrderItem bulidNeedAllocationOrderItem(SdkProduct sdkProduct) {
        NeedAllocationOrderItem allocationOrderItem = new NeedAllocationOrderItem();
        if(sdkProduct != null) {
            allocationOrderItem.setProductUnitName(sdkProduct.getBaseUnitName());
        }
        allocationOrderItem.setOriginalRequestQuantity(getAuxiliaryQuantity());
        allocationOrderItem.setSortingAssistQty(getAuxiliaryQuantity());
        allocationOrderItem.setProductUnitUid(getProductUnitUid());
        allocationOrderItem.setSortedValue(getQuantity());
        return allocationOrderItem;
    }

    /**
     * Follows the same rule as ReceiveAllocationPlanItem: logs are equal only when they have the
     * exact same class and the same uid, and hashCode boxes uid to Long so that it agrees with
     * this.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ReceiveAllocationPlanItemVerificationLog that = (ReceiveAllocationPlanItemVerificationLog) o;
        return uid == that.uid;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(uid);
    }
}
