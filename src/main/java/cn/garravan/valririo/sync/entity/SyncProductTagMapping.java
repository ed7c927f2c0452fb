/*
 * Holds one link between a product and a tag, with the creation time and a project id, exposed
 * through plain getters and setters.
 */
package cn.garravan.valririo.sync.entity;

import java.util.Date;

/**
 * 二维码识别标签商品关系
 *
 */
public class SyncProductTagMapping extends Entity {

    /**
     * 商品编号
     */
    private long productUid;
    /**
     * 商品标签编号
     */
    private long productTagUid;

    /**
     * 创建时间
     */
    private Date createdDateTime;
    /**
     * 入库项目ID
     */
    private int userId;

    public int getUserId() {
        return userId;
    }

    public void setUserId(final int userId) {
        this.userId = userId;
    }

    public long getProductUid() {
        return productUid;
    }

    public void setProductUid(final long productUid) {
        this.productUid = productUid;
    }

    public long getProductTagUid() {
        return productTagUid;
    }

    public void setProductTagUid(final long productTagUid) {
        this.productTagUid = productTagUid;
    }

    /**
     * Returns the stored Date object itself, so changing it through the caller also changes this
     * entity; null until set.
     */
    public Date getCreatedDateTime() {
        return createdDateTime;
    }

    public void setCreatedDateTime(final Date createdDateTime) {
        this.createdDateTime = createdDateTime;
    }
}
