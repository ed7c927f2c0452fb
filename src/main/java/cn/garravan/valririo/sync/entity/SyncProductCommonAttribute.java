/*
 * Collects the shared per-product settings synchronised for a tenant: commission, reward points,
 * timed pricing, barcode and scale options, batch, serial and traceability switches, stock
 * positions, selling steps and limits, weight, and display data. The class has no logic; each
 * getter returns its field and each setter overwrites it, so any relationship between fields, such
 * as a minimum price against a sale price or a quantity against its step, is left to callers. Most
 * numeric fields are boxed and read null when absent, while userId, productUid and minutesForFree
 * are primitives and read 0.
 */
package cn.garravan.valririo.sync.entity;

import java.math.BigDecimal;

public class SyncProductCommonAttribute extends Entity {
	/**
	 * 唯一标识
	 */
	private Integer id;

	/**
	 * The id is boxed, so it reads null until assigned, unlike userId and productUid.
	 */
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	/**
	 * 租户
	 */
	private int userId;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	private long productUid;

	public long getProductUid() {
		return this.productUid;
	}

	public void setProductUid(long productUid) {
		this.productUid = productUid;
	}

	/**
	 * 提成类型
	 */
	private Integer commissionType;

	/**
	 * commissionType and commissionValue are stored independently; nothing here reads one to
	 * interpret the other.
	 */
	public void setCommissionType(Integer commissionType) {
		this.commissionType = commissionType;
	}

	public Integer getCommissionType() {
		return commissionType;
	}

	/**
	 * 提成值
	 */
	private BigDecimal commissionValue;

	public BigDecimal getCommissionValue() {
		return commissionValue;
	}

	public void setCommissionValue(BigDecimal commissionValue) {
		this.commissionValue = commissionValue;
	}

	/**
	 * 赠送积分
	 */
	private BigDecimal rewardPoint;

	public BigDecimal getRewardPoint() {
		return rewardPoint;
	}

	public void setRewardPoint(BigDecimal rewardPoint) {
		this.rewardPoint = rewardPoint;
	}

	/**
	 * 是否计时
	 */
	private Integer isTiming;

	/**
	 * Integer flags like isTiming, canAppointed and enableBatch distinguish null from 0, and
	 * unboxing a null one into an int throws NullPointerException.
	 */
	public Integer getIsTiming() {
		return isTiming;
	}

	public void setIsTiming(Integer isTiming) {
		this.isTiming = isTiming;
	}

	/**
	 * 按时间计算价格的分钟数
	 */
	private Integer minutesForSalePrice;

	/**
	 * minutesForSalePrice, atLeastMinutes and minutesForFree are kept as separate numbers; no
	 * price is computed from them in this class.
	 */
	public Integer getMinutesForSalePrice() {
		return minutesForSalePrice;
	}

	public void setMinutesForSalePrice(Integer minutesForSalePrice) {
		this.minutesForSalePrice = minutesForSalePrice;
	}

	/**
	 * 至少计价分钟数
	 */
	private Integer atLeastMinutes;

	public Integer getAtLeastMinutes() {
		return atLeastMinutes;
	}

	public void setAtLeastMinutes(Integer atLeastMinutes) {
		this.atLeastMinutes = atLeastMinutes;
	}

	/**
	 * 条码后4位
	 */
	private String pluCode;

	/**
	 * Kept as a String, so leading zeros such as in 0123 survive, which an int field would drop.
	 */
	public String getPluCode() {
		return pluCode;
	}

	public void setPluCode(String pluCode) {
		this.pluCode = pluCode;
	}

	/**
	 * 可以预约
	 */
	private Integer canAppointed;

	public Integer getCanAppointed() {
		return canAppointed;
	}

	public void setCanAppointed(Integer canAppointed) {
		this.canAppointed = canAppointed;
	}

	/**
	 * 批次开关
	 */
	private Integer enableBatch;

	public Integer getEnableBatch() {
		return enableBatch;
	}

