/*
 * Adds hasUsed and codeState as nullable Integers to a coupon code reward log, for the list in
 * RechargeResultDetailDto.
 */
package cn.valririo.www.mo;

public class RechargeRewardCouponCodeLogVo extends RechargeRewardCouponCodeLog {

    private Integer hasUsed;
    private Integer codeState;

    public Integer getHasUsed() {
        return hasUsed;
    }

    public void setHasUsed(Integer hasUsed) {
        this.hasUsed = hasUsed;
    }

    public Integer getCodeState() {
        return codeState;
    }

    public void setCodeState(Integer codeState) {
        this.codeState = codeState;
    }
}
