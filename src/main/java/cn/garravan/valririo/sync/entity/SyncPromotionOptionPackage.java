/*
 * Holds one option package's name, order and option quantity together with its uid and userId as
 * private fields behind plain getters and setters, with no logic of its own.
 */
package cn.garravan.valririo.sync.entity;

import java.math.BigDecimal;

/**
* PromotionOptionPackage实体类
*/

public class SyncPromotionOptionPackage extends Entity {

    private long uid;

    private int userId;

    /**
     * BigDecimal, so the quantity can be fractional, and it is null until set.
     */
    private BigDecimal optionQuantity;

    private String packageName;

    /**
     * A nullable Integer, so a package with no order reads null, and sorting by it needs a rule
     * for null.
     */
    private Integer packageOrder;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    
    public int getUserId() {
        return userId;
    }

    
    public void setUserId(int userId) {
        this.userId = userId;
    }

    public BigDecimal getOptionQuantity() {
        return optionQuantity;
    }

    public void setOptionQuantity(BigDecimal optionQuantity) {
        this.optionQuantity = optionQuantity;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public Integer getPackageOrder() {
        return packageOrder;
    }

    public void setPackageOrder(Integer packageOrder) {
        this.packageOrder = packageOrder;
    }
    
    

}
