/*
 * Describes the discounts applied to a bill, as an original total plus a list of per-rule discount
 * entries. The nested bean's fields carry Gson SerializedName annotations, so JSON is written with
 * capitalised keys, and either capitalised or camel-case keys are read back into the same fields.
 * Both classes are serializable holders with no computation, so nothing here sums the entries or
 * checks them against the total.
 */
package cn.valririo.www.mo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

//关于描述当前账单优惠明细的说明
public class ProductOrderDiscountInfo implements Serializable {
    private BigDecimal originalTotalAmount; //原价总金额
    /**
     * Held by reference: the list passed to the setter is the same object the getter returns, so
     * later changes to it are seen by both sides; null until set.
     */
    private List<DiscountDetailsBean> discountDetails;

    public BigDecimal getOriginalTotalAmount() {
        return originalTotalAmount;
    }

    public void setOriginalTotalAmount(BigDecimal originalTotalAmount) {
        this.originalTotalAmount = originalTotalAmount;
    }

    public List<DiscountDetailsBean> getDiscountDetails() {
        return discountDetails;
    }

    public void setDiscountDetails(List<DiscountDetailsBean> discountDetails) {
        this.discountDetails = discountDetails;
    }

    /**
     * Gson writes each field under its value name and, when reading, accepts that name or the
     * alternate, so both DiscountAmount: 5 and discountAmount: 5 in the input fill DiscountAmount
     * with 5.
     */
    public static class DiscountDetailsBean implements Serializable {
        @SerializedName(alternate = "originalAmount", value = "OriginalAmount")
        private BigDecimal OriginalAmount; //原来总金额
        @SerializedName(alternate = "discountAmount", value = "DiscountAmount")
        private BigDecimal DiscountAmount; //优惠了多少金额
        @SerializedName(alternate = "usedTimes", value = "UsedTimes")
        private int UsedTimes;
        /**
         * RuleUid, RuleUserId and CustomerPrivilegeCardItemId are boxed, so they stay null when
         * absent, while UsedTimes and ActivityType are primitives that default to zero.
         */
        @SerializedName(alternate = "ruleUid", value = "RuleUid")
        private Long RuleUid;  //所使用的规则Uid
        @SerializedName(alternate = "ruleUserId", value = "RuleUserId")
        private Integer RuleUserId; //所使用的规则Uid的所在账号的userId
        @SerializedName(alternate = "activityType", value = "ActivityType")
        private int ActivityType; //活动类型
        @SerializedName(alternate = "activityName", value = "ActivityName")
        private String ActivityName; //活动名称
        @SerializedName(alternate = "customerPrivilegeCardItemId", value = "CustomerPrivilegeCardItemId")
        private Long CustomerPrivilegeCardItemId;   //期限权益卡ID

        public BigDecimal getOriginalAmount() {
            return OriginalAmount;
        }

        public void setOriginalAmount(BigDecimal originalAmount) {
            OriginalAmount = originalAmount;
        }

        public BigDecimal getDiscountAmount() {
            return DiscountAmount;
        }

        public void setDiscountAmount(BigDecimal discountAmount) {
            DiscountAmount = discountAmount;
        }

        public int getUsedTimes() {
            return UsedTimes;
        }

        public void setUsedTimes(int usedTimes) {
            UsedTimes = usedTimes;
        }

        public Long getRuleUid() {
            return RuleUid;
        }

        public void setRuleUid(Long ruleUid) {
            RuleUid = ruleUid;
        }

        public Integer getRuleUserId() {
            return RuleUserId;
        }

        public void setRuleUserId(Integer ruleUserId) {
            RuleUserId = ruleUserId;
        }

        public int getActivityType() {
            return ActivityType;
        }

        public void setActivityType(int activityType) {
            ActivityType = activityType;
        }

        public String getActivityName() {
            return ActivityName;
        }

        public void setActivityName(String activityName) {
            ActivityName = activityName;
        }

        public Long getCustomerPrivilegeCardItemId() {
            return CustomerPrivilegeCardItemId;
        }

        public void setCustomerPrivilegeCardItemId(Long customerPrivilegeCardItemId) {
            CustomerPrivilegeCardItemId = customerPrivilegeCardItemId;
        }
    }
}
