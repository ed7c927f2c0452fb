/*
 * Holds one system setting category as a plain bean. id and uid identify it, parentUid points to a
 * parent category, and settingTypeUid points to a setting type. categoryOrder gives its position,
 * and industry with secondIndustry set its scope. The long identifiers are primitives that start
 * at 0, while categoryOrder is a nullable Integer, so sorting by it needs a rule for null.
 */
package cn.garravan.valririo.sync.entity;

public class SyncClientSystemSettingCategory extends Entity {
    private long id;

    private long uid;

    /**
     * A primitive long, so it reads 0 until set and can never be null.
     */
    private long parentUid;

    private String categoryName;

    private long settingTypeUid;

    private String industry;

    private Integer categoryOrder;

    private String secondIndustry;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getParentUid() {
        return parentUid;
    }

    public void setParentUid(long parentUid) {
        this.parentUid = parentUid;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public long getSettingTypeUid() {
        return settingTypeUid;
    }

    public void setSettingTypeUid(long settingTypeUid) {
        this.settingTypeUid = settingTypeUid;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public Integer getCategoryOrder() {
        return categoryOrder;
    }

    public void setCategoryOrder(Integer categoryOrder) {
        this.categoryOrder = categoryOrder;
    }

    public String getSecondIndustry() {
        return secondIndustry;
    }

    public void setSecondIndustry(String secondIndustry) {
        this.secondIndustry = secondIndustry;
    }
}
