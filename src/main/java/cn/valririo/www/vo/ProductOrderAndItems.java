/*
 * Extends the base order with items, fees, packages, a refund request and refund logs, and uses
 * the refund logs to adjust two parent values. When the log list is non-empty, getTotalAmount
 * subtracts every refund from the parent total and getOrderPayinfos returns copied payments
 * reduced by refunds with a matching pay method; otherwise both return the parent values. Equality
 * rests on either id or order number.
 */
package cn.valririo.www.vo;

import cn.valririo.www.log.AppLog;
import cn.valririo.www.util.GuiderUtil;
import cn.valririo.www.util.ListUtil;
import cn.valririo.www.vo.web_order.Item;
import cn.valririo.www.vo.web_order.ProductOrderPayInfoRefundLog;
import cn.valririo.www.vo.web_order.Productorder;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ProductOrderAndItems extends Productorder implements Serializable {
    /**
     * 销售订单包含的商品
     */
    @SerializedName(value = "orderItems",
            alternate = {"productorderitems", "items"}
    )
    private List<Item> orderItems;
    /**
     * 商品数量
     */
    private BigDecimal totalQuantity;
    private static final long serialVersionUID = -6616196384959246617L;
    private List<ProductorderExtraFee> extraFees;
    private SyncProductOrderRefundRequest productOrderRefundRequest;

    /**
     * Refund logs that drive the adjusted total and payments below; null or empty means no
     * adjustment is made.
     */
    private List<ProductOrderPayInfoRefundLog> productOrderPayInfoRefundLogList;
    /**
     * 商家提醒订单次数
     */
    private int orderRemindCount;

    private List<SdkProductOrderPackage> orderPackages;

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

    @Override
    public BigDecimal getTotalAmount() {
        // Logs the unadjusted parent total on every call, before any refund is subtracted.
        AppLog.printLong("super.getTotalAmount():" + super.getTotalAmount());
        // Refunds are subtracted only when the refund log list passes ListUtil.isNotEmpty.
        // Otherwise the parent total is returned as it is.
        if (ListUtil.isNotEmpty(productOrderPayInfoRefundLogList)) {
            // BigDecimal is immutable and each subtraction yields a new value, so for a parent
            // total of 100 and refunds of 30 and 20 this returns 50 while the parent still reports
            // 100.
            BigDecimal amount = GuiderUtil.copyDecimal(super.getTotalAmount());
            for (ProductOrderPayInfoRefundLog orderPayInfoRefundLog : productOrderPayInfoRefundLogList) {
                amount = amount.subtract(orderPayInfoRefundLog.getRefundAmount());
            }
            return amount;

        }

        return super.getTotalAmount();
    }

    @Override
    public List<OrderPayInfo> getOrderPayinfos() {
        if (ListUtil.isNotEmpty(productOrderPayInfoRefundLogList)) {
            // Payments are adjusted on a fresh list, so the removals below do not touch the
            // parent's list.
            List<OrderPayInfo> orderPayInfos = new ArrayList<>();
            for (OrderPayInfo orderPayInfo : super.getOrderPayinfos()) {
                orderPayInfos.add(GuiderUtil.copyPayInfo(orderPayInfo));//创建新的对象，否则修改该对象数据，原来的list的对象数据也会变化
            }

            // For each payment, refunds with the same pay method code that no earlier payment has
            // taken are subtracted in turn; each refund applies once. A payment that exactly
            // equals one refund is dropped instead.
            boolean[] applied = new boolean[productOrderPayInfoRefundLogList.size()];
            // Example: payments cash 50 and card 30 with refunds cash 20 and card 30 give only
            // cash 30, since cash is reduced by 20 and the card payment equals its refund and is
            // removed.
            for (int i = 0; i < orderPayInfos.size(); i++) {
                OrderPayInfo orderPayInfo = orderPayInfos.get(i);
                for (int j = 0; j < productOrderPayInfoRefundLogList.size(); j++) {
                    ProductOrderPayInfoRefundLog orderPayInfoRefundLog = productOrderPayInfoRefundLogList.get(j);
                    if (!applied[j] && orderPayInfo.getPayMethodCode() == orderPayInfoRefundLog.getPayMethodCode()) {
                        applied[j] = true;
                        // compareTo ignores scale, so a payment of 30.00 and a refund of 30.0
                        // count as equal and the payment is removed.
                        if (orderPayInfo.getPayAmount().compareTo(orderPayInfoRefundLog.getRefundAmount()) == 0) {
                            orderPayInfos.remove(i);
                            // Stepping the index back after removal makes the next pass look at
                            // the payment that moved into this slot; break stops further refunds
                            // from touching the removed one.
                            i--;
                            break;
                        } else {
                            orderPayInfo.setPayAmount(orderPayInfo.getPayAmount().subtract(orderPayInfoRefundLog.getRefundAmount()));
                        }
                    }
                }
            }

            return orderPayInfos;
        }

        return super.getOrderPayinfos();
    }

    @Override
    public boolean equals(Object object) {
        if (object == null) return false;

        if (this == object) {
            return true;
        }
        if (!(object instanceof ProductOrderAndItems)) {
            return false;
        }
        ProductOrderAndItems productorder = (ProductOrderAndItems) object;

        // Equality holds when either the ids or the order numbers match; getId is always called on
        // this object and getOrderNo when the ids differ, so those values must be non-null here.
        return getId().equals(productorder.getId()) || getOrderNo().equals(productorder.getOrderNo());
    }
}
