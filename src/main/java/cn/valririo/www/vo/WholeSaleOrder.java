/*
 * Holds one wholesale order as a serializable value: the store account, the basket items, delivery
 * contact details, payment and amount fields, and stock and staff references. Lombok generates
 * every getter and setter, and no rule ties fields together, such as totalAmount against
 * originalPrice plus shippingFee.
 */
package cn.valririo.www.vo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

public class WholeSaleOrder implements Serializable {
  @Getter
  @Setter
  private String storeAccount;
  @Getter
  @Setter
  private List<WholeSaleBasketItem> basketItems;
  @Getter
  @Setter
  private String address;
  @Getter
  @Setter
  private String name;
  @Getter
  @Setter
  private String tel;
  @Getter
  @Setter
  private String comment;
  @Getter
  @Setter
  private String customerNumber;
  @Getter
  @Setter
  private String paymentMethod;
  @Getter
  @Setter
  private BigDecimal totalAmount;
  @Getter
  @Setter
  private BigDecimal originalPrice;
  @Getter
  @Setter
  private BigDecimal shippingFee;
  @Getter
  @Setter
  private String orderSource;
  @Getter
  @Setter
  private int stockFlowType;
  @Getter
  @Setter
  private long warehouseUserId;
  /**
   * This is an int flag and not a boolean, and it has no initializer, so it reads 0 until it is
   * set, like the other primitive fields; the BigDecimal amounts start as null.
   */
  @Getter
  @Setter
  private int isOnlinePaymentCompleted;
  @Getter
  @Setter
  private int payType;
  @Getter
  @Setter
  private long guiderUid;
  @Getter
  @Setter
  private int refundStauts;
  @Getter
  @Setter
  private String internalRemarks;


}
