/*
 * Holds one system setting option. settingCategoryUid links the option to a category, and the
 * record carries its name, its option definition and dynamic selection data as JSON strings, and
 * industry and secondIndustry scope. The fields go through plain accessors with no checks, and
 * toString renders every field in declaration order.
 */
package cn.garravan.valririo.sync.entity;

public class SyncClientSystemSettingOption extends Entity {
    private long id;

    private long uid;

    private long settingCategoryUid;

    private String optionName;

    /**
     * Kept as raw text; no parsing or validation happens in this class.
     */
    private String optionJson;

    private String dynamicSelectionJson;

    private String industry;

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

    public long getSettingCategoryUid() {
        return settingCategoryUid;
    }

    public void setSettingCategoryUid(long settingCategoryUid) {
        this.settingCategoryUid = settingCategoryUid;
    }

    public String getOptionName() {
        return optionName;
    }

    public void setOptionName(String optionName) {
        this.optionName = optionName;
    }

    public String getOptionJson() {
        return optionJson;
    }

    public void setOptionJson(String optionJson) {
        this.optionJson = optionJson;
    }

    public String getDynamicSelectionJson() {
        return dynamicSelectionJson;
    }

    public void setDynamicSelectionJson(String dynamicSelectionJson) {
        this.dynamicSelectionJson = dynamicSelectionJson;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getSecondIndustry() {
        return secondIndustry;
    }

    public void setSecondIndustry(String secondIndustry) {
        this.secondIndustry = secondIndustry;
    }

    /**
     * Builds the text by string concatenation. Numeric fields print bare, string fields are
     * wrapped in single quotes, and a null string prints as null inside the quotes. For example,
     * id 5, uid 9, settingCategoryUid 3 and optionName Tax, with every other field null, gives
     * SyncClientSystemSettingOption{id=5, uid=9, settingCategoryUid=3, optionName='Tax',
     * optionJson='null', dynamicSelectionJson='null', industry='null', secondIndustry='null'}.
     */
    @Override
    public String toString() {
        return "SyncClientSystemSettingOption{" +
                "id=" + id +
                ", uid=" + uid +
                ", settingCategoryUid=" + settingCategoryUid +
                ", optionName='" + optionName + '\'' +
                ", optionJson='" + optionJson + '\'' +
                ", dynamicSelectionJson='" + dynamicSelectionJson + '\'' +
                ", industry='" + industry + '\'' +
                ", secondIndustry='" + secondIndustry + '\'' +
                '}';
    }
}
