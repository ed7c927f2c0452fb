/*
 * Holds one link between a user's queue-number type setting and a product, plus the product's
 * processing time and display fields, as plain mutable state with no validation. Either
 * constructor builds it and setters fill the rest. deepCopy gives a separate instance carrying the
 * same values, so list rows can be changed without touching the original.
 */
package cn.garravan.valririo.sync.entity;

import java.math.BigDecimal;

public class SyncQueueNumberTypeSettingRelateProduct extends Entity {

    /**
     * 唯一标识
     */
    private Long id;

    /**
     * 关联用户
     */
    private int userId;

    /**
     * 排号类型UID
     */
    private long queueNumberTypeSettingUid;

    /**
     * 关联的商品UID
     */
    private long productUid;
    
    /**
     * 加工时长
     */
    private Integer projectTime;

    /**
     * 商品名称、售价、分类（从本地商品表读出，列表显示用）
     */
    private String productName;
    /**
     * sellPrice and productName stay null, and categoryUid stays 0, until a caller sets them.
     * Neither constructor fills them.
     */
    private BigDecimal sellPrice;
    private long categoryUid;

    /**
     * Leaves every field at its Java default: id, projectTime and the display fields null, and the
     * three key fields 0.
     */
    public SyncQueueNumberTypeSettingRelateProduct() {

    }

    /**
     * Sets only the three keys that make up the link. id, projectTime and the display fields keep
     * their defaults.
     */
    public SyncQueueNumberTypeSettingRelateProduct(int userId, long queueNumberTypeSettingUid, long productUid) {
        this.userId = userId;
        this.queueNumberTypeSettingUid = queueNumberTypeSettingUid;
        this.productUid = productUid;
    }

    /**
     * 获取 唯一标识
     */
    public Long getId() {
        return id;
    }

    /**
     * 设置 唯一标识
     *
     * @param id
     *            唯一标识
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * 获取 关联用户
     */
    public int getUserId() {
        return userId;
    }

    /**
     * 设置 关联用户
     *
     * @param userId
     *            关联用户
     */
    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * 获取 排号类型UID
     */
    public long getQueueNumberTypeSettingUid() {
        return queueNumberTypeSettingUid;
    }

    /**
     * 设置 排号类型UID
     *
     * @param queueNumberTypeSettingUid
     *            排号类型UID
     */
    public void setQueueNumberTypeSettingUid(long queueNumberTypeSettingUid) {
        this.queueNumberTypeSettingUid = queueNumberTypeSettingUid;
    }

    /**
     * 获取 关联的商品UID
     */
    public long getProductUid() {
        return productUid;
    }

    /**
     * 设置 关联的商品UID
     *
     * @param productUid
     *            关联的商品UID
     */
    public void setProductUid(long productUid) {
        this.productUid = productUid;
    }

	/**
	 * projectTime is a boxed Integer, so null means "not set" and is distinct from a time of 0.
	 */
	public Integer getProjectTime() {
		return projectTime;
	}

	public void setProjectTime(Integer projectTime) {
		this.projectTime = projectTime;
	}

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public BigDecimal getSellPrice() {
        return sellPrice;
    }

    public void setSellPrice(BigDecimal sellPrice) {
        this.sellPrice = sellPrice;
    }

    public long getCategoryUid() {
        return categoryUid;
    }

    public void setCategoryUid(long categoryUid) {
        this.categoryUid = categoryUid;
    }

    /**
     * Copies field by field through the three-key constructor, then assigns the remaining fields
     * directly. Only the fields declared in this class are set here.
     */
    public SyncQueueNumberTypeSettingRelateProduct deepCopy() {
        SyncQueueNumberTypeSettingRelateProduct relateProduct = new SyncQueueNumberTypeSettingRelateProduct(userId, queueNumberTypeSettingUid, productUid);
        relateProduct.id = id;
        relateProduct.projectTime = projectTime;
        relateProduct.productName = productName;
        // Sharing the same BigDecimal and String instances is harmless, because both types are
        // immutable. Setters on the copy replace references and never alter the original's values.
        relateProduct.sellPrice = sellPrice;
        relateProduct.categoryUid = categoryUid;
        return relateProduct;
    }
}
