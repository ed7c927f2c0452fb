/*
 * An online product order that builds on Productorder with items, extra fees, packages, refund
 * logs, weight refund data and an allocation task. Two getters adjust inherited values using the
 * payment refund log. getTotalAmount subtracts every logged refund from the parent total, and
 * getOrderPayinfos returns copied payments that matching refunds reduce or remove. When ListUtil
 * reports the log empty, both return the parent value unchanged. Gson fills orderItems from
 * "orderItems", "productorderitems" or "items". Two orders are equal when their ids match or their
 * order numbers match.
 */
package cn.valririo.www.vo.web_order;

import cn.valririo.www.log.AppLog;
import cn.valririo.www.util.GuiderUtil;
import cn.valririo.www.util.ListUtil;
import cn.valririo.www.vo.OrderPayInfo;
import cn.valririo.www.vo.ProductorderAllocationTask;
import cn.valririo.www.vo.SdkProductOrderPackage;
import cn.valririo.www.vo.SyncProductOrderRefundRequest;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品线上订单对象，与商品相关的线上订单对象请继承该类
 */
public class ProductOrderAndItems extends Productorder implements Serializable {
    private static final long serialVersionUID = -6616196384959246617L;
    /**
     * 订单附加费用
     */
    private List<ProductorderExtraFee> extraFees;

    /**
     * 商品子项目
     */
    @SerializedName(value = "orderItems", alternate = {"productorderitems", "items"})
    private List<Item> orderItems;

    /**
     * 收款流水相关退款记录
     */
    private List<ProductOrderPayInfoRefundLog> productOrderPayInfoRefundLogList;

    /**
     * 重量退款收款流水相关退款记录
     */
    private List<ProductOrderPayInfoWeightRefundLogList> productOrderPayInfoWeightRefundLogList;

    /**
     * 商品订单退款请求对象
     */
    private SyncProductOrderRefundRequest productOrderRefundRequest;

    /**
     * 重量退款请求对象
     */
    private WeightRefundRequest weightRefundRequest;

    /**
     * 重量退款请求商品明细列表
     */
    private List<ProductOrderWeightRefundRequestItemList> productOrderWeightRefundRequestItemList;

    /**
     * 订单提醒总数
     */
    private int orderRemindCount;

    /**
     * 线上订单所有商品总数量
     */
    private BigDecimal totalQuantity;

    /**
     * 订单套餐，含有商品信息
     */
    private List<SdkProductOrderPackage> orderPackages;

    /**
     * 出餐任务
     */
    private ProductorderAllocationTask allocationTask;

    /**
     * 是否是核销订单
     */
    public boolean isVerificationOrder = false;

    public ProductorderAllocationTask getAllocationTask() {
        return allocationTask;
    }

    public void setAllocationTask(ProductorderAllocationTask allocationTask) {
        this.allocationTask = allocationTask;
    }

    public BigDecimal getTotalQuantity() {
        return totalQuantity;
    }

    public void setTotalQuantity(BigDecimal totalQuantity) {
        this.totalQuantity = totalQuantity;
    }

    public List<Item> getOrderItems() {
        return orderItems;
    }

    public void setOrderItems(List<Item> orderItems) {
        this.orderItems = orderItems;
    }

    public List<ProductorderExtraFee> getExtraFees() {
        return extraFees;
    }

    public void setExtraFees(List<ProductorderExtraFee> extraFees) {
        this.extraFees = extraFees;
    }

    public SyncProductOrderRefundRequest getProductOrderRefundRequest() {
        return productOrderRefundRequest;
    }

    public void setProductOrderRefundRequest(SyncProductOrderRefundRequest productOrderRefundRequest) {
        this.productOrderRefundRequest = productOrderRefundRequest;
    }

    public List<ProductOrderPayInfoRefundLog> getProductOrderPayInfoRefundLogList() {
        return productOrderPayInfoRefundLogList;
    }

    public void setProductOrderPayInfoRefundLogList(List<ProductOrderPayInfoRefundLog> productOrderPayInfoRefundLogList) {
        this.productOrderPayInfoRefundLogList = productOrderPayInfoRefundLogList;
    }

    public int getOrderRemindCount() {
        return orderRemindCount;
    }

    public void setOrderRemindCount(int orderRemindCount) {
        this.orderRemindCount = orderRemindCount;
    }

    public List<SdkProductOrderPackage> getOrderPackages() {
        return orderPackages;
    }

    public void setOrderPackages(List<SdkProductOrderPackage> orderPackages) {
        this.orderPackages = orderPackages;
    }

    public List<ProductOrderPayInfoWeightRefundLogList> getProductOrderPayInfoWeightRefundLogList() {
        return productOrderPayInfoWeightRefundLogList;
    }

    public void setProductOrderPayInfoWeightRefundLogList(List<ProductOrderPayInfoWeightRefundLogList> productOrderPayInfoWeightRefundLogList) {
        this.productOrderPayInfoWeightRefundLogList = productOrderPayInfoWeightRefundLogList;
    }

