/*
 * Carries one cashier's summary figures for a date range as a serializable value object: scalar
 * counts and totals in Integer and BigDecimal fields, plus lists of nested row types for
 * payment-method, discount, recharge, appointment and gift-package breakdowns. The outer class
 * does no computation, and every accessor just stores or returns the field, so anything never set
 * stays null. Two of the nested classes, PaymentStatistic and DailyPaymethodSummary, derive net
 * counts and net amounts from their raw fields and treat a null operand as absent instead of
 * throwing. The other nested classes only hold values.
 */
package cn.valririo.www.vo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Plain getter/setter bean with no constructor of its own, so it is built empty with the implicit
 * no-argument constructor and filled field by field. Nothing here checks that related totals agree
 * with each other.
 */
public class CashierSummaryDetail implements Serializable {

    /**
     * Fixing the serialVersionUID keeps the serialized form readable for as long as this value
     * stays the same. Changing it makes streams written earlier fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -7047578891237986750L;

    /**
     * Both dates are kept as plain strings. This class never parses or compares them, so any
     * format, and any check that the start falls before the end, is left to whoever fills the
     * object.
     */
    private String startDate; // 开始日期
    private String endDate;   // 结束日期
    /**
     * Boxed Long, so an unset cashier shows as null rather than 0.
     */
    private Long cashierUid; // 收银员id
    private String cashierName; // 收银员名称
    /**
     * The in-store and out-of-store ticket counts are separate inputs. Nothing here adds them up
     * or checks them against sellTicketQuantity.
     */
    private Integer outStoreTicketCount;
    private Integer inStoreTicketCount;
    private BigDecimal inStoreSpendTotalAmount;
    private Integer inStorePeopleCount;
    /**
     * The average is stored as given, not computed from inStoreSpendTotalAmount and
     * inStorePeopleCount. Changing either of those fields leaves this value as it was, and any
     * division, rounding or zero-people handling happens wherever the value is produced.
     */
    private BigDecimal inStoreAverageSpend;
    /**
     * totalQuantity is held separately from totalSellQuantity and totalRefundQutity further down.
     * No code in this class derives one from the others.
     */
    private BigDecimal totalQuantity; // 销售总件数
    private BigDecimal totalAmount;   // 销售总金额
    private BigDecimal totalProfit;   // 销售总利润
    /**
     * The per-channel totals below are independent fields. Their sum is never compared with
     * totalAmount here, so a mismatch passes unnoticed.
     */
    private BigDecimal totalAmountCash;  // 现金总额
    private BigDecimal totalAmountCard;  // 银行卡总额
    private BigDecimal totalAmountSavingCard; // 会员卡总额
    private BigDecimal totalAmountWebOrder;   // 网单总额
    private BigDecimal totalAmountPassProduct; // 次卡消费总额
    /**
     * Each CustomPaymethodTotalAmount row carries its own code, name and amount. The list may be
     * null when never set.
     */
    private List<CustomPaymethodTotalAmount> customPaymethodTotalAmounts;
    /**
     * Rows here are DailyPaymethodSummary objects, which work out their own net ticket count and
     * net amount through getSellQuantity and getSellAmount.
     */
    private List<DailyPaymethodSummary> paymethodSummary; // 分支付方式统计
    private BigDecimal refundTotalAmount; // 退款总额
    private Integer reverseTimes;  // 抹零次数
    private BigDecimal reverseTotalAmount; // 抹零总金额
    /**
     * The outer class keeps sales and sales returns as separate quantity and amount pairs and does
     * not net them. Callers must do the subtraction themselves, unlike DailyPaymethodSummary,
     * which does it for them.
     */
    private Integer sellTicketQuantity;  // 总销售单数量
    private BigDecimal sellTicketTotalAmount; // 总销售单金额
    private Integer sellReturnTicketQuantity; // 总销售退货单数量
    private BigDecimal sellReturnTicketTotalAmount; // 总销售退货单金额
    private Integer webOrderTicketQuqntity; // 网单数量
    private BigDecimal webOrderTicketTotalAmount; // 网单金额
    private BigDecimal totalSellQuantity; // 售出总件数
    private BigDecimal totalRefundQutity; // 退货总件数
    /**
     * These two are snapshot figures for the product list, while the stockFlow fields further down
     * record movement. No code here links the two groups.
     */
    private BigDecimal productCurrentTotalBuyPrice; // 商品当前总进价
    private BigDecimal productCurrentTotalStock;    // 商品当前总库存

