package cn.valririo.www.vo;

import cn.valririo.www.util.ProductShowNames;

import java.io.Serializable;

/**
 * 商品分类
 */
public class SdkCategory implements Serializable {
    private String createdDatetime;
    private int enable;
    private String name;
    private long parentUid;
    private long uid;
    private String updatedDatetime;
    private int categoryOrder;
    private int userId;
    private String showName;

    /**
     * Only uid is set here. Strings stay null and ints stay 0 until their setters run.
     */
    public SdkCategory(long uid) {
        this.uid = uid;
    }

    public String getCreatedDatetime() {
        return createdDatetime;
    }

    public void setCreatedDatetime(String createdDatetime) {
        this.createdDatetime = createdDatetime;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public String getName() {
        return name;
    }

    /**
     * rename 时先取本地化名称（见 ProductShowNames），没有则用 name
     */
    public String getName(boolean rename) {
        if (rename) {
            // The return value of this call is not read. Only showName is checked afterwards, so
            // the fallback to name applies whenever showName is still null at that point.
            ProductShowNames.getShowName(this);
            if (showName != null) {
                return showName;
            }
        }
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getParentUid() {
        return parentUid;
    }

    public void setParentUid(long parentUid) {
        this.parentUid = parentUid;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getUpdatedDatetime() {
        return updatedDatetime;
    }

    public void setUpdatedDatetime(String updatedDatetime) {
        this.updatedDatetime = updatedDatetime;
    }

    public int getCategoryOrder() {
        return categoryOrder;
    }

    public void setCategoryOrder(int categoryOrder) {
        this.categoryOrder = categoryOrder;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * getName(true) reads this field, and null there means no localized name is used.
     */
    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }
}
