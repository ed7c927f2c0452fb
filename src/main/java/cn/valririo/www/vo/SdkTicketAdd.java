/*
 * Carries one new sales ticket as a plain mutable bean: its line items and package items,
 * payments, customer balance and point changes, fees, discounts, order numbers and link ids. No
 * method computes anything; each getter returns its field as stored and each setter replaces it,
 * so callers fill the object field by field and read it back in any order. The two item lists
 * start as empty lists and the customer money and point amounts start at BigDecimal.ZERO, while
 * every other reference field stays null until set. It implements Serializable and uses Gson
 * annotations, so field names, the two renamed keys and the transient markers decide what leaves
 * the process.
 */
package cn.valririo.www.vo;

import cn.valririo.www.mo.SdkSaleGuider;
import cn.valririo.www.mo.TicketDiscountDetailDto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 新增清单
 */
public class SdkTicketAdd implements Serializable {
    /**
     * Java serialization compares this value with the one stored in the stream on reading, so
     * changing it makes previously written tickets fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -304782948765058681L;

    /**
     * 清单项
     */
    private List<SdkTicketAddItem> ticketItems = new ArrayList<>();
    /**
     * 套餐清单项
     */
    private List<SdkTicketAddItem> ticketPackageItems = new ArrayList<>();
    /**
     * 客户余额付款金额
     */
    private BigDecimal customerMoney = BigDecimal.ZERO;
    /**
     * 改变客户的积分
     */
    private BigDecimal customerPoint = BigDecimal.ZERO;
    /**
     * 清单流水号uid
     */
    private long uid;
    /**
     * 收银员uid
     */
    private long cashierUid;
    /**
     * 客户uid
     */
    private long customerUid;
    /**
     * 清单流水号sn
     */
    private String sn;
    /**
     * 外部订单号
     */
    private String externalOrderNo;
    /**
     * 本地订单号
     */
    private String localOrderNo;
    /**
     * 网络订单号
     */
    private String webOrderNo;
    /**
     * 清单时间
     */
    private String datetime;
    /**
     * 挂单时间
     */
    private String hangDatetime;
    /**
     * 总价
     */
    private BigDecimal totalAmount;
    /**
     * 整单利润
     */
    private BigDecimal totalProfit;
    /**
     * 整单折扣金额
     */
    private BigDecimal discount;
    /**
     * 抹零金额
     */
    private BigDecimal rounding;
    /**
     * 支付方式
     */
    private String payMethod;
    /**
     * 包装费
     */
    private BigDecimal packageFee;
    /**
     * 是否整单退货
     */
    private Integer isWholeTicketRefund;
    /**
     * 退货标志
     */
    private int refund;
    /**
     * 是否被红冲 1红冲
     */
    private int reversed;
    /**
     * 锁定 1锁定
     */
    private int locked;
    /**
     * 付款方式
     */
    @SerializedName(value = "ticketpayments")
    private List<SdkTicketPayment> sdkTicketpayments;
    /**
     * 备注
     */
    private String remark;
    /**
     * 使用积分抵扣金额
     */
    private BigDecimal moneyFromCustomerPoint;
    /**
     * 抵扣清单uid
     */
    private Long sellTicketUid = null;
    /**
     * 已经补偿了一拨积分，二次上传不要再计算积分比率了
     */
    private int alreadyCalculatePointToMoney = 0;
    /**
     * 红冲标志
     */
    private transient boolean reversedFlag = false;
    /**
     * 购物卡金额
     */
    private List<ShoppingCardCost> shoppingCardCostList;
    /**
     * 服务费
     */
    private BigDecimal serviceFee;
    /**
     * 营业税
     */
    private BigDecimal taxFee;
    /**
     * 人数
     */
    private Integer peopleNum;
    /**
     * 跨店消费标记
     */
    private Integer spendOutStore;

    /**
     * 配送费
     */
    private BigDecimal shippingFee;

    /**
     * 桌台号
     */
    private TicketOnTable ticketOnTable;
    /**
     * 附加费
     */
    private BigDecimal extraCharge;
    /**
     * 用户公司
     */
    private String userCompany;
    /**
     * 这个订单的导购uid
     */
    private Long guiderUid;
    /**
     * 清单标签uid列表
     */
    private List<Long> userTicketTagUidList;
    /**
     * 多个导购
     */
    private List<SdkSaleGuider> saleGuiderList;
    /**
     * 挂单临时uid列表
     */
    private List<Long> hangOrderTempUids;
    /**
     * 小费
     */
    private BigDecimal gratuity;
    /**
     * 补贴金额列表
     */
    private List<SubsidyAmount> subsidyAmoutList;
    /**
     * 自助点餐单id
     */
    private Long selfServiceOrderId;
    /**
     * 多个自助单对应一个清单uid
     */
    private Set<Long> selfServiceOrderIds;

