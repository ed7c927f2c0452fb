package cn.valririo.www.mo;

import java.io.Serializable;
import java.math.BigDecimal;

public class SdkProductNutrient implements Serializable {
    /**
     * id, productUid, uid and userId are write-only. Getters exist only for the nutrient name,
     * uid, unit and the two quantities.
     */
    private int id;
    private String nutrientName;
    private long nutrientUid;
    private String nutrientUnitName;
    private long productUid;
    private BigDecimal quantity;
    /**
     * quantity and standardQuantity are separate values; neither is derived from the other here.
     */
    private BigDecimal standardQuantity;
    private long uid;
    /**
     * userId and id are int while the uids are long.
     */
    private int userId;

    public void setId(int id) {
        this.id = id;
    }

    public String getNutrientName() {
        return nutrientName;
    }

    public void setNutrientName(String nutrientName) {
        this.nutrientName = nutrientName;
    }

    public long getNutrientUid() {
        return nutrientUid;
    }

    public void setNutrientUid(long nutrientUid) {
        this.nutrientUid = nutrientUid;
    }

    public String getNutrientUnitName() {
        return nutrientUnitName;
    }

    public void setNutrientUnitName(String nutrientUnitName) {
        this.nutrientUnitName = nutrientUnitName;
    }

    public void setProductUid(long productUid) {
        this.productUid = productUid;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    public BigDecimal getStandardQuantity() {
        return standardQuantity;
    }

    public void setStandardQuantity(BigDecimal standardQuantity) {
        this.standardQuantity = standardQuantity;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
