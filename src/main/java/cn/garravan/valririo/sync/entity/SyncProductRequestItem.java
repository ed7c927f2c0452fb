/*
 * Holds one line of a product request: the request id it belongs to, owning user, product,
 * supplier, quantity in a product unit, unit price and original unit price, a gift quantity with
 * its own unit, a remark and an out-warehouse user id. Each value is stored exactly as its setter
 * receives it; no line total or price difference is computed here.
 */
package cn.garravan.valririo.sync.entity;

import java.math.BigDecimal;

public class SyncProductRequestItem extends Entity {
	private int id;
    /**
     * An int, the same type as SyncProductRequest's id; no object reference is kept, so the link
     * is by value only.
     */
    private int productRequestId;
    private int userId;
    private long productUid;
    private long supplierUid;
    /**
     * Quantity and prices are BigDecimal and may be null; multiplying price by quantity is left to
     * callers.
     */
    private BigDecimal quantity;
    private long productUnitUid;
    private BigDecimal productUnitPrice;
    /**
     * Kept beside productUnitPrice so both unit prices are carried; setting one never changes the
     * other.
     */
    private BigDecimal originProductUnitPrice;
    private BigDecimal giftUnitQuantity;
    /**
     * giftProductUnitUid is a long defaulting to 0, while giftUnitQuantity is a BigDecimal that is
     * null until set.
     */
    private long giftProductUnitUid;
    private String remark;
    private int outWarehouseUserId;

    public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getProductRequestId() {
		return productRequestId;
	}

	public void setProductRequestId(int productRequestId) {
		this.productRequestId = productRequestId;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public long getProductUid() {
		return productUid;
	}

	public void setProductUid(long productUid) {
		this.productUid = productUid;
	}

	public long getSupplierUid() {
		return supplierUid;
	}

	public void setSupplierUid(long supplierUid) {
		this.supplierUid = supplierUid;
	}

	public BigDecimal getQuantity() {
		return quantity;
	}

	public void setQuantity(BigDecimal quantity) {
		this.quantity = quantity;
	}

	public long getProductUnitUid() {
        return this.productUnitUid;
    }

    public void setProductUnitUid(long productUnitUid) {
        this.productUnitUid = productUnitUid;
    }

    public BigDecimal getProductUnitPrice() {
        return this.productUnitPrice;
    }

    public void setProductUnitPrice(BigDecimal productUnitPrice) {
        this.productUnitPrice = productUnitPrice;
    }

    public BigDecimal getOriginProductUnitPrice(){
        return this.originProductUnitPrice;
    }

    public void setOriginProductUnitPrice(BigDecimal originProductUnitPrice){
        this.originProductUnitPrice = originProductUnitPrice;
    }

    public BigDecimal getGiftUnitQuantity()
    {
        return this.giftUnitQuantity;
    }

    public void setGiftUnitQuantity(BigDecimal giftUnitQuantity)
    {
        this.giftUnitQuantity = giftUnitQuantity;
    }

    public long getGiftProductUnitUid()
    {
        return this.giftProductUnitUid;
    }

    public void setGiftProductUnitUid(long giftProductUnitUid)
    {
        this.giftProductUnitUid = giftProductUnitUid;
    }

    public String getRemark() {
        return this.remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getOutWarehouseUserId() {
        return this.outWarehouseUserId;
    }

    public void setOutWarehouseUserId(int outWarehouseUserId) {
        this.outWarehouseUserId = outWarehouseUserId;
    }


}