    /**
     * 客户欠款金额
     */
    private BigDecimal creditAmount;

    /**
     * 预付卡消费
     */
    private List<PrepaidCardCost> prepaidCardCostList;
    /**
     * 库存更新流水
     */
    private TicketStockFlowDto stockFlow;
    /**
     * 下次服务提醒
     */
    @SerializedName("ticketNextConsumptionReminder")
    private SdkTicketNextConsumptionReminder sdkTicketNextConsumptionReminder;
    /**
     * 客户服务提醒项
     */
    private List<SdkTicketNextConsumptionReminder> ticketNextConsumptionReminders;
    /**
     * 微信立减金以及减免金额
     */
    private WechatCouponFee wechatCouponFee;

    /**
     * 上传次数
     */
    private transient int uploadCount;

    /**
     * 餐标费
     */
    private SdkTicketMealFee ticketMealFee;

    /**
     * 兑换单积分规则的用户id
     */
    private int pointExchangeRuleUserId;
    /**
     * 兑换单积分规则uid
     */
    private long pointExchangeRuleUid;
    /**
     * 兑换总量
     */
    private int pointExchangeQuantity;

    /**
     * 优惠详情
     */
    private List<TicketDiscountDetailDto> discountDetails;
    /**
     * 原始总价
     */
    private BigDecimal originalTotalAmount;
    /**
     * 原始配送费
     */
    private BigDecimal shippingFeeOrign;
    /**
     * 清单赠送积分
     */
    private BigDecimal ticketGaintPoint;

    /**
     * 自助收银
     */
    private int isSelfCashiering;

    /**
     * 下次服务提醒是不是不需要赠送积分（收银主动勾选），0-默认值; 1-不需要
     */
    private Integer notNeedRewardPoint;
    /**
     * 满减活动减免汇总
     */
    private CashCouponPaySummary cashCouponPaySummary;

    /**
     * 清单分组uid
     */
    private long ticketGroupUid;
    /**
     * Returns the live list, not a copy, so adding to the result changes this ticket; on a fresh
     * instance it is an empty ArrayList rather than null.
     */
    public List<SdkTicketAddItem> getTicketItems() {
        return ticketItems;
    }

    /**
     * Accepts null, which undoes the empty-list default, so code that iterates getTicketItems()
     * without a null check depends on callers never passing null here.
     */
    public void setTicketItems(List<SdkTicketAddItem> ticketItems) {
        this.ticketItems = ticketItems;
    }

    /**
     * Starts at BigDecimal.ZERO, so adding to it works on a new instance without a null check;
     * passing null to the setter brings that case back.
     */
    public BigDecimal getCustomerMoney() {
        return customerMoney;
    }

    public void setCustomerMoney(BigDecimal customerMoney) {
        this.customerMoney = customerMoney;
    }

    /**
     * Same default as customerMoney, BigDecimal.ZERO until replaced; per its field comment it
     * holds the change to the customer's points, not a balance.
     */
    public BigDecimal getCustomerPoint() {
        return customerPoint;
    }

    public void setCustomerPoint(BigDecimal customerPoint) {
        this.customerPoint = customerPoint;
    }

    /**
     * Primitive long, so an unassigned ticket reads 0 rather than null, and callers cannot tell
     * "not set" apart from an id of 0.
     */
    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getCashierUid() {
        return cashierUid;
    }

    public void setCashierUid(long cashierUid) {
        this.cashierUid = cashierUid;
    }

    /**
     * Also primitive, so a ticket with no customer set reads 0 here.
     */
    public long getCustomerUid() {
        return customerUid;
    }

