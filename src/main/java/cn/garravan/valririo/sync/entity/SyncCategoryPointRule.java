/*
 * Holds one points rule for a category under a userId, with a ruleType and two BigDecimal values,
 * fixedPoint and sellPricePercent, kept side by side; nothing here ties either value to a
 * ruleType.
 */
package cn.garravan.valririo.sync.entity;

import java.math.BigDecimal;

public class SyncCategoryPointRule extends Entity {
    /**
     * id is boxed, so it reads null until assigned, while the other numeric keys default to 0.
     */
    private Integer id;
    private int userId;
    private long categoryUid;
    private int ruleType;
    /**
     * Both BigDecimal values stay null until set.
     */
    private BigDecimal fixedPoint;
    private BigDecimal sellPricePercent;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public long getCategoryUid() {
        return categoryUid;
    }

    public void setCategoryUid(long categoryUid) {
        this.categoryUid = categoryUid;
    }

    public int getRuleType() {
        return ruleType;
    }

    public void setRuleType(int ruleType) {
        this.ruleType = ruleType;
    }

    public BigDecimal getFixedPoint() {
        return fixedPoint;
    }

    public void setFixedPoint(BigDecimal fixedPoint) {
        this.fixedPoint = fixedPoint;
    }

    public BigDecimal getSellPricePercent() {
        return sellPricePercent;
    }

    public void setSellPricePercent(BigDecimal sellPricePercent) {
        this.sellPricePercent = sellPricePercent;
    }

}