    List<RechargeAmount> rechargeAmountList;

    private BigDecimal totalRechargeMoney; // 储值总额
    private BigDecimal totalGiftMoney;     // 赠送总额
    private Integer rechargeGiftCustomerBalanceTimes; // 储值次数

    /**
     * Pass-product purchase amount and counts sit beside totalAmountPassProduct, but none of these
     * values is derived from the others here.
     */
    private BigDecimal buyPassProductTotalAmount; // 次卡购买金额
    private Integer buyPassProductTimes;     // 次卡购买次数
    private Integer delPassProductTimes; // 次卡消耗次数
    /**
     * These shopping-card recharge figures have no comments and are stored separately from the
     * stored-value recharge totals above. Each one is set only through its own setter.
     */
    private BigDecimal totalRechargeShoppingCardMoney;
    private BigDecimal totalGiftShoppingCardMoney;
    private Integer rechargeShoppongCardTimes;
    private BigDecimal stockFlowOutTotalBuyPrice; // 出库总进价
    private BigDecimal stockFlowOutTotalUpdateStock; // 出库总库存
    private BigDecimal stockFlowInTotalBuyPrice; // 入库总进价
    private BigDecimal stockFlowInTotalUpdateStock; // 入库总库存

    private List<DiscountSummary> discountSummaryList; // 折扣统计
    /**
     * The income list and the refund list use the same row type, so the row itself cannot tell
     * income from refund. Which field a row sits in is the only thing that marks it as one or the
     * other.
     */
    private List<AppointmentPrepayIncomeSummary> appointmentPrepayIncomeSummaryList; // 预约预付款数据
    private List<AppointmentPrepayIncomeSummary> appointmentPrepayRefundSummaryList; // 预约预付款退款数据
    private List<AppointmentTicketPaymentSummary> appointmentTicketPaymentSummary; // 预约服务收银数据

    // 按支付方式(礼包)支付统计
    private List<PaymentStatistic> giftPackageSummaryPayments;

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public Long getCashierUid() {
        return cashierUid;
    }

    public void setCashierUid(Long cashierUid) {
        this.cashierUid = cashierUid;
    }

    public String getCashierName() {
        return cashierName;
    }

    public void setCashierName(String cashierName) {
        this.cashierName = cashierName;
    }

    public Integer getOutStoreTicketCount() {
        return outStoreTicketCount;
    }

    public void setOutStoreTicketCount(Integer outStoreTicketCount) {
        this.outStoreTicketCount = outStoreTicketCount;
    }

    public Integer getInStoreTicketCount() {
        return inStoreTicketCount;
    }

    public void setInStoreTicketCount(Integer inStoreTicketCount) {
        this.inStoreTicketCount = inStoreTicketCount;
    }

    public BigDecimal getInStoreSpendTotalAmount() {
        return inStoreSpendTotalAmount;
    }

    /**
     * The parameter's spelling differs from the field's, so `this.` is what makes the assignment
     * reach the field.
     */
    public void setInStoreSpendTotalAmount(BigDecimal instoreSpendTotalAmount) {
        this.inStoreSpendTotalAmount = instoreSpendTotalAmount;
    }

    public Integer getInStorePeopleCount() {
        return inStorePeopleCount;
    }

    public void setInStorePeopleCount(Integer inStorePeopleCount) {
        this.inStorePeopleCount = inStorePeopleCount;
    }

    public BigDecimal getInStoreAverageSpend() {
        return inStoreAverageSpend;
    }

    public void setInStoreAverageSpend(BigDecimal inStoreAverageSpend) {
        this.inStoreAverageSpend = inStoreAverageSpend;
    }

    public BigDecimal getTotalQuantity() {
        return totalQuantity;
    }

