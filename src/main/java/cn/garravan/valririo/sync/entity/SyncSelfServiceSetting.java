package cn.garravan.valririo.sync.entity;

import java.math.BigDecimal;

/**
 * Self service settings for one account. serviceMode is a primitive short, while orderMode and
 * payMode are boxed Shorts that may be null. The two auto flags are ints that read zero when
 * unset.
 */
public class SyncSelfServiceSetting extends Entity {

    /**
     * ID
     */
    private Integer id;

    /**
     * UID
     */
    private long uid;

    /**
     * 账户ID
     */
    private int userId;

    /**
     * 自助服务模式
     */
    private short serviceMode;

    /**
     * 自助点单方式
     */
    private Short orderMode;

    /**
     * 自助支付方式
     */
    private Short payMode;

    /**
     * 座位费
     */
    private BigDecimal seatsPrice;

    /**
     * 支付方式选项
     */
    private String payMethodOptionJson;

    /**
     * 源订单号
     */
    private Integer originOrderNumber;

    /**
     * 自助结账自动清桌并结账
     */
    private int autoClearAndCashier;

    /**
     * 自助结账自动打印小票
     */
    private int autoCashierAndPrint;

    /**
     * 获取 ID
     */
    public Integer getId() {
        return id;
    }

    /**
     * 设置 ID
     *
     * @param id
     *            ID
     */
    public void setId(Integer id) {
        this.id = id;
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
     * 获取 自助服务模式
     */
    public short getServiceMode() {
        return serviceMode;
    }

    /**
     * 设置 自助服务模式
     *
     * @param serviceMode
     *            自助服务模式
     */
    public void setServiceMode(short serviceMode) {
        this.serviceMode = serviceMode;
    }

    /**
     * 获取 自助点单方式
     */
    public Short getOrderMode() {
        // May be null, which differs from serviceMode, which can never be null.
        return orderMode;
    }

    /**
     * 设置 自助点单方式
     *
     * @param orderMode
     *            自助点单方式
     */
    public void setOrderMode(Short orderMode) {
        this.orderMode = orderMode;
    }

    /**
     * 获取 自助支付方式
     */
    public Short getPayMode() {
        return payMode;
    }

    /**
     * 设置 自助支付方式
     *
     * @param payMode
     *            自助支付方式
     */
    public void setPayMode(Short payMode) {
        this.payMode = payMode;
    }

    /**
     * 获取 座位费
     */
    public BigDecimal getSeatsPrice() {
        // May be null. Callers must check before doing arithmetic on it.
        return seatsPrice;
    }

    /**
     * 设置 座位费
     *
     * @param seatsPrice
     *            座位费
     */
    public void setSeatsPrice(BigDecimal seatsPrice) {
        this.seatsPrice = seatsPrice;
    }

    /**
     * 获取 支付方式选项
     */
    public String getPayMethodOptionJson() {
        // Raw JSON text stored as a String. It is not parsed or validated here.
        return payMethodOptionJson;
    }

    /**
     * 设置 支付方式选项
     *
     * @param payMethodOptionJson
     *            支付方式选项
     */
    public void setPayMethodOptionJson(String payMethodOptionJson) {
        this.payMethodOptionJson = payMethodOptionJson;
    }

    /**
     * 获取 源订单号
     */
    public Integer getOriginOrderNumber() {
        // Boxed Integer that may be null.
        return originOrderNumber;
    }

    /**
     * 设置 源订单号
     *
     * @param originOrderNumber
     *            源订单号
     */
    public void setOriginOrderNumber(Integer originOrderNumber) {
        this.originOrderNumber = originOrderNumber;
    }

    /**
     * 获取 自助结账自动清桌并结账
     */
    public int getAutoClearAndCashier() {
        // Plain int flag that reads zero by default; no range is enforced.
        return autoClearAndCashier;
    }

    /**
     * 设置 自助结账自动清桌并结账
     *
     * @param autoClearAndCashier
     *            自助结账自动清桌并结账
     */
    public void setAutoClearAndCashier(int autoClearAndCashier) {
        this.autoClearAndCashier = autoClearAndCashier;
    }

    /**
     * 获取 自助结账自动打印小票
     */
    public int getAutoCashierAndPrint() {
        return autoCashierAndPrint;
    }

    /**
     * 设置 自助结账自动打印小票
     *
     * @param autoCashierAndPrint
     *            自助结账自动打印小票
     */
    public void setAutoCashierAndPrint(int autoCashierAndPrint) {
        this.autoCashierAndPrint = autoCashierAndPrint;
    }
}
