/*
 * Bundles an order with its item list, refund logs and pay infos as separate, independently set
 * fields, with no logic tying them together.
 */
package cn.valririo.www.vo;

import cn.valririo.www.vo.web_order.Item;
import cn.valririo.www.vo.web_order.ProductOrderPayInfoRefundLog;
import cn.valririo.www.vo.web_order.Productorder;

import java.util.List;

/**
 * Unlike most classes alongside it, this one does not implement Serializable.
 */
public class QueryProductOrderRefundResult {

    /**
     * Typed as the base Productorder, so the refund-adjusting getters of ProductOrderAndItems
     * apply only if such an instance is stored.
     */
    private Productorder productOrder;

    private List<Item> productOrderItemList;


    private List<ProductOrderPayInfoRefundLog> productOrderPayInfoRefundLogList;

    /**
     * Pay infos are returned as stored; unlike ProductOrderAndItems.getOrderPayinfos, nothing here
     * subtracts the refund logs from them.
     */
    private List<OrderPayInfo> productOrderPayInfoList;

    public Productorder getProductOrder() {
        return productOrder;
    }

    public void setProductOrder(Productorder productOrder) {
        this.productOrder = productOrder;
    }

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

    public List<OrderPayInfo> getProductOrderPayInfoList() {
        return productOrderPayInfoList;
    }

    public void setProductOrderPayInfoList(List<OrderPayInfo> productOrderPayInfoList) {
        this.productOrderPayInfoList = productOrderPayInfoList;
    }
}
