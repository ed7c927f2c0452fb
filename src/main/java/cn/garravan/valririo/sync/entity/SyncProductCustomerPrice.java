/*
 * Holds one customer-specific price for a product under a tenant: the target may be named by
 * customerUserId, categoryUid or customerUid, and price, salable, minQuantity and baseQuantity
 * describe the offer. The class only stores values, so which target field takes precedence and how
 * the quantities limit a sale are decided by callers.
 */
package cn.garravan.valririo.sync.entity;

import java.math.BigDecimal;

public class SyncProductCustomerPrice extends Entity {

	private Integer id;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	private long uid;

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	/**
	 * 商户
	 */
	private int userId;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	/**
	 * 商品
	 */
	private long productUid;

	public long getProductUid() {
		return productUid;
	}

	public void setProductUid(long productUid) {
		this.productUid = productUid;
	}

	/**
	 * 顾客
	 */
	private int customerUserId;

	public int getCustomerUserId() {
		return customerUserId;
	}

	public void setCustomerUserId(int customerUserId) {
		this.customerUserId = customerUserId;
	}

	/**
	 * 顾客分类
	 */
	private long categoryUid;

	public long getCategoryUid() {
		return categoryUid;
	}

	public void setCategoryUid(long categoryUid) {
		this.categoryUid = categoryUid;
	}
	
	/**
	 * 销售价
	 */
	private BigDecimal price;

	public BigDecimal getPrice() {
		return price;
	}

	public void setPrice(BigDecimal price) {
		this.price = price;
	}

  /**
   * Boxed, so null marks no customerUid, while the primitive customerUserId and categoryUid read 0
   * when unset.
   */
  private Long customerUid;

  public Long getCustomerUid() {
    return customerUid;
  }

  public void setCustomerUid(Long customerUid) {
    this.customerUid = customerUid;
  }

  /**
   * A plain int; its values are not defined here, and an unset record reads 0.
   */
  private int salable;

  public int getSalable() {
    return salable;
  }

  public void setSalable(int salable) {
    this.salable = salable;
  }

  /**
   * Both quantities are nullable BigDecimals with no check that they are positive or consistent
   * with each other.
   */
  private BigDecimal minQuantity;

  public BigDecimal getMinQuantity() {
    return minQuantity;
  }

  public void setMinQuantity(BigDecimal minQuantity) {
    this.minQuantity = minQuantity;
  }

  private BigDecimal baseQuantity;

  public BigDecimal getBaseQuantity() {
    return baseQuantity;
  }

  public void setBaseQuantity(BigDecimal baseQuantity) {
    this.baseQuantity = baseQuantity;
  }
}
