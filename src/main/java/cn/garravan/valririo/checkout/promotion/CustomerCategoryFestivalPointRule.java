package cn.garravan.valririo.checkout.promotion;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 会员类别节日积分倍率：在beginDate到endDate之间，该会员类别的积分按multiple倍计算
 */
public class CustomerCategoryFestivalPointRule {
    private Long categoryUid;
    private Date beginDate;
    private Date endDate;
    /**
     * Points the category earns between beginDate and endDate are multiplied by this value. For
     * example, a multiple of 2 turns 100 points into 200.
     */
    private BigDecimal multiple;

    public Long getCategoryUid() {
        return categoryUid;
    }

    public void setCategoryUid(Long categoryUid) {
        this.categoryUid = categoryUid;
    }

    public Date getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(Date beginDate) {
        this.beginDate = beginDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public BigDecimal getMultiple() {
        return multiple;
    }

    public void setMultiple(BigDecimal multiple) {
        this.multiple = multiple;
    }
}
