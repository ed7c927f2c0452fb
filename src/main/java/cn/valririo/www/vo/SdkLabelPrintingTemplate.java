package cn.valririo.www.vo;

import java.io.Serializable;

/**
 * template and templateJson are stored separately, and each setter writes only its own field.
 * Updating one leaves the other as it was, so keep them consistent by hand.
 */
public class SdkLabelPrintingTemplate implements Serializable {
    private int isDefault;
    private int labelType;
    private int specType;
    private String specTypeValue;
    private String template;
    private String templateJson;
    private String title;
    private long uid;
    /**
     * id and userId are write-only here, while uid can be read back.
     */
    private int id;
    private int userId;

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public int getLabelType() {
        return labelType;
    }

    public void setLabelType(int labelType) {
        this.labelType = labelType;
    }

    public int getSpecType() {
        return specType;
    }

    public void setSpecType(int specType) {
        this.specType = specType;
    }

    public String getSpecTypeValue() {
        return specTypeValue;
    }

    public void setSpecTypeValue(String specTypeValue) {
        this.specTypeValue = specTypeValue;
    }

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public String getTemplateJson() {
        return templateJson;
    }

    public void setTemplateJson(String templateJson) {
        this.templateJson = templateJson;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
