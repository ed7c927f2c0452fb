/*
 * Describes one time window for point exchange: the points and money it requires, its begin and
 * end, and the exchange rule uids and customer category uids it covers. It has getters only, and
 * both lists start empty rather than null.
 */
package cn.garravan.valririo.checkout.promotion;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ExchangeValidPeriod {
    /**
     * 兑换所需积分
     */
    private  BigDecimal requirePoint;

    /**
     * 兑换所需 金额
     */
    private BigDecimal requireMoney;

    private Date beginDateTime;

    private Date endDateTime;

    private long pointExchangeRuleUid;

    /**
     * 该时段 某 兑换规则清单
     */
    private List<Long> pointExchangeRuleUids = new ArrayList<>();

    /**
     * 可兑换的会员类别，为空时不限
     */
    private List<Long> customerCategoryUids = new ArrayList<>();

    public BigDecimal getRequirePoint() {
        return requirePoint;
    }

    public BigDecimal getRequireMoney() {
        return requireMoney;
    }

    public Date getBeginDateTime() {
        return beginDateTime;
    }

    public Date getEndDateTime() {
        return endDateTime;
    }

    public long getPointExchangeRuleUid() {
        return pointExchangeRuleUid;
    }

    /**
     * Returns the live list, so a caller that adds to it changes this period.
     */
    public List<Long> getPointExchangeRuleUids() {
        return pointExchangeRuleUids;
    }

    public List<Long> getCustomerCategoryUids() {
        return customerCategoryUids;
    }
}
