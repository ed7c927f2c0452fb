/*
 * Stores one extra barcode for a product under a user, with its uid and creation time.
 */
package cn.garravan.valririo.sync.entity;

import java.io.Serializable;

/**
 * Implements Serializable without a serialVersionUID, so Java derives one from the class shape and
 * adding or removing fields changes it, which stops older serialised streams from reading back.
 */
public class SyncProductExtBarcodes extends Entity implements Serializable {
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
	 * 该商品属性扩展条码的产品
	 */
	private long productUid;

	public long getProductUid() {
		return productUid;
	}

	public void setProductUid(long productUid) {
		this.productUid = productUid;
	}

	/**
	 * 商品属性扩展条码
	 */
	private String extBarcode;

	public String getExtBarcode() {
		return extBarcode;
	}

	public void setExtBarcode(String extBarcode) {
		this.extBarcode = extBarcode;
	}

	/**
	 * 商品属性扩展条码创建时间
	 */
	private String createdDatetime;

	/**
	 * The creation time is a String, so its format is whatever the producer wrote; nothing here
	 * parses it.
	 */
	public String getCreatedDatetime() {
		return createdDatetime;
	}

	public void setCreatedDatetime(String createdDatetime) {
		this.createdDatetime = createdDatetime;
	}

	/**
	 * 唯一标识
	 */
  private long uid;

  public long getUid() {
    return uid;
  }

  public void setUid(long uid) {
    this.uid = uid;
  }


}
