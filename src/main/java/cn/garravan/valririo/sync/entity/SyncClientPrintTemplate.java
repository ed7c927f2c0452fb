/*
 * Holds one print template record together with the int codes for its template kinds. The codes
 * run from 0 to 12 without gaps. Because templateType is a short, comparing it with a constant
 * widens it to int and works directly. The template content travels as strings (jsonData,
 * metaData, handoverData, thumbnailUrl). The numeric flags isSystemDefault and enable are shorts,
 * so every primitive field starts at 0 and no setter checks its input.
 */
package cn.garravan.valririo.sync.entity;

public class SyncClientPrintTemplate extends Entity {
    /**
     * Code 0 is the only constant here without a label comment, and it is also the default value
     * of templateType, so a template whose type was never set reads as this kind.
     */
    public static final int TEMPLATE_TYPE_RECEIPT = 0;

    /**
     * 外卖配送
     */
    public static final int TEMPLATE_TYPE_DELIVERY = 1;

    /**
     * 出品凭证
     */
    public static final int TEMPLATE_TYPE_KITCHEN = 2;

    /**
     * 接待单
     */
    public static final int TEMPLATE_TYPE_RECEIVE = 3;


    /**
     * 预结单
     */
    public static final int TEMPLATE_TYPE_PRE_TICKET = 4;

    /**
     * 开台单
     */
    public static final int TEMPLATE_TYPE_TABLE = 5;

    /**
     * 开票单
     */
    public static final int TEMPLATE_TYPE_INVOICE = 6;

    /**
     * 交班单
     */
    public static final int TEMPLATE_TYPE_HAND_OVER = 7;


    /**
     * 外卖退单
     */
    public static final int TEMPLATE_TYPE_TAKEOUT_ORDER_REFUND = 8;

    /**
     * 进货单
     */
    public static final int TEMPLATE_TYPE_WAREHOUSE_ORDER = 9;


    /**
     * 退货单
     */
    public static final int TEMPLATE_TYPE_WAREHOUSE_REFUND_ORDER = 10;

    /**
     * 出货单
     */
    public static final int TEMPLATE_TYPE_WAREHOUSE_DISTRIBUTION_ORDER = 11;

    /**
     * 出货单反结
     */
    public static final int TEMPLATE_TYPE_WAREHOUSE_DISTRIBUTION_REFUND_ORDER = 12;

    private long uid;

    private long userId;

    /**
     * Setting this field from one of the int constants needs a cast, as in setTemplateType((short)
     * TEMPLATE_TYPE_KITCHEN), because Java does not narrow int to short in a method argument, even
     * for constants.
     */
    private short templateType;

    private short templateSize;

    private String systemTemplateFlag;

    private short isSystemDefault;

    private String name;

    /**
     * The template content is kept as text; the class never parses it, so invalid JSON is stored
     * and returned exactly as given.
     */
    private String jsonData;

    private String metaData;

    private String thumbnailUrl;

    /**
     * A short rather than a boolean; any short is accepted, and 0 is the value before any set.
     */
    private short enable;

    private String createDatetime;

    private String sysUpdateDatetime;

    private String handoverData;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public short getTemplateType() {
        return templateType;
    }

    public void setTemplateType(short templateType) {
        this.templateType = templateType;
    }

    public short getTemplateSize() {
        return templateSize;
    }

    public void setTemplateSize(short templateSize) {
        this.templateSize = templateSize;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMetaData() {
        return metaData;
    }

    public void setMetaData(String metaData) {
        this.metaData = metaData;
    }

    public String getJsonData() {
        return jsonData;
    }

    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }

    public short getIsSystemDefault() {
        return isSystemDefault;
    }

    public void setIsSystemDefault(short isSystemDefault) {
        this.isSystemDefault = isSystemDefault;
    }

    public String getSystemTemplateFlag() {
        return systemTemplateFlag;
    }

    public void setSystemTemplateFlag(String systemTemplateFlag) {
        this.systemTemplateFlag = systemTemplateFlag;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public short getEnable() {
        return enable;
    }

    public void setEnable(short enable) {
        this.enable = enable;
    }

    public String getCreateDatetime() {
        return createDatetime;
    }

    public void setCreateDatetime(String createDatetime) {
        this.createDatetime = createDatetime;
    }

    public String getSysUpdateDatetime() {
        return sysUpdateDatetime;
    }

    public void setSysUpdateDatetime(String sysUpdateDatetime) {
        this.sysUpdateDatetime = sysUpdateDatetime;
    }

    public String getHandoverData() {
        return handoverData;
    }

    public void setHandoverData(String handoverData) {
        this.handoverData = handoverData;
    }
}
