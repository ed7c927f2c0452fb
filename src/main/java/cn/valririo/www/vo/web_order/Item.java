/*
 * One item of an online order. It extends ProductOrderItem with the order id, refunded quantity,
 * serial numbers, batches, a task item and a price. During Gson parsing, orderId is filled from
 * either "orderId" or "productOrderId". equals and hashCode rely only on the inherited id and
 * productUid. clone makes a shallow copy, so the lists and taskItem are shared between the copy
 * and the original.
 */
package cn.valririo.www.vo.web_order;

import cn.valririo.www.vo.ProductorderAllocationTaskItem;
import cn.valririo.www.vo.SdkProductBatch;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;
import java.util.Objects;

/**
 * 线上订单子项目
 * 注意clone
 */
public class Item extends ProductOrderItem implements Serializable, Cloneable {
    private static final long serialVersionUID = 5086331041597474713L;
    /**
     * 订单Id
     */
    @SerializedName(value = "orderId", alternate = "productOrderId")
    private Long orderId;

    /**
     * 商品已退数量
     */
    private BigDecimal refundQuantity;

    /**
     * 商品条码序列号
     */
    private List<String> productSns;

    /**
     * 商品批次
     */
    private List<SdkProductBatch> productBatches;

    /**
     * 出餐任务项
     */
    private ProductorderAllocationTaskItem taskItem;

    /**
     * 商品价格
     */
    private BigDecimal productPrice;

    public ProductorderAllocationTaskItem getTaskItem() {
        return taskItem;
    }

    public void setTaskItem(ProductorderAllocationTaskItem taskItem) {
        this.taskItem = taskItem;
    }

    public BigDecimal getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(BigDecimal productPrice) {
        this.productPrice = productPrice;
    }

    public Long getOrderId() {
        // A null orderId is read as 0, so this getter never returns null, even though the field
        // itself stays null.
        return orderId == null ? Long.valueOf(0L) : orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public BigDecimal getRefundQuantity() {
        return refundQuantity;
    }

    public void setRefundQuantity(BigDecimal refundQuantity) {
        this.refundQuantity = refundQuantity;
    }

    public List<String> getProductSns() {
        return productSns;
    }

    public void setProductSns(List<String> productSns) {
        this.productSns = productSns;
    }

    public List<SdkProductBatch> getProductBatches() {
        return productBatches;
    }

    public void setProductBatches(List<SdkProductBatch> productBatches) {
        this.productBatches = productBatches;
    }

    /**
     * Only objects of exactly this class can be equal, so subclasses never equal an Item. Matching
     * is by id and productUid; a null equals only another null in the same field.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if ((o == null) || (getClass() != o.getClass())) return false;
        // Casting to the parent type is enough, because only the inherited getId and getProductUid
        // are compared.
        ProductOrderItem that = (ProductOrderItem) o;
        return Objects.equals(getId(), that.getId())
                && Objects.equals(getProductUid(), that.getProductUid());
    }

    @Override
    public int hashCode() {
        // The hash uses the same two fields as equals, so equal items always produce the same
        // hash.
        return Objects.hash(getId(), getProductUid());
    }

    /**
     * 浅克隆
     */
    @Override
    public Item clone() {
        Item item = null;
        try {
            // super.clone copies each field by reference, so the lists, batches and taskItem are
            // shared with the original.
            item = (Item) super.clone();
        } catch (CloneNotSupportedException e) {
            // Item implements Cloneable, so this branch marks a case that cannot occur rather than
            // one that is handled.
            throw new AssertionError();
        }
        return item;
    }
}