	public void setEnableBatch(Integer enableBatch) {
		this.enableBatch = enableBatch;
	}

	/**
	 * 联动扣减开关
	 */
	private Integer stockDeductionType;

	public Integer getStockDeductionType() {
		return stockDeductionType;
	}

	public void setStockDeductionType(Integer stockDeductionType) {
		this.stockDeductionType = stockDeductionType;
	}

	/**
	 * 赠送积分抵现金额
	 */
	private BigDecimal rewardPointType;

	/**
	 * Typed BigDecimal, so it holds a decimal amount rather than an integer code.
	 */
	public BigDecimal getRewardPointType() {
		return rewardPointType;
	}

	public void setRewardPointType(BigDecimal rewardPointType) {
		this.rewardPointType = rewardPointType;
	}

	/**
	 * 品牌属性
	 */
	private Long brandUid;

	public Long getBrandUid() {
		return brandUid;
	}

	public void setBrandUid(Long brandUid) {
		this.brandUid = brandUid;
	}

	/**
	 * 库存货位
	 */
	private String stockPosition;

	/**
	 * Independent of stockPositionObj; setting one does not update the other.
	 */
	public String getStockPosition() {
		return stockPosition;
	}

	public void setStockPosition(String stockPosition) {
		this.stockPosition = stockPosition;
	}

	/**
	 * The Short, Long and Integer fields here are boxed, so each reads null until set.
	 */
	private Short discardPriceType;

	public Short getDiscardPriceType() {
		return discardPriceType;
	}

	public void setDiscardPriceType(Short discardPriceType) {
		this.discardPriceType = discardPriceType;
	}

	private Long preparationTime;

	public Long getPreparationTime() {
		return preparationTime;
	}

	public void setPreparationTime(Long preparationTime) {
		this.preparationTime = preparationTime;
	}

	private Integer enableSN;

	public Integer getEnableSN() {
		return enableSN;
	}

	public void setEnableSN(Integer enableSN) {
		this.enableSN = enableSN;
	}

	private Integer isBarcodeScale;

	public Integer getIsBarcodeScale() {
		return isBarcodeScale;
	}

	public void setIsBarcodeScale(Integer isBarcodeScale) {
		this.isBarcodeScale = isBarcodeScale;
	}

	/**
	 * BigDecimal amounts in this class start null; compare them with compareTo, because equals
	 * also compares scale.
	 */
	private BigDecimal atLeastAmount;

	public BigDecimal getAtLeastAmount() {
		return atLeastAmount;
	}

	public void setAtLeastAmount(BigDecimal atLeastAmount) {
		this.atLeastAmount = atLeastAmount;
	}

	/**
	 * 免费时间
	 */
	private int minutesForFree;

	/**
	 * Primitive int unlike the other minute fields, so an unset value reads 0, not null.
	 */
	public int getMinutesForFree() {
		return minutesForFree;
	}

	public void setMinutesForFree(int minutesForFree) {
		this.minutesForFree = minutesForFree;
	}

	/**
	 * 重量
	 */
	private BigDecimal weight;

	/**
	 * The weight number carries no unit of its own; it must be read with weightUnit, and no
	 * conversion happens here.
	 */
	public BigDecimal getWeight() {
		return weight;
	}

	public void setWeight(BigDecimal weight) {
		this.weight = weight;
	}

	/**
	 * 重量单位
	 */
	private Integer weightUnit;

	public Integer getWeightUnit() {
		return weightUnit;
	}

	public void setWeightUnit(Integer weightUnit) {
		this.weightUnit = weightUnit;
	}

  /**
   * 是否新品
   */
  private Integer isNewly;

  public Integer getIsNewly() {
    return isNewly;
  }

  public void setIsNewly(Integer isNewly) {
    this.isNewly = isNewly;
  }

  /**
   * 启用追溯码
   */
  private Integer enableTraceabilityCode;

  public Integer getEnableTraceabilityCode() {
    return enableTraceabilityCode;
  }

