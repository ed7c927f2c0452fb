/*
 * Holds one extra fee on an order: an amount, a description, an id and the order's int id, with
 * plain accessors.
 */
package cn.valririo.www.vo;

import java.io.Serializable;
import java.math.BigDecimal;

public class ProductorderExtraFee implements Serializable {
    private static final long serialVersionUID = -1222912304000562100L;
    /**
     * The id is a boxed Integer and may be null, while productOrderId is a primitive int that
     * defaults to 0.
     */
    private Integer id;
    private int productOrderId;
    private BigDecimal fee;
    private String desc;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public int getProductOrderId() {
        return productOrderId;
    }

    public void setProductOrderId(int productOrderId) {
        this.productOrderId = productOrderId;
    }

    public BigDecimal getFee() {
        return fee;
    }

    public void setFee(BigDecimal fee) {
        this.fee = fee;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }


}
