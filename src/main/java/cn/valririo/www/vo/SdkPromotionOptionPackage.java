/*
 * Serializable bean naming an option package and how many items may be picked from it, keyed by a
 * long uid plus an int userId; only the implicit no-argument constructor exists, so fields start
 * at 0 or null.
 */
package cn.valririo.www.vo;

import java.io.Serializable;

public class SdkPromotionOptionPackage implements Serializable {
    /**
     * Fixed so that serialized instances stay readable after recompiling; changing it breaks
     * reading of older serialized data.
     */
    private static final long serialVersionUID = -1610842274212562157L;

    private long uid;
    /**
     * 在不同类促销规则中的用户标识
     */
    private int userId;
    /**
     * 可选数量
     */
    private Integer optionQuantity;
    /**
     * 组包名称
     */
    private String packageName;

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

    public Integer getOptionQuantity() {
        return optionQuantity;
    }

    public void setOptionQuantity(Integer optionQuantity) {
        this.optionQuantity = optionQuantity;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
