/*
 * Links a package, keyed by a user id plus a uid, to a product uid, with a mapping type and an
 * optional promotion rule reference; each field is a plain value behind a getter and setter.
 */
package cn.garravan.valririo.sync.entity;

public class SyncProductPackageMapping extends Entity {
    private int packageUserId;
    private long packageUid;
    private long productUid;
    /**
     * Kept as a String, so no date format is checked or parsed here.
     */
    private String datetime;
    /**
     * These three boxed fields may be null, unlike the primitive package and product keys above,
     * which default to 0.
     */
    private Integer mappingType;
    private Integer promotionRuleUserId;
    private Long promotionRuleUid;

	public int getPackageUserId() {
		return packageUserId;
	}

	public void setPackageUserId(int packageUserId) {
		this.packageUserId = packageUserId;
	}

	public long getPackageUid() {
		return packageUid;
	}

	public void setPackageUid(long packageUid) {
		this.packageUid = packageUid;
	}

	public long getProductUid() {
		return productUid;
	}

	public void setProductUid(long productUid) {
		this.productUid = productUid;
	}

	public String getDatetime() {
		return datetime;
	}

	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}

	public Integer getMappingType()
    {
        return this.mappingType;
    }

    public void setMappingType(Integer mappingType)
    {
        this.mappingType = mappingType;
    }

    public Integer getPromotionRuleUserId()
    {
        return this.promotionRuleUserId;
    }

    public void setPromotionRuleUserId(Integer promotionRuleUserId)
    {
        this.promotionRuleUserId = promotionRuleUserId;
    }

    public Long getPromotionRuleUid()
    {
        return this.promotionRuleUid;
    }

    public void setPromotionRuleUid(Long promotionRuleUid)
    {
        this.promotionRuleUid = promotionRuleUid;
    }
}
