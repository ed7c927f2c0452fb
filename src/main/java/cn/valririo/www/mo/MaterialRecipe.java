package cn.valririo.www.mo;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * KDS 显示的原料：名称、用量、单位
 */
public class MaterialRecipe implements Serializable {
    private String name;
    private BigDecimal quantity;
    private String unitName;

    /**
     * quantity is stored as given; nothing checks it for null or for negative values.
     */
    public MaterialRecipe(String name, BigDecimal quantity, String unitName) {
        this.name = name;
        this.quantity = quantity;
        this.unitName = unitName;
    }
}
