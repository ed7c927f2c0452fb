/*
 * Holds, as a serializable Lombok bean, the last order price for one customer and one product,
 * with its unit name.
 */
package cn.valririo.www.vo;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Getter;
import lombok.Setter;

public class WholesaleLastPrice implements Serializable {
  @Getter
  @Setter
  private int userId;
  @Getter
  @Setter
  private long customerUid;
  @Getter
  @Setter
  private long productUid;
  @Getter
  @Setter
  private BigDecimal lastOrderPrice;
  @Setter
  @Getter
  private String unitName;
}
