/*
 * Holds the separate records of one online order: the order itself, its item list, packages,
 * payments, payment refund logs, weight refund logs, a weight refund request and that request's
 * item list. Unlike ProductOrderAndItems, it applies no refunds to amounts or payments, and every
 * getter returns exactly the value that was set. Each field stays null until its setter is called.
 * It has no superclass besides Object and implements no interface, so it is not Serializable.
 */
package cn.valririo.www.vo.web_order;

import cn.valririo.www.vo.OrderPayInfo;
import cn.valririo.www.vo.SdkProductOrderPackage;

import java.util.List;

/**
 * 线上订单相关表对象实体类
 */
public class ProductOrderInfo {
    /**
     * 线上订单对象
     */
    private Productorder productOrder;
    /**
     * 线上订单商品子项对象
     */
    private List<Item> productOrderItemList;
    /**
     * 套餐信息
     */
    private List<SdkProductOrderPackage> productOrderPackageList;
    /**
     * 收款流水记录对象
     */
    private List<OrderPayInfo> productOrderPayInfoList;
    /**
     * 收款流水相关退款记录
     */
    private List<ProductOrderPayInfoRefundLog> productOrderPayInfoRefundLogList;
    /**
     * 重量退款收款流水相关退款记录
     */
    private List<ProductOrderPayInfoWeightRefundLogList> productOrderPayInfoWeightRefundLogList;
    /**
     * 重量退款请求对象
     */
    private WeightRefundRequest weightRefundRequest;
    /**
     * 重量退款请求商品明细列表
     */
    private List<ProductOrderWeightRefundRequestItemList> productOrderWeightRefundRequestItemList;

    /**
     * The field is typed as the base Productorder, so it can also hold a ProductOrderAndItems.
     */
    public Productorder getProductOrder() {
        return productOrder;
    }

    public void setProductOrder(Productorder productOrder) {
        this.productOrder = productOrder;
    }

    /**
     * This item list is kept apart from productOrder, so setting one does not update the other.
     */
    public List<Item> getProductOrderItemList() {
        return productOrderItemList;
    }

    public void setProductOrderItemList(List<Item> productOrderItemList) {
        this.productOrderItemList = productOrderItemList;
    }

    public List<ProductOrderPayInfoRefundLog> getProductOrderPayInfoRefundLogList() {
        return productOrderPayInfoRefundLogList;
    }

    public void setProductOrderPayInfoRefundLogList(List<ProductOrderPayInfoRefundLog> productOrderPayInfoRefundLogList) {
        this.productOrderPayInfoRefundLogList = productOrderPayInfoRefundLogList;
    }

    /**
     * These payments are raw. The matching refund logs are held in a separate field and are never
     * subtracted here.
     */
    public List<OrderPayInfo> getProductOrderPayInfoList() {
        return productOrderPayInfoList;
    }

    public void setProductOrderPayInfoList(List<OrderPayInfo> productOrderPayInfoList) {
        this.productOrderPayInfoList = productOrderPayInfoList;
    }

    public List<SdkProductOrderPackage> getProductOrderPackageList() {
        return productOrderPackageList;
    }

    public void setProductOrderPackageList(List<SdkProductOrderPackage> productOrderPackageList) {
        this.productOrderPackageList = productOrderPackageList;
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

    /**
     * The weight refund request and its item list are set independently, so one can be present
     * without the other.
     */
    public WeightRefundRequest getWeightRefundRequest() {
        return weightRefundRequest;
    }

    public void setWeightRefundRequest(WeightRefundRequest weightRefundRequest) {
        this.weightRefundRequest = weightRefundRequest;
    }
}
