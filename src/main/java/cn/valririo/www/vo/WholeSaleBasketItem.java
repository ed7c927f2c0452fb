package cn.valririo.www.vo;

import java.io.Serializable;

/**
 * 批发单的一个商品（WholeSaleOrder.basketItems）
 */
public class WholeSaleBasketItem implements Serializable {
}
