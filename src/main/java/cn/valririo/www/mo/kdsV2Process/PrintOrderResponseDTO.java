package cn.valririo.www.mo.kdsV2Process;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 蛋糕订单打印内容
 */
public class PrintOrderResponseDTO implements Serializable {
    /**
     * Every field stays null, or 0 for printCount, until filled from outside these getters.
     */
    private String productName;
    private BigDecimal quantity;
    private String billNO;
    private String billDate;
    private String arrivalDate;
    private String attribute;
    private String cakeFilling;
    private String blessing;
    private String remark;
    /**
     * printCount is a primitive, so an unset count cannot be told apart from a stored 0.
     */
    private int printCount;

    public String getProductName() {
        return productName;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public String getBillNO() {
        return billNO;
    }

    public String getBillDate() {
        return billDate;
    }

    public String getArrivalDate() {
        return arrivalDate;
    }

    public String getAttribute() {
        return attribute;
    }

    public String getCakeFilling() {
        return cakeFilling;
    }

    public String getBlessing() {
        return blessing;
    }

    public String getRemark() {
        return remark;
    }

    public int getPrintCount() {
        return printCount;
    }
}