    public void setCustomerUid(long customerUid) {
        this.customerUid = customerUid;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    /**
     * Kept as plain text; this class neither parses nor checks its format.
     */
    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    public BigDecimal getTotalProfit() {
        return totalProfit;
    }

    public void setTotalProfit(BigDecimal totalProfit) {
        this.totalProfit = totalProfit;
    }

    /**
     * Unlike customerMoney, this and the other amount fields such as totalAmount, rounding and the
     * fees start as null, so arithmetic on the result needs a null check.
     */
    public BigDecimal getDiscount() {
        return discount;
    }

    public void setDiscount(BigDecimal discount) {
        this.discount = discount;
    }

    public BigDecimal getRounding() {
        return rounding;
    }

    public void setRounding(BigDecimal rounding) {
        this.rounding = rounding;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public int getRefund() {
        return refund;
    }

    public void setRefund(int refund) {
        this.refund = refund;
    }

    /**
     * Per its field comment 1 marks the ticket as reversed; the int default 0 means not reversed.
     * This serialized flag is separate from the transient reversedFlag.
     */
    public int getReversed() {
        return reversed;
    }

    public void setReversed(int reversed) {
        this.reversed = reversed;
    }

    /**
     * Per its field comment 1 means locked; the int default is 0.
     */
    public int getLocked() {
        return locked;
    }

    public void setLocked(int locked) {
        this.locked = locked;
    }

    public List<SdkTicketPayment> getSdkTicketpayments() {
        return sdkTicketpayments;
    }

    public void setSdkTicketpayments(List<SdkTicketPayment> sdkTicketpayments) {
        this.sdkTicketpayments = sdkTicketpayments;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Web, external and local order numbers are three independent strings, each null until set; no
     * setter touches the others.
     */
    public String getWebOrderNo() {
        return webOrderNo;
    }

    public void setWebOrderNo(String webOrderNo) {
        this.webOrderNo = webOrderNo;
    }

    /**
     * Boxed Long initialized to null, so "no linked ticket" shows as null rather than 0, unlike
     * the primitive uid fields.
     */
    public Long getSellTicketUid() {
        return sellTicketUid;
    }

    public void setSellTicketUid(Long sellTicketUid) {
        this.sellTicketUid = sellTicketUid;
    }

    /**
     * Starts at 0; per its field comment a non-zero value records that points were already
     * compensated, so a second upload should not recompute the point ratio.
     */
    public int getAlreadyCalculatePointToMoney() {
        return alreadyCalculatePointToMoney;
    }

    public void setAlreadyCalculatePointToMoney(int alreadyCalculatePointToMoney) {
        this.alreadyCalculatePointToMoney = alreadyCalculatePointToMoney;
    }

    /**
     * Reads the transient reversedFlag, which Java serialization skips and Gson excludes by
     * default; after a round trip it reads false even if it was set to true.
     */
    public boolean getReversedFlag() {
        return reversedFlag;
    }

    public void setReversedFlag(boolean reversedFlag) {
        this.reversedFlag = reversedFlag;
    }

    public List<ShoppingCardCost> getShoppingCardCostList() {
        return shoppingCardCostList;
    }

    public void setShoppingCardCostList(List<ShoppingCardCost> shoppingCardCostList) {
        this.shoppingCardCostList = shoppingCardCostList;
    }

    /**
     * Returns the same field as getReversedFlag(), so both names always give the same value.
     */
    public boolean isReversedFlag() {
        return reversedFlag;
    }

    public BigDecimal getTaxFee() {
        return taxFee;
    }

    public void setTaxFee(BigDecimal taxFee) {
        this.taxFee = taxFee;
    }

    public BigDecimal getServiceFee() {
        return serviceFee;
    }

    public void setServiceFee(BigDecimal serviceFee) {
        this.serviceFee = serviceFee;
    }

    /**
     * Boxed Integer, so it is null when the head count was never set.
     */
    public Integer getPeopleNum() {
        return peopleNum;
    }

    public void setPeopleNum(Integer peopleNum) {
        this.peopleNum = peopleNum;
    }

    public Integer getSpendOutStore() {
        return spendOutStore;
    }

    public void setSpendOutStore(Integer spendOutStore) {
        this.spendOutStore = spendOutStore;
    }

    public TicketOnTable getTicketOnTable() {
        return ticketOnTable;
    }

    public void setTicketOnTable(TicketOnTable ticketOnTable) {
        this.ticketOnTable = ticketOnTable;
    }

    /**
     * A single guider uid and the saleGuiderList coexist; nothing here keeps the two consistent.
     */
    public Long getGuiderUid() {
        return guiderUid;
    }

    public void setGuiderUid(Long guiderUid) {
        this.guiderUid = guiderUid;
    }

    public List<Long> getUserTicketTagUidList() {
        return userTicketTagUidList;
    }

    public void setUserTicketTagUidList(List<Long> userTicketTagUidList) {
        this.userTicketTagUidList = userTicketTagUidList;
    }

    public BigDecimal getExtraCharge() {
        return extraCharge;
    }

    public void setExtraCharge(BigDecimal extraCharge) {
        this.extraCharge = extraCharge;
    }

    public TicketStockFlowDto getStockFlow() {
        return stockFlow;
    }

    public void setStockFlow(TicketStockFlowDto stockFlow) {
        this.stockFlow = stockFlow;
    }

    public List<PrepaidCardCost> getPrepaidCardCostList() {
        return prepaidCardCostList;
    }

    public void setPrepaidCardCostList(List<PrepaidCardCost> prepaidCardCostList) {
        this.prepaidCardCostList = prepaidCardCostList;
    }

    public String getExternalOrderNo() {
        return externalOrderNo;
    }

    public void setExternalOrderNo(String externalOrderNo) {
        this.externalOrderNo = externalOrderNo;
    }

    public String getLocalOrderNo() {
        return localOrderNo;
    }

    public void setLocalOrderNo(String localOrderNo) {
        this.localOrderNo = localOrderNo;
    }

    public BigDecimal getMoneyFromCustomerPoint() {
        return moneyFromCustomerPoint;
    }

    /**
     * Null until set, unlike customerMoney and customerPoint, which default to zero.
     */
    public void setMoneyFromCustomerPoint(BigDecimal moneyFromCustomerPoint) {
        this.moneyFromCustomerPoint = moneyFromCustomerPoint;
    }


    public BigDecimal getShippingFee() {
        return shippingFee;
    }

    /**
     * shippingFee and shippingFeeOrign are separate fields; neither setter updates the other.
     */
    public void setShippingFee(BigDecimal shippingFee) {
        this.shippingFee = shippingFee;
    }

    public List<SdkSaleGuider> getSaleGuiderList() {
        return saleGuiderList;
    }

    public void setSaleGuiderList(List<SdkSaleGuider> saleGuiderList) {
        this.saleGuiderList = saleGuiderList;
    }

    public List<Long> getHangOrderTempUids() {
        return hangOrderTempUids;
    }

    public void setHangOrderTempUids(List<Long> hangOrderTempUids) {
        this.hangOrderTempUids = hangOrderTempUids;
    }

    public BigDecimal getGratuity() {
        return gratuity;
    }

    public void setGratuity(BigDecimal gratuity) {
        this.gratuity = gratuity;
    }

    public BigDecimal getCreditAmount() {
        return creditAmount;
    }

    public void setCreditAmount(BigDecimal creditAmount) {
        this.creditAmount = creditAmount;
    }

    public SdkTicketNextConsumptionReminder getSdkTicketNextConsumptionReminder() {
        return sdkTicketNextConsumptionReminder;
    }

    public void setSdkTicketNextConsumptionReminder(SdkTicketNextConsumptionReminder sdkTicketNextConsumptionReminder) {
        this.sdkTicketNextConsumptionReminder = sdkTicketNextConsumptionReminder;
    }

    public List<SdkTicketNextConsumptionReminder> getTicketNextConsumptionReminders() {
        return ticketNextConsumptionReminders;
    }

    public void setTicketNextConsumptionReminders(List<SdkTicketNextConsumptionReminder> ticketNextConsumptionReminders) {
        this.ticketNextConsumptionReminders = ticketNextConsumptionReminders;
    }

    public WechatCouponFee getWechatCouponFee() {
        return wechatCouponFee;
    }

    public void setWechatCouponFee(WechatCouponFee wechatCouponFee) {
        this.wechatCouponFee = wechatCouponFee;
    }

    /**
     * uploadCount is transient like reversedFlag, so it does not survive serialization. Example:
     * set it to 3, write the ticket with Gson and parse it back, and this returns 0.
     */
    public int getUploadCount() {
        return uploadCount;
    }

    public void setUploadCount(int uploadCount) {
        this.uploadCount = uploadCount;
    }

    public SdkTicketMealFee getTicketMealFee() {
        return ticketMealFee;
    }

    public void setTicketMealFee(SdkTicketMealFee ticketMealFee) {
        this.ticketMealFee = ticketMealFee;
    }

    /**
     * Primitive int, 0 until set; it and the other two point-exchange fields are stored
     * independently.
     */
    public int getPointExchangeRuleUserId() {
        return pointExchangeRuleUserId;
    }

    public void setPointExchangeRuleUserId(int pointExchangeRuleUserId) {
        this.pointExchangeRuleUserId = pointExchangeRuleUserId;
    }

    public long getPointExchangeRuleUid() {
        return pointExchangeRuleUid;
    }

    public void setPointExchangeRuleUid(long pointExchangeRuleUid) {
        this.pointExchangeRuleUid = pointExchangeRuleUid;
    }

    public int getPointExchangeQuantity() {
        return pointExchangeQuantity;
    }

    public void setPointExchangeQuantity(int pointExchangeQuantity) {
        this.pointExchangeQuantity = pointExchangeQuantity;
    }

    public List<TicketDiscountDetailDto> getDiscountDetails() {
        return discountDetails;
    }

    public void setDiscountDetails(List<TicketDiscountDetailDto> discountDetails) {
        this.discountDetails = discountDetails;
    }

    /**
     * No relation to totalAmount is enforced; each is set on its own.
     */
    public BigDecimal getOriginalTotalAmount() {
        return originalTotalAmount;
    }

    public void setOriginalTotalAmount(BigDecimal originalTotalAmount) {
        this.originalTotalAmount = originalTotalAmount;
    }

    public BigDecimal getShippingFeeOrign() {
        return shippingFeeOrign;
    }

    public void setShippingFeeOrign(BigDecimal shippingFeeOrign) {
        this.shippingFeeOrign = shippingFeeOrign;
    }

    public BigDecimal getTicketGaintPoint() {
        return ticketGaintPoint;
    }

    public void setTicketGaintPoint(BigDecimal ticketGaintPoint) {
        this.ticketGaintPoint = ticketGaintPoint;
    }

    public List<SubsidyAmount> getSubsidyAmoutList() {
        return subsidyAmoutList;
    }

    public void setSubsidyAmoutList(List<SubsidyAmount> subsidyAmoutList) {
        this.subsidyAmoutList = subsidyAmoutList;
    }

    public int getIsSelfCashiering() {
        return isSelfCashiering;
    }

    public void setIsSelfCashiering(int isSelfCashiering) {
        this.isSelfCashiering = isSelfCashiering;
    }

    /**
     * Per its field comment 0 is the default and 1 means the cashier chose not to award points; as
     * a boxed Integer it can also be null, a third state callers must handle.
     */
    public Integer getNotNeedRewardPoint() {
        return notNeedRewardPoint;
    }

    public void setNotNeedRewardPoint(Integer notNeedRewardPoint) {
        this.notNeedRewardPoint = notNeedRewardPoint;
    }

    public CashCouponPaySummary getCashCouponPaySummary() {
        return cashCouponPaySummary;
    }

    public void setCashCouponPaySummary(CashCouponPaySummary cashCouponPaySummary) {
        this.cashCouponPaySummary = cashCouponPaySummary;
    }

    public Long getSelfServiceOrderId() {
        return selfServiceOrderId;
    }

    public void setSelfServiceOrderId(Long selfServiceOrderId) {
        this.selfServiceOrderId = selfServiceOrderId;
    }

    /**
     * A Set, so duplicate self-service order ids collapse into one entry; it is held alongside the
     * single selfServiceOrderId and is not synced with it.
     */
    public Set<Long> getSelfServiceOrderIds() {
        return selfServiceOrderIds;
    }

    public void setSelfServiceOrderIds(Set<Long> selfServiceOrderIds) {
        this.selfServiceOrderIds = selfServiceOrderIds;
    }

    /**
     * Boxed Integer, so it may be null, and it is kept apart from the primitive refund flag.
     */
    public Integer getIsWholeTicketRefund() {
        return isWholeTicketRefund;
    }

    public void setIsWholeTicketRefund(Integer isWholeTicketRefund) {
        this.isWholeTicketRefund = isWholeTicketRefund;
    }

    /**
     * Same element type as ticketItems and likewise an empty ArrayList by default, returned
     * without copying.
     */
    public List<SdkTicketAddItem> getTicketPackageItems() {
        return ticketPackageItems;
    }

    public void setTicketPackageItems(List<SdkTicketAddItem> ticketPackageItems) {
        this.ticketPackageItems = ticketPackageItems;
    }

    public BigDecimal getPackageFee() {
        return packageFee;
    }

    public void setPackageFee(BigDecimal packageFee) {
        this.packageFee = packageFee;
    }

    public String getUserCompany() {
        return userCompany;
    }

    public void setUserCompany(String userCompany) {
        this.userCompany = userCompany;
    }

    /**
     * Primitive long, reads 0 when no group was set.
     */
    public long getTicketGroupUid() {
        return ticketGroupUid;
    }

    public void setTicketGroupUid(long ticketGroupUid) {
        this.ticketGroupUid = ticketGroupUid;
    }

    /**
     * Stored as a String like datetime; no format is parsed or checked here.
     */
    public String getHangDatetime() {
        return hangDatetime;
    }

    public void setHangDatetime(String hangDatetime) {
        this.hangDatetime = hangDatetime;
    }
}