    public List<ProductOrderWeightRefundRequestItemList> getProductOrderWeightRefundRequestItemList() {
        return productOrderWeightRefundRequestItemList;
    }

    public void setProductOrderWeightRefundRequestItemList(List<ProductOrderWeightRefundRequestItemList> productOrderWeightRefundRequestItemList) {
        this.productOrderWeightRefundRequestItemList = productOrderWeightRefundRequestItemList;
    }

    public WeightRefundRequest getWeightRefundRequest() {
        return weightRefundRequest;
    }

    public void setWeightRefundRequest(WeightRefundRequest weightRefundRequest) {
        this.weightRefundRequest = weightRefundRequest;
    }

    @Override
    public BigDecimal getTotalAmount() {
        // The parent total is logged on every call, before any refunds are subtracted.
        AppLog.printLong("super.getTotalAmount():" + super.getTotalAmount());
        if (ListUtil.isNotEmpty(productOrderPayInfoRefundLogList)) {
            // For example, a parent total of 100 with refunds of 20 and 30 returns 50.
            BigDecimal total = GuiderUtil.copyDecimal(super.getTotalAmount());
            for (ProductOrderPayInfoRefundLog refundLog : productOrderPayInfoRefundLogList) {
                // Every refund is subtracted whatever its pay method, and nothing stops the result
                // from going below zero.
                total = total.subtract(refundLog.getRefundAmount());
            }
            return total;
        } else {
            return super.getTotalAmount();
        }
    }

    @Override
    public List<OrderPayInfo> getOrderPayinfos() {
        if (ListUtil.isNotEmpty(productOrderPayInfoRefundLogList)) {
            // The payments go through GuiderUtil.copyPayInfo before setPayAmount changes any
            // amount below. The result is a new list, and the list held by the parent is not
            // modified.
            List<OrderPayInfo> orderPayInfos = new ArrayList<>();
            for (OrderPayInfo payInfo : super.getOrderPayinfos()) {
                orderPayInfos.add(GuiderUtil.copyPayInfo(payInfo));
            }

            // For each payment, refunds with the same method code that no earlier payment has
            // taken are applied in turn; each refund is applied only once. A refund
            // equal to the current amount removes the payment and stops the scan for it. Any other
            // refund is subtracted from the amount. For example, a payment of 50 with refunds of
            // 20 and then 30 becomes 30 after the first refund and is then removed.
            boolean[] applied = new boolean[productOrderPayInfoRefundLogList.size()];
            for (int i = 0; i < orderPayInfos.size(); i++) {
                OrderPayInfo p = orderPayInfos.get(i);
                for (int j = 0; j < productOrderPayInfoRefundLogList.size(); j++) {
                    ProductOrderPayInfoRefundLog refundLog = productOrderPayInfoRefundLogList.get(j);
                    // The pay method code decides which payment a refund belongs to. applied[j]
                    // keeps one refund from being applied to a second payment.
                    if (!applied[j] && p.getPayMethodCode() == refundLog.getPayMethodCode()) {
                        applied[j] = true;
                        // compareTo ignores scale, so an amount of 50 and a refund of 50.00 count
                        // as a full refund, which BigDecimal.equals would not.
                        if (p.getPayAmount().compareTo(refundLog.getRefundAmount()) == 0) {
                            orderPayInfos.remove(i);
                            // 移除后下一项移到当前下标
                            i--;
                            break;
                        } else {
                            // A partial refund lowers the amount and the scan continues, so
                            // several refunds with the same method can reduce one payment in turn.
                            p.setPayAmount(p.getPayAmount().subtract(refundLog.getRefundAmount()));
                        }
                    }
                }
            }

            return orderPayInfos;
        } else {
            // With no refunds, the parent's list is returned as it is, with no copies made.
            return super.getOrderPayinfos();
        }
    }

    @Override
    public boolean equals(Object o) {
        // The null check comes before the identity check, so comparing with null returns false at
        // once.
        if (o == null) return false;
        if (this == o) return true;
        if (!(o instanceof ProductOrderAndItems)) return false;

        ProductOrderAndItems that = (ProductOrderAndItems) o;

        // A match on either the id or the order number is enough. getId() and getOrderNo() on this
        // object must be non-null, or the call throws.
        return (getId().equals(that.getId()) || getOrderNo().equals(that.getOrderNo()));
    }

    @Override
    public String toString() {
        // Only the order number, source and delivery type are printed, which keeps the log lines
        // short.
        return "ProductOrderAndItems{" +
                "orderNo=" + getOrderNo() +
                ", orderSource=" + getOrderSource() +
                ", deliveryType=" + getDeliveryType() +
                '}';
    }

    /**
     * 是否核销完成
     */
    public boolean isVerificationComplete() {
        // Only kdsState values 15 and 16 count as verification complete.
        return kdsState == 15 || kdsState == 16;
    }

    /**
     * 是否订单完成
     */
    public boolean isOrderComplete() {
        // getState() is checked for null before the comparison, because unboxing a null state
        // would throw. Only state 4 counts as complete.
        return getState() != null && getState() == 4;
    }
}
