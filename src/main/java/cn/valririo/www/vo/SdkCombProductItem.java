package cn.valririo.www.vo;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 组合商品的子商品
 */
public class SdkCombProductItem implements Serializable {
    /**
     * This is the product uid of the sub-item and the only field with a getter.
     */
    private long combItemProductUid;
    private int userId;
    private long uid;
    private long combProductUid;
    private BigDecimal combItemCostStock;
    private String createdDatetime;
    private String updatedDatetime;

    /**
     * The argument order differs from the field order: combProductUid comes before
     * combItemProductUid.
     */
    public SdkCombProductItem(int userId, long uid, long combProductUid, long combItemProductUid, BigDecimal combItemCostStock, String createdDatetime, String updatedDatetime) {
        this.userId = userId;
        this.uid = uid;
        this.combProductUid = combProductUid;
        this.combItemProductUid = combItemProductUid;
        this.combItemCostStock = combItemCostStock;
        this.createdDatetime = createdDatetime;
        this.updatedDatetime = updatedDatetime;
    }

    public long getCombItemProductUid() {
        return combItemProductUid;
    }
}
