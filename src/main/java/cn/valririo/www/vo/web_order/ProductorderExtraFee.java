/*
 * Records one extra fee on an order: an amount with a text description, tied to the order by
 * productOrderId.
 */
package cn.valririo.www.vo.web_order;

import java.io.Serializable;
import java.math.BigDecimal;

public class ProductorderExtraFee implements Serializable {

    private static final long serialVersionUID = -1222912304000562100L;

    /**
     * id is a boxed Integer and may be null, while productOrderId is a primitive int that reads 0
     * when unset.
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
