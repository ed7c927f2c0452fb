package cn.garravan.valririo.sync.entity;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Part produced by separating a product. separateUid is the only boxed key and may be null, while
 * the product ids are primitives that default to zero.
 */
public class SyncSeparableProductItem extends Entity {

    /**
     * ID
     */
    private int id;

    /**
     * 分离方式UID
     */
    private Long separateUid;

    /**
     * 分离方式管理员ID
     */
    private int separateUserId;

    /**
     * 拆分商品UID
     */
    private long productUid;

    /**
     * 子商品UID
     */
    private long subProductUid;

    /**
     * 商品单位UID
     */
    private long subProductUnitUid;

    /**
     * 贴秤商品重量
     */
    private BigDecimal fixedWeight;

    /**
     * 商品成本价
     */
    private BigDecimal calcCost;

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
     * 获取 分离方式管理员ID
     */
    public int getSeparateUserId() {
        return separateUserId;
    }

    /**
     * 设置 分离方式管理员ID
     *
     * @param separateUserId
     *            分离方式管理员ID
     */
    public void setSeparateUserId(int separateUserId) {
        this.separateUserId = separateUserId;
    }

    /**
     * 获取 拆分商品UID
     */
    public long getProductUid() {
        return productUid;
    }

    /**
     * 设置 拆分商品UID
     *
     * @param productUid
     *            拆分商品UID
     */
    public void setProductUid(long productUid) {
        this.productUid = productUid;
    }

    /**
     * 获取 子商品UID
     */
    public long getSubProductUid() {
        // Product uid of the part, as opposed to productUid, which is the product being split.
        return subProductUid;
    }

    /**
     * 设置 子商品UID
     *
     * @param subProductUid
     *            子商品UID
     */
    public void setSubProductUid(long subProductUid) {
        this.subProductUid = subProductUid;
    }

    /**
     * 获取 商品单位UID
     */
    public long getSubProductUnitUid() {
        return subProductUnitUid;
    }

    /**
     * 设置 商品单位UID
     *
     * @param subProductUnitUid
     *            商品单位UID
     */
    public void setSubProductUnitUid(long subProductUnitUid) {
        this.subProductUnitUid = subProductUnitUid;
    }

    /**
     * 获取 商品成本价
     */
    public BigDecimal getCalcCost() {
        // May be null. BigDecimal keeps the cost free of floating point rounding.
        return calcCost;
    }

    /**
     * 设置 商品成本价
     *
     * @param calcCost
     *            商品成本价
     */
    public void setCalcCost(BigDecimal calcCost) {
        this.calcCost = calcCost;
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
     * 获取 分离方式UID
     */
    public Long getSeparateUid() {
        // May be null even while separateUserId reads zero.
        return separateUid;
    }

    /**
     * 设置 分离方式UID
     *
     * @param separateUid
     *            分离方式UID
     */
    public void setSeparateUid(Long separateUid) {
        this.separateUid = separateUid;
    }

    /**
     * 获取 贴秤商品重量
     */
    public BigDecimal getFixedWeight() {
        // May be null; no unit is fixed by this class.
        return fixedWeight;
    }

    /**
     * 设置 贴秤商品重量
     *
     * @param fixedWeight
     *            贴秤商品重量
     */
    public void setFixedWeight(BigDecimal fixedWeight) {
        this.fixedWeight = fixedWeight;
    }
}