    public void setTotalQuantity(BigDecimal totalQuantity) {
        this.totalQuantity = totalQuantity;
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

    public BigDecimal getTotalAmountCash() {
        return totalAmountCash;
    }

    public void setTotalAmountCash(BigDecimal totalAmountCash) {
        this.totalAmountCash = totalAmountCash;
    }

    public BigDecimal getTotalAmountCard() {
        return totalAmountCard;
    }

    public void setTotalAmountCard(BigDecimal totalAmountCard) {
        this.totalAmountCard = totalAmountCard;
    }

    public BigDecimal getTotalAmountSavingCard() {
        return totalAmountSavingCard;
    }

    public void setTotalAmountSavingCard(BigDecimal totalAmountSavingCard) {
        this.totalAmountSavingCard = totalAmountSavingCard;
    }

    public BigDecimal getTotalAmountWebOrder() {
        return totalAmountWebOrder;
    }

    public void setTotalAmountWebOrder(BigDecimal totalAmountWebOrder) {
        this.totalAmountWebOrder = totalAmountWebOrder;
    }

    public BigDecimal getTotalAmountPassProduct() {
        return totalAmountPassProduct;
    }

    public void setTotalAmountPassProduct(BigDecimal totalAmountPassProduct) {
        this.totalAmountPassProduct = totalAmountPassProduct;
    }

    public List<CustomPaymethodTotalAmount> getCustomPaymethodTotalAmounts() {
        return customPaymethodTotalAmounts;
    }

    /**
     * The setter keeps the caller's list reference instead of a copy. Later changes made through
     * either reference show up in both places.
     */
    public void setCustomPaymethodTotalAmounts(List<CustomPaymethodTotalAmount> customPaymethodTotalAmounts) {
        this.customPaymethodTotalAmounts = customPaymethodTotalAmounts;
    }

    public List<DailyPaymethodSummary> getPaymethodSummary() {
        return paymethodSummary;
    }

    public void setPaymethodSummary(List<DailyPaymethodSummary> paymethodSummary) {
        this.paymethodSummary = paymethodSummary;
    }

    public BigDecimal getRefundTotalAmount() {
        return refundTotalAmount;
    }

    public void setRefundTotalAmount(BigDecimal refundTotalAmount) {
        this.refundTotalAmount = refundTotalAmount;
    }

    public Integer getReverseTimes() {
        return reverseTimes;
    }

    public void setReverseTimes(Integer reverseTimes) {
        this.reverseTimes = reverseTimes;
    }

    public BigDecimal getReverseTotalAmount() {
        return reverseTotalAmount;
    }

    public void setReverseTotalAmount(BigDecimal reverseTotalAmount) {
        this.reverseTotalAmount = reverseTotalAmount;
    }

    public Integer getSellTicketQuantity() {
        return sellTicketQuantity;
    }

    public void setSellTicketQuantity(Integer sellTicketQuantity) {
        this.sellTicketQuantity = sellTicketQuantity;
    }

    public BigDecimal getSellTicketTotalAmount() {
        return sellTicketTotalAmount;
    }

    public void setSellTicketTotalAmount(BigDecimal sellTicketTotalAmount) {
        this.sellTicketTotalAmount = sellTicketTotalAmount;
    }

    public Integer getSellReturnTicketQuantity() {
        return sellReturnTicketQuantity;
    }

    public void setSellReturnTicketQuantity(Integer sellReturnTicketQuantity) {
        this.sellReturnTicketQuantity = sellReturnTicketQuantity;
    }

    public BigDecimal getSellReturnTicketTotalAmount() {
        return sellReturnTicketTotalAmount;
    }

    public void setSellReturnTicketTotalAmount(BigDecimal sellReturnTicketTotalAmount) {
        this.sellReturnTicketTotalAmount = sellReturnTicketTotalAmount;
    }

    public Integer getWebOrderTicketQuqntity() {
        return webOrderTicketQuqntity;
    }

    public void setWebOrderTicketQuqntity(Integer webOrderTicketQuqntity) {
        this.webOrderTicketQuqntity = webOrderTicketQuqntity;
    }

    public BigDecimal getWebOrderTicketTotalAmount() {
        return webOrderTicketTotalAmount;
    }

    public void setWebOrderTicketTotalAmount(BigDecimal webOrderTicketTotalAmount) {
        this.webOrderTicketTotalAmount = webOrderTicketTotalAmount;
    }

    public List<RechargeAmount> getRechargeAmountList() {
        return rechargeAmountList;
    }

    public void setRechargeAmountList(List<RechargeAmount> rechargeAmountList) {
        this.rechargeAmountList = rechargeAmountList;
    }

    public BigDecimal getTotalRechargeMoney() {
        return totalRechargeMoney;
    }

    public void setTotalRechargeMoney(BigDecimal totalRechargeMoney) {
        this.totalRechargeMoney = totalRechargeMoney;
    }

    public BigDecimal getTotalGiftMoney() {
        return totalGiftMoney;
    }

    public void setTotalGiftMoney(BigDecimal totalGiftMoney) {
        this.totalGiftMoney = totalGiftMoney;
    }

    public Integer getRechargeGiftCustomerBalanceTimes() {
        return rechargeGiftCustomerBalanceTimes;
    }

    public void setRechargeGiftCustomerBalanceTimes(Integer rechargeGiftCustomerBalanceTimes) {
        this.rechargeGiftCustomerBalanceTimes = rechargeGiftCustomerBalanceTimes;
    }

    public BigDecimal getBuyPassProductTotalAmount() {
        return buyPassProductTotalAmount;
    }

    public void setBuyPassProductTotalAmount(BigDecimal buyPassProductTotalAmount) {
        this.buyPassProductTotalAmount = buyPassProductTotalAmount;
    }

    public Integer getBuyPassProductTimes() {
        return buyPassProductTimes;
    }

    public void setBuyPassProductTimes(Integer buyPassProductTimes) {
        this.buyPassProductTimes = buyPassProductTimes;
    }

    public Integer getDelPassProductTimes() {
        return delPassProductTimes;
    }

    public void setDelPassProductTimes(Integer delPassProductTimes) {
        this.delPassProductTimes = delPassProductTimes;
    }

    public BigDecimal getTotalRechargeShoppingCardMoney() {
        return totalRechargeShoppingCardMoney;
    }

    public void setTotalRechargeShoppingCardMoney(BigDecimal totalRechargeShoppingCardMoney) {
        this.totalRechargeShoppingCardMoney = totalRechargeShoppingCardMoney;
    }

    public BigDecimal getTotalGiftShoppingCardMoney() {
        return totalGiftShoppingCardMoney;
    }

    public void setTotalGiftShoppingCardMoney(BigDecimal totalGiftShoppingCardMoney) {
        this.totalGiftShoppingCardMoney = totalGiftShoppingCardMoney;
    }

    public Integer getRechargeShoppongCardTimes() {
        return rechargeShoppongCardTimes;
    }

    public void setRechargeShoppongCardTimes(Integer rechargeShoppongCardTimes) {
        this.rechargeShoppongCardTimes = rechargeShoppongCardTimes;
    }

    public List<DiscountSummary> getDiscountSummaryList() {
        return discountSummaryList;
    }

    public void setDiscountSummaryList(List<DiscountSummary> discountSummaryList) {
        this.discountSummaryList = discountSummaryList;
    }

    public List<AppointmentPrepayIncomeSummary> getAppointmentPrepayIncomeSummaryList() {
        return appointmentPrepayIncomeSummaryList;
    }

    public void setAppointmentPrepayIncomeSummaryList(List<AppointmentPrepayIncomeSummary> appointmentPrepayIncomeSummaryList) {
        this.appointmentPrepayIncomeSummaryList = appointmentPrepayIncomeSummaryList;
    }

    public List<AppointmentPrepayIncomeSummary> getAppointmentPrepayRefundSummaryList() {
        return appointmentPrepayRefundSummaryList;
    }

    public void setAppointmentPrepayRefundSummaryList(List<AppointmentPrepayIncomeSummary> appointmentPrepayRefundSummaryList) {
        this.appointmentPrepayRefundSummaryList = appointmentPrepayRefundSummaryList;
    }

    public List<AppointmentTicketPaymentSummary> getAppointmentTicketPaymentSummary() {
        return appointmentTicketPaymentSummary;
    }

    public void setAppointmentTicketPaymentSummary(List<AppointmentTicketPaymentSummary> appointmentTicketPaymentSummary) {
        this.appointmentTicketPaymentSummary = appointmentTicketPaymentSummary;
    }

    public BigDecimal getTotalSellQuantity() {
        return totalSellQuantity;
    }

    public void setTotalSellQuantity(BigDecimal totalSellQuantity) {
        this.totalSellQuantity = totalSellQuantity;
    }

    public BigDecimal getTotalRefundQutity() {
        return totalRefundQutity;
    }

    public void setTotalRefundQutity(BigDecimal totalRefundQutity) {
        this.totalRefundQutity = totalRefundQutity;
    }

    public BigDecimal getProductCurrentTotalBuyPrice() {
        return productCurrentTotalBuyPrice;
    }

    public void setProductCurrentTotalBuyPrice(BigDecimal productCurrentTotalBuyPrice) {
        this.productCurrentTotalBuyPrice = productCurrentTotalBuyPrice;
    }

    public BigDecimal getProductCurrentTotalStock() {
        return productCurrentTotalStock;
    }

    public void setProductCurrentTotalStock(BigDecimal productCurrentTotalStock) {
        this.productCurrentTotalStock = productCurrentTotalStock;
    }

    public BigDecimal getStockFlowOutTotalBuyPrice() {
        return stockFlowOutTotalBuyPrice;
    }

    public void setStockFlowOutTotalBuyPrice(BigDecimal stockFlowOutTotalBuyPrice) {
        this.stockFlowOutTotalBuyPrice = stockFlowOutTotalBuyPrice;
    }

    public BigDecimal getStockFlowOutTotalUpdateStock() {
        return stockFlowOutTotalUpdateStock;
    }

    public void setStockFlowOutTotalUpdateStock(BigDecimal stockFlowOutTotalUpdateStock) {
        this.stockFlowOutTotalUpdateStock = stockFlowOutTotalUpdateStock;
    }

    public BigDecimal getStockFlowInTotalBuyPrice() {
        return stockFlowInTotalBuyPrice;
    }

    public void setStockFlowInTotalBuyPrice(BigDecimal stockFlowInTotalBuyPrice) {
        this.stockFlowInTotalBuyPrice = stockFlowInTotalBuyPrice;
    }

    public BigDecimal getStockFlowInTotalUpdateStock() {
        return stockFlowInTotalUpdateStock;
    }

    public void setStockFlowInTotalUpdateStock(BigDecimal stockFlowInTotalUpdateStock) {
        this.stockFlowInTotalUpdateStock = stockFlowInTotalUpdateStock;
    }

    public List<PaymentStatistic> getGiftPackageSummaryPayments() {
        return giftPackageSummaryPayments;
    }

    public void setGiftPackageSummaryPayments(List<PaymentStatistic> giftPackageSummaryPayments) {
        this.giftPackageSummaryPayments = giftPackageSummaryPayments;
    }

    /**
     * Inner (non-static) class, so every instance is tied to an enclosing CashierSummaryDetail and
     * cannot be created without one. It implements Serializable, and serializing an instance also
     * serializes its enclosing CashierSummaryDetail.
     */
    public class PaymentStatistic implements Serializable {
        /**
         * Because this is an inner class, an instance is created as `summary.new
         * PaymentStatistic()`, where summary is an existing CashierSummaryDetail.
         */
        private Integer payMethodCode; // 支付方式
        /**
         * getSellTimesCount subtracts refundTimesCount from this value, so timesCount is the gross
         * count with refunds still included.
         */
        private Integer timesCount; // 笔数
        private BigDecimal totalAmount; // 金额
        private Integer refundTimesCount; // 退货笔数
        /**
         * The default of 1 means a fresh instance counts its amount as positive until setIsIncome
         * is called. A value above 1, or null, fits neither branch of getSellAmount and produces
         * zero.
         */
        private Integer isIncome = 1; // 1表示收入增加，小于1表示收入减去

        public Integer getPayMethodCode() {
            return payMethodCode;
        }

        public void setPayMethodCode(Integer payMethodCode) {
            this.payMethodCode = payMethodCode;
        }

        public BigDecimal getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(BigDecimal totalAmount) {
            this.totalAmount = totalAmount;
        }

        public Integer getIsIncome() {
            return isIncome;
        }

        public void setIsIncome(Integer isIncome) {
            this.isIncome = isIncome;
        }

        public Integer getTimesCount() {
            return timesCount;
        }

        public void setTimesCount(Integer timesCount) {
            this.timesCount = timesCount;
        }

        public Integer getRefundTimesCount() {
            return refundTimesCount;
        }

        public void setRefundTimesCount(Integer refundTimesCount) {
            this.refundTimesCount = refundTimesCount;
        }

        /**
         * Returns the net count and treats each null operand as zero. Worked cases: timesCount 10
         * and refundTimesCount 3 give 7; only refunds of 3 gives -3; only 10 gives 10; both null
         * give 0. The arithmetic runs on unboxed ints and wraps silently on overflow.
         */
        public Integer getSellTimesCount() {
            if (timesCount != null && refundTimesCount != null) {
                return timesCount - refundTimesCount;
            }
            if (timesCount != null) {
                return timesCount;
            }
            if (refundTimesCount != null) {
                return -refundTimesCount;
            }
            return 0;
        }

        /**
         * The sign comes from isIncome alone, and refundTimesCount plays no part. Worked cases for
         * totalAmount 50.00: isIncome 1 gives 50.00; isIncome 0 or -1 gives -50.00; isIncome 2
         * gives 0; a null totalAmount or null isIncome gives 0. The comparison `isIncome == 1`
         * unboxes the Integer, so it compares values, not references.
         */
        public BigDecimal getSellAmount() {
            if (totalAmount != null && isIncome != null && isIncome == 1) {
                return totalAmount;
            }
            if (totalAmount != null && isIncome != null && isIncome < 1) {
                // Subtracting from ZERO negates the amount and keeps totalAmount's scale, so 50.00
                // becomes -50.00, not -50.
                return BigDecimal.ZERO.subtract(totalAmount);
            }
            return BigDecimal.ZERO;
        }
    }

    /**
     * Static nested class, so it can be created without an outer instance. It implements
     * Serializable.
     */
    public static class DiscountSummary implements Serializable {

        /**
         * A primitive long, so it reads 0 until set and can never be null, unlike the boxed fields
         * around it.
         */
        private long discountRuleUid; // 业务规则id
        private Integer discountType; // 业务类型
        private Integer sellType; // 销售类型
        /**
         * The ticket quantity is a BigDecimal rather than an Integer, so a fractional value passes
         * through unchanged.
         */
        private BigDecimal ticketQuantity; // 订单数量
        /**
         * This class stores the discount total without splitting or netting it. Combining rows by
         * rule, type or sell type is the caller's job.
         */
        private BigDecimal totalDiscountAmount; // 总折扣金额

        public long getDiscountRuleUid() {
            return discountRuleUid;
        }

        public void setDiscountRuleUid(long discountRuleUid) {
            this.discountRuleUid = discountRuleUid;
        }

        public Integer getDiscountType() {
            return discountType;
        }

        public void setDiscountType(Integer discountType) {
            this.discountType = discountType;
        }

        public Integer getSellType() {
            return sellType;
        }

        public void setSellType(Integer sellType) {
            this.sellType = sellType;
        }

        public BigDecimal getTicketQuantity() {
            return ticketQuantity;
        }

        public void setTicketQuantity(BigDecimal ticketQuantity) {
            this.ticketQuantity = ticketQuantity;
        }

        public BigDecimal getTotalDiscountAmount() {
            return totalDiscountAmount;
        }

        public void setTotalDiscountAmount(BigDecimal totalDiscountAmount) {
            this.totalDiscountAmount = totalDiscountAmount;
        }
    }

    /**
     * Pairs a payment method code with a total amount. Static nested class with the Serializable
     * marker.
     */
    public static class RechargeAmount implements Serializable {
        /**
         * Has no declared constructor, so instances start with both fields null and are filled
         * through the setters.
         */
        private Integer payMethodCode;

        private BigDecimal totalAmount;

        public Integer getPayMethodCode() {
            return payMethodCode;
        }

        public void setPayMethodCode(Integer payMethodCode) {
            this.payMethodCode = payMethodCode;
        }

        public BigDecimal getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(BigDecimal totalAmount) {
            this.totalAmount = totalAmount;
        }
    }

    /**
     * Declaring the three-argument constructor removes Java's implicit no-argument one. Every
     * instance must therefore be built with code, name and amount given up front, and the setters
     * can change them afterwards.
     */
    public static class CustomPaymethodTotalAmount implements Serializable {
        private Integer payMethodCode;  // 支付方式code
        private String payMethodName;   // 支付方式名称
        private BigDecimal totalAmount; // 总金额

        /**
         * Stores the three arguments as given, with no null checks or validation, so a null amount
         * is kept as null.
         */
        public CustomPaymethodTotalAmount(Integer payMethodCode, String payMethodName, BigDecimal totalAmount) {
            this.payMethodCode = payMethodCode;
            this.payMethodName = payMethodName;
            this.totalAmount = totalAmount;
        }

        public Integer getPayMethodCode() {
            return payMethodCode;
        }

        public void setPayMethodCode(Integer payMethodCode) {
            this.payMethodCode = payMethodCode;
        }

        public BigDecimal getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(BigDecimal totalAmount) {
            this.totalAmount = totalAmount;
        }

        public String getPayMethodName() {
            return payMethodName;
        }

        public void setPayMethodName(String payMethodName) {
            this.payMethodName = payMethodName;
        }
    }

    /**
     * 每日分支付方式统计数据
     */
    public static class DailyPaymethodSummary implements Serializable {
        private Integer payMethodCode;  // 支付方式code
        /**
         * payMethodCodeStr is set on its own and is never derived from payMethodCode. Keeping the
         * two in step is up to the caller.
         */
        private String payMethodCodeStr;  // 支付方式code（字符串形式）
        /**
         * The amounts default to ZERO and the counts to 0, so a newly built row reports a net
         * quantity and net amount of zero. The null branches in the getters below are reached only
         * after a setter has been passed null.
         */
        private BigDecimal sellTotalAmount = BigDecimal.ZERO; // 销售总金额
        private Integer sellTicketQuantity = 0; // 销售单数
        private BigDecimal sellReturnTotalAmount = BigDecimal.ZERO; // 退货总金额
        private Integer sellReturnTicketQuantity = 0; // 退货单数

        public String getPayMethodCodeStr() {
            return payMethodCodeStr;
        }

        public void setPayMethodCodeStr(String payMethodCodeStr) {
            this.payMethodCodeStr = payMethodCodeStr;
        }

        public Integer getPayMethodCode() {
            return payMethodCode;
        }

        public void setPayMethodCode(Integer payMethodCode) {
            this.payMethodCode = payMethodCode;
        }

        public BigDecimal getSellTotalAmount() {
            return sellTotalAmount;
        }

        public void setSellTotalAmount(BigDecimal sellTotalAmount) {
            this.sellTotalAmount = sellTotalAmount;
        }

        public Integer getSellTicketQuantity() {
            return sellTicketQuantity;
        }

        public void setSellTicketQuantity(Integer sellTicketQuantity) {
            this.sellTicketQuantity = sellTicketQuantity;
        }

        public BigDecimal getSellReturnTotalAmount() {
            return sellReturnTotalAmount;
        }

        public void setSellReturnTotalAmount(BigDecimal sellReturnTotalAmount) {
            this.sellReturnTotalAmount = sellReturnTotalAmount;
        }

        public Integer getSellReturnTicketQuantity() {
            return sellReturnTicketQuantity;
        }

        public void setSellReturnTicketQuantity(Integer sellReturnTicketQuantity) {
            this.sellReturnTicketQuantity = sellReturnTicketQuantity;
        }

        /**
         * Net tickets are sales minus returns, with a null side counted as zero. Worked cases: 12
         * sales and 2 returns give 10; returns of 2 alone give -2; both null give 0. The
         * subtraction uses unboxed ints and wraps silently on overflow.
         */
        public Integer getSellQuantity() {
            if (sellTicketQuantity != null && sellReturnTicketQuantity != null) {
                return sellTicketQuantity - sellReturnTicketQuantity;
            } else if (sellTicketQuantity != null) {
                return sellTicketQuantity;
            } else if (sellReturnTicketQuantity != null) {
                return -sellReturnTicketQuantity;
            } else {
                return 0;
            }
        }

        /**
         * The net amount is sales minus returns. Worked case: 300.00 in sales with 45.50 returned
         * gives 254.50. With only returns of 45.50 set, the result is -45.50, and with both null
         * it is ZERO.
         */
        public BigDecimal getSellAmount() {
            if (sellTotalAmount != null && sellReturnTotalAmount != null) {
                return sellTotalAmount.subtract(sellReturnTotalAmount);
            } else if (sellTotalAmount != null) {
                return sellTotalAmount;
            } else if (sellReturnTotalAmount != null) {
                // Subtracting from ZERO negates the return total while keeping its scale, so 45.50
                // comes back as -45.50.
                return BigDecimal.ZERO.subtract(sellReturnTotalAmount);
            } else {
                return BigDecimal.ZERO;
            }
        }
    }
}
