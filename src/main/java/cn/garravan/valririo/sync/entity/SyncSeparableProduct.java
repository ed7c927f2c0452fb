package cn.garravan.valririo.sync.entity;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Separable product setting. Every id is a primitive that reads zero on a new instance, while the
 * rates and dates are objects and may be null.
 */
public class SyncSeparableProduct extends Entity {
	
    /**
     * ID
     */
    private int id;

    /**
     * 账户ID
     */
    private int userId;

    /**
     * UID
     */
    private long uid;

    /**
     * 商品UID
     */
    private long productUid;

    /**
     * 拆品商品数量开始
     */
    private BigDecimal sepaProductRateStart;

    /**
     * 拆品商品数量结束
     */
    private BigDecimal sepaProductRateEnd;

    /**
     * 商品单位UID
     */
    private long productUnitUid;

    /**
     * 创建用户
     */
    private int createUserId;

    /**
     * 创建收银员
     */
    private long createCashierUid;

    /**
     * 创建日期
     */
    private Date createDatetime;

    /**
     * 更新日期
     */
    private Date sysUpdateDatetime;

    /**
     * 获取 ID
     */
    public int getId() {
        return id;
    }

    /**
     * 设置 ID
     *
     * @param id
     *            ID
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * 获取 账户ID
     */
    public int getUserId() {
        return userId;
    }

    /**
     * 设置 账户ID
     *
     * @param userId
     *            账户ID
     */
    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * 获取 UID
     */
    public long getUid() {
        return uid;
    }

    /**
     * 设置 UID
     *
     * @param uid
     *            UID
     */
    public void setUid(long uid) {
        this.uid = uid;
    }

    /**
     * 获取 商品UID
     */
    public long getProductUid() {
        return productUid;
    }

    /**
     * 设置 商品UID
     *
     * @param productUid
     *            商品UID
     */
    public void setProductUid(long productUid) {
        this.productUid = productUid;
    }

    /**
     * 获取 商品单位UID
     */
    public long getProductUnitUid() {
        return productUnitUid;
    }

    /**
     * 设置 商品单位UID
     *
     * @param productUnitUid
     *            商品单位UID
     */
    public void setProductUnitUid(long productUnitUid) {
        this.productUnitUid = productUnitUid;
    }

    /**
     * 获取 创建用户
     */
    public int getCreateUserId() {
        return createUserId;
    }

    /**
     * 设置 创建用户
     *
     * @param createUserId
     *            创建用户
     */
    public void setCreateUserId(int createUserId) {
        this.createUserId = createUserId;
    }

    /**
     * 获取 创建收银员
     */
    public long getCreateCashierUid() {
        return createCashierUid;
    }

    /**
     * 设置 创建收银员
     *
     * @param createCashierUid
     *            创建收银员
     */
    public void setCreateCashierUid(long createCashierUid) {
        this.createCashierUid = createCashierUid;
    }

    /**
     * 获取 创建日期
     */
    public Date getCreateDatetime() {
        // Returns the Date reference as stored, without a copy.
        return createDatetime;
    }

    /**
     * 设置 创建日期
     *
     * @param createDatetime
     *            创建日期
     */
    public void setCreateDatetime(Date createDatetime) {
        this.createDatetime = createDatetime;
    }

    /**
     * 获取 更新日期
     */
    public Date getSysUpdateDatetime() {
        return sysUpdateDatetime;
    }

    /**
     * 设置 更新日期
     *
     * @param sysUpdateDatetime
     *            更新日期
     */
    public void setSysUpdateDatetime(Date sysUpdateDatetime) {
        this.sysUpdateDatetime = sysUpdateDatetime;
    }

    /**
     * 获取 拆品商品数量开始
     */
    public BigDecimal getSepaProductRateStart() {
        // Lower bound of the separable quantity. It may be null, and its ordering against the end
        // bound is not checked here.
        return sepaProductRateStart;

    }

    /**
     * 设置 拆品商品数量开始
     *
     * @param sepaProductRateStart
     *            拆品商品数量开始
     */
    public void setSepaProductRateStart(BigDecimal sepaProductRateStart) {
        this.sepaProductRateStart = sepaProductRateStart;
    }

    /**
     * 获取 拆品商品数量结束
     */
    public BigDecimal getSepaProductRateEnd() {
        // Upper bound of the separable quantity, which may be null; nothing here requires it to be
        // at least the start bound.
        return sepaProductRateEnd;
    }

    /**
     * 设置 拆品商品数量结束
     *
     * @param sepaProductRateEnd
     *            拆品商品数量结束
     */
    public void setSepaProductRateEnd(BigDecimal sepaProductRateEnd) {
        this.sepaProductRateEnd = sepaProductRateEnd;
    }
}
