/*
 * Describes one production record linking a semi-finished and a finished product, with a quantity
 * for each, the staff and time involved, and a list of stock costs. All fields are Lombok
 * properties, and the fixed serialVersionUID stops Java serialization from deriving its own id
 * from the class shape.
 */
package cn.valririo.www.vo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

public class WithoutFormulaProduceItem implements Serializable {

  private static final long serialVersionUID = -3003290978126651241L;
  @Getter
  @Setter
  private Long uid;
  @Getter
  @Setter
  private Long semiFinishedProductUid;
  @Getter
  @Setter
  private Long finishedProductUid;
  @Getter
  @Setter
  private Long finishedProductUnitUid;
  @Getter
  @Setter
  private BigDecimal finishedProductUnitQuantity;
  @Getter
  @Setter
  private Long cashierUid;
  @Getter
  @Setter
  private Long guiderUid;
  /**
   * This defaults to 1 for each new instance, while the boxed Long fields start as null and the
   * primitive produceType starts at 0.
   */
  @Getter
  @Setter
  private Integer operationStaffType = 1;
  @Getter
  @Setter
  private Timestamp produceTime;
  @Getter
  @Setter
  private Long producerUid;
  @Getter
  @Setter
  private List<StockCost> stockCosts;
  @Getter
  @Setter
  private int produceType;
  @Getter
  @Setter
  private String remark;

  @Getter
  @Setter
  private BigDecimal semiFinishedProductQuantity;

}
