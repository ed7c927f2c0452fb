/*
 * Holds clothing-specific attributes of one product for one user: material, STC, performStandard,
 * tagPrice and originalPlace, stored and returned without checks.
 */
package cn.garravan.valririo.sync.entity;

import java.math.BigDecimal;

/**
 * 商品服装属性
 */

public class SyncProductAttributeForClothing extends Entity{
	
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
	 * 材质
	 */
	private String material;

	public String getMaterial() {
		return material;
	}

	public void setMaterial(String material) {
		this.material = material;
	}

	/**
	 * 厂商款号
	 */
	private String STC;

	/**
	 * Because the accessor names keep STC in capitals, JavaBeans introspection exposes the
	 * property as STC rather than sTC, which matters for any mapping by property name.
	 */
	public String getSTC() {
		return STC;
	}

	/**
	 * The parameter is named sTC, so the assignment reaches the field without this.
	 */
	public void setSTC(String sTC) {
		STC = sTC;
	}

	/**
	 * 执行标准
	 */
	private String performStandard;

	public String getPerformStandard() {
		return performStandard;
	}

	public void setPerformStandard(String performStandard) {
		this.performStandard = performStandard;
	}

	/**
	 * 吊牌价
	 */
	private BigDecimal tagPrice;

	public BigDecimal getTagPrice() {
		return tagPrice;
	}

	public void setTagPrice(BigDecimal tagPrice) {
		this.tagPrice = tagPrice;
	}

	/**
	 * 产地
	 */
	private String originalPlace;

	public String getOriginalPlace() {
		return originalPlace;
	}

	public void setOriginalPlace(String originalPlace) {
		this.originalPlace = originalPlace;
	}

}
