/*
 * Holds one Adyen payment record and its refund side: the Adyen and local order numbers, the
 * price, the received and refunded amounts, raw request and response text, timestamps kept as
 * strings, and an error message for each direction. Lombok generates every accessor, and no field
 * is checked or derived from another.
 */
package cn.valririo.www.vo.adyen;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Getter;
import lombok.Setter;

public class AdyenOrderDO implements Serializable {
  private static final long serialVersionUID = 4073974052167797660L;

  @Getter
  @Setter
  private int id;
  @Getter
  @Setter
  private int userId;
  @Getter
  @Setter
  private String type;
  @Getter
  @Setter
  private String adyenOrderNo;
  @Getter
  @Setter
  private String adyenRefundOrderNo;
  @Getter
  @Setter
  private String localOrderNo;
  @Getter
  @Setter
  private BigDecimal price;
  /**
   * finish and ifRefund are boxed Integers, so they read as null until set, while the primitive id
   * and userId start at 0.
   */
  @Getter
  @Setter
  private Integer finish;
  @Getter
  @Setter
  private String data;
  @Getter
  @Setter
  private String payRes;
  @Getter
  @Setter
  private String datetime;
  @Getter
  @Setter
  private String payDatetime;
  @Getter
  @Setter
  private BigDecimal receiptAmount;
  @Getter
  @Setter
  private BigDecimal refundAmount;
  @Getter
  @Setter
  private String refundDatetime;
  @Getter
  @Setter
  private Integer ifRefund;
  @Getter
  @Setter
  private String refundData;
  @Getter
  @Setter
  private String refundRes;

  /**
   * 付款错误信息
   */
  @Getter
  @Setter
  private String errorMessage;

  /**
   * 退款错误信息
   */
  @Getter
  @Setter
  private String refundErrorMessage;

  /**
   * 附加费金额
   */
  @Getter
  @Setter
  private BigDecimal surchargeAmount;
}
