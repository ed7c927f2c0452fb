/*
 * Builds flat, serializable discount-detail records for a ticket from either a DiscountAnalysis or
 * a ProductOrderDiscountInfo.DiscountDetailsBean, copying the same seven values from each. The two
 * static converters map a whole list in order, producing one record per element.
 * productOrderDiscountInfoConvert also writes shared static state. It resets
 * RamStatic.shippingFeeOrign to zero, then adds up the original amounts of the shipping-fee
 * entries, so that field reflects only the latest call and should be read after it.
 */
package cn.valririo.www.mo;

import cn.garravan.valririo.checkout.vo.ActivityType;
import cn.garravan.valririo.checkout.vo.DiscountAnalysis;
import cn.valririo.www.app.RamStatic;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class TicketDiscountDetailDto implements Serializable {

    /**
     * 活动名称
     */
    private String activityName;

    /**
     * 活动类型
     */
    private Integer activityType;

    /**
     * 营销规则服务端id
     */
    private Integer promotionRuleUserId;

    /**
     * 营销规则uid
     */
    private Long promotionRuleUid;

    /**
     * 此次优惠使用次数
     */
    private Integer discountTimes;

    /**
     * 此次优惠总金额
     */
    private BigDecimal discountTotalAmount;

    private Long customerPrivilegeCardItemId;


    /**
     * Maps a discount analysis; the activity type is reduced to its integer code through
     * getType(), so a null activity type here throws NullPointerException.
     */
    public TicketDiscountDetailDto(DiscountAnalysis discountAnalysis) {
        this.activityName = discountAnalysis.getActivityName();
        this.activityType = discountAnalysis.getActivityType().getType();
        this.promotionRuleUserId = discountAnalysis.getRuleUserId();
        this.promotionRuleUid = discountAnalysis.getRuleUid();
        this.discountTimes =  discountAnalysis.getUsedTimes();
        this.discountTotalAmount = discountAnalysis.getDiscountAmount();
        this.customerPrivilegeCardItemId = discountAnalysis.getCustomerPrivilegeCardItemId();

    }

    /**
     * Maps a discount-details bean; its activity type is already an integer code and is copied as
     * is, and no shipping-fee total is touched here.
     */
    public TicketDiscountDetailDto(ProductOrderDiscountInfo.DiscountDetailsBean discountAnalysis) {
        this.activityName = discountAnalysis.getActivityName();
        this.activityType = discountAnalysis.getActivityType();
        this.promotionRuleUserId = discountAnalysis.getRuleUserId();
        this.promotionRuleUid = discountAnalysis.getRuleUid();
        this.discountTimes =  discountAnalysis.getUsedTimes();
        this.discountTotalAmount = discountAnalysis.getDiscountAmount();
        this.customerPrivilegeCardItemId = discountAnalysis.getCustomerPrivilegeCardItemId();
    }


    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public Integer getActivityType() {
        return activityType;
    }

    public void setActivityType(Integer activityType) {
        this.activityType = activityType;
    }

    public Integer getPromotionRuleUserId() {
        return promotionRuleUserId;
    }

    public void setPromotionRuleUserId(Integer promotionRuleUserId) {
        this.promotionRuleUserId = promotionRuleUserId;
    }

    public Long getPromotionRuleUid() {
        return promotionRuleUid;
    }

    public void setPromotionRuleUid(Long promotionRuleUid) {
        this.promotionRuleUid = promotionRuleUid;
    }

    public Integer getDiscountTimes() {
        return discountTimes;
    }

    public void setDiscountTimes(Integer discountTimes) {
        this.discountTimes = discountTimes;
    }

    public BigDecimal getDiscountTotalAmount() {
        return discountTotalAmount;
    }

    public void setDiscountTotalAmount(BigDecimal discountTotalAmount) {
        this.discountTotalAmount = discountTotalAmount;
    }

    public Long getCustomerPrivilegeCardItemId() {
        return customerPrivilegeCardItemId;
    }

    public void setCustomerPrivilegeCardItemId(Long customerPrivilegeCardItemId) {
        this.customerPrivilegeCardItemId = customerPrivilegeCardItemId;
    }

    /**
     * Returns a new list with one record per analysis, in the same order; an empty input gives an
     * empty list, and a null input throws NullPointerException at the loop.
     */
    public static List<TicketDiscountDetailDto> discountAnalysisConvert(List<DiscountAnalysis> discountAnalysisList) {
        List<TicketDiscountDetailDto> result = new ArrayList<>();
        for (DiscountAnalysis discountAnalysis : discountAnalysisList) {
            result.add(new TicketDiscountDetailDto(discountAnalysis));
        }

        return result;
    }

    public static List<TicketDiscountDetailDto> productOrderDiscountInfoConvert(List<ProductOrderDiscountInfo.DiscountDetailsBean> discountAnalysisList) {
        // Reset before the loop so the shared total covers only this list; an empty list leaves it
        // at zero.
        RamStatic.shippingFeeOrign = BigDecimal.ZERO;
        List<TicketDiscountDetailDto> result = new ArrayList<>();
        for (ProductOrderDiscountInfo.DiscountDetailsBean discountAnalysis : discountAnalysisList) {
            result.add(new TicketDiscountDetailDto(discountAnalysis));
            // Every entry still gets a record; shipping-fee entries also add their original
            // amount, so two such entries of 5 and 3 leave the total at 8.
            if (discountAnalysis.getActivityType() == ActivityType.SHIPPING_FEE.getType()) {
                RamStatic.shippingFeeOrign = RamStatic.shippingFeeOrign.add(discountAnalysis.getOriginalAmount());
            }
        }

        return result;
    }
}
