/*
 * Configuration for renewing a member's times-based pass. It ties an order to the member's pass
 * record and to the pass product. It also holds the renewal price, the unit price, the start time,
 * the purchased and gifted use counts, the optional guide, and a list of per-item times settings.
 * It is a plain bean that does not implement Serializable and declares no constructors.
 */
package cn.valririo.www.vo;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * 续次会员卡配置
 */
public class BuyCustomerPassProductItem {

    /**
     * 订单信息所关联的会员卡
     */
    private long uid;

    /**
     * 会员卡uid
     */
    private long passProductUid;

    /**
     * 消费导购
     */
    private Long guiderUid;

    /**
     * 本次续卡金额
     */
    private BigDecimal buyPrice;

    /**
     * 单次续次单价
     */
    private BigDecimal buyUnitPrice;

    /**
     * 生效时间
     */
    private Date validStartTime;

    /**
     * 可用时间次数
     */
    private Integer buyAvailableTimes;

    /**
     * 本次续卡赠送时间次数
     */
    private Integer giftTimes;

    /**
     * 会员次数卡续次活动配置
     */
    private List<SpecifyCppItemTimesDto> cppItemTimesDtos;

    /**
     * uid is the member pass record this order relates to, and passProductUid is the pass product
     * itself. Both are primitives that read 0 when unset.
     */
    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getPassProductUid() {
        return passProductUid;
    }

    public void setPassProductUid(long passProductUid) {
        this.passProductUid = passProductUid;
    }

    /**
     * The type is a boxed Long, so a missing guide is null rather than 0.
     */
    public Long getGuiderUid() {
        return guiderUid;
    }

    public void setGuiderUid(Long guiderUid) {
        this.guiderUid = guiderUid;
    }

    /**
     * buyPrice is the total for this renewal and buyUnitPrice is the price per use. Nothing in
     * this class checks that buyPrice equals buyUnitPrice times buyAvailableTimes; for example, 10
     * uses at 20 each is not forced to give 200.
     */
    public BigDecimal getBuyPrice() {
        return buyPrice;
    }

    public void setBuyPrice(BigDecimal buyPrice) {
        this.buyPrice = buyPrice;
    }

    public BigDecimal getBuyUnitPrice() {
        return buyUnitPrice;
    }

    public void setBuyUnitPrice(BigDecimal buyUnitPrice) {
        this.buyUnitPrice = buyUnitPrice;
    }

    public Date getValidStartTime() {
        return validStartTime;
    }

    public void setValidStartTime(Date validStartTime) {
        this.validStartTime = validStartTime;
    }

    /**
     * The counts are boxed Integers, so null means unset and is distinct from 0.
     */
    public Integer getBuyAvailableTimes() {
        return buyAvailableTimes;
    }

    public void setBuyAvailableTimes(Integer buyAvailableTimes) {
        this.buyAvailableTimes = buyAvailableTimes;
    }

    public Integer getGiftTimes() {
        return giftTimes;
    }

    public void setGiftTimes(Integer giftTimes) {
        this.giftTimes = giftTimes;
    }

    /**
     * Returns the stored list directly. The value is null unless it has been set.
     */
    public List<SpecifyCppItemTimesDto> getCppItemTimesDtos() {
        return cppItemTimesDtos;
    }

    public void setCppItemTimesDtos(List<SpecifyCppItemTimesDto> cppItemTimesDtos) {
        this.cppItemTimesDtos = cppItemTimesDtos;
    }
}