  public void setEnableTraceabilityCode(Integer enableTraceabilityCode) {
    this.enableTraceabilityCode = enableTraceabilityCode;
  }

  /**
   * 是否包装
   */
  private Integer isPacking;

  public Integer getIsPacking() {
    return isPacking;
  }

  public void setIsPacking(Integer isPacking) {
    this.isPacking = isPacking;
  }

  /**
   * 是否需要制作
   */
  private Integer ifNeedMake;

  public Integer getIfNeedMake() {
    return ifNeedMake;
  }

  public void setIfNeedMake(Integer ifNeedMake) {
    this.ifNeedMake = ifNeedMake;
  }

  /**
   * 称重商品支持按款退货
   */
  private Integer isWeighRefund;

  public Integer getIsWeighRefund() {
    return isWeighRefund;
  }

  public void setIsWeighRefund(Integer isWeighRefund) {
    this.isWeighRefund = isWeighRefund;
  }

  /**
   * 规格商品显示顺序
   */
  private Integer specProductOrder;
  public Integer getSpecProductOrder() {
    return specProductOrder;
  }

  public void setSpecProductOrder(Integer specProductOrder) {
    this.specProductOrder = specProductOrder;
  }

  /**
   * 参考粗利率
   */
  private BigDecimal referGrossRate;
  public BigDecimal getReferGrossRate() {
    return referGrossRate;
  }

  public void setReferGrossRate(BigDecimal referGrossRate) {
    this.referGrossRate = referGrossRate;
  }

  /**
   * 商品的销售数量步长
   */
  private BigDecimal stepSellQuantity;
  /**
   * Nothing here checks that maxSellQuantity is a multiple of stepSellQuantity or that either is
   * positive.
   */
  public BigDecimal getStepSellQuantity() {
    return stepSellQuantity;
  }

  public void setStepSellQuantity(BigDecimal stepSellQuantity) {
    this.stepSellQuantity = stepSellQuantity;
  }

  /**
   * 商品最大销售数量
   */
  private BigDecimal maxSellQuantity;
  public BigDecimal getMaxSellQuantity() {
    return maxSellQuantity;
  }

  public void setMaxSellQuantity(BigDecimal maxSellQuantity) {
    this.maxSellQuantity = maxSellQuantity;
  }

  /**
   * R 格印商品显示名
   */
  private String rShopDisplayName;
  /**
   * The accessors capitalise the first letter, so JavaBeans introspection reports the property as
   * RShopDisplayName, not rShopDisplayName; mappings by property name must use that spelling.
   */
  public String getRShopDisplayName() {
    return rShopDisplayName;
  }

  public void setRShopDisplayName(String rShopDisplayName) {
    this.rShopDisplayName = rShopDisplayName;
  }


  /**
   * JSON 格式商品货位
   */
  private String stockPositionObj;
  /**
   * Holds JSON as raw text; nothing here parses or validates it.
   */
  public String getStockPositionObj() {
    return stockPositionObj;
  }

  public void setStockPositionObj(String stockPositionObj) {
    this.stockPositionObj = stockPositionObj;
  }


  /**
   * Integer, so null and 0 are separate states to callers.
   */
  private Integer allowStockFlowOutReturn;
  public Integer getAllowStockFlowOutReturn() {
    return allowStockFlowOutReturn;
  }
  public void setAllowStockFlowOutReturn(Integer allowStockFlowOutReturn) {
    this.allowStockFlowOutReturn = allowStockFlowOutReturn;
  }

  /**
   * 限销售价 最低销售价
   */
  private BigDecimal limitMinSellPrice;
  /**
   * No comparison against other price fields is made here; callers must apply this minimum
   * themselves.
   */
  public BigDecimal getLimitMinSellPrice() {
    return limitMinSellPrice;
  }
  public void setLimitMinSellPrice(BigDecimal limitMinSellPrice) {
    this.limitMinSellPrice = limitMinSellPrice;
  }
}
