/*
 * Holds one link between a product attribute and a product, with a unit and a quantity, for one
 * user id. It is a mutable bean extending Entity with plain getter and setter pairs and no
 * validation.
 */
package cn.garravan.valririo.sync.entity;

import java.math.BigDecimal;

public class SyncFlavorProduct extends Entity {

    /**
     * id and userId are primitive ints that read 0 when unset; the three uid fields below are
     * boxed and stay null until set.
     */
    private int id;
    private int userId;
    private Long productattributeUid;
    private Long productUid;
    private Long productUnitUid;
    /**
     * The BigDecimal is kept exactly as passed, including its scale, so 1.50 and 1.5 remain
     * distinct values under equals.
     */
    private BigDecimal productQuantity;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public Long getProductattributeUid() {
        return productattributeUid;
    }

    public void setProductattributeUid(Long productattributeUid) {
        this.productattributeUid = productattributeUid;
    }

    public Long getProductUid() {
        return productUid;
    }

    public void setProductUid(Long productUid) {
        this.productUid = productUid;
    }

    public Long getProductUnitUid() {
        return productUnitUid;
    }

    public void setProductUnitUid(Long productUnitUid) {
        this.productUnitUid = productUnitUid;
    }


    public BigDecimal getProductQuantity() {
        return productQuantity;
    }

    public void setProductQuantity(BigDecimal productQuantity) {
        this.productQuantity = productQuantity;
    }
}
