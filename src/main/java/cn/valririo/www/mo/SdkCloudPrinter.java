/*
 * Serializable settings bean for a cloud printer: card number, model, server name, id and secret
 * key, bind status, brand, uid, print type and label size. Named constants give values for print
 * type, brand and uid. equals and hashCode use only serverId, serverSecretKey and brand, so two
 * entries that differ in uid, model, card number or label size count as the same printer in sets
 * and maps.
 */
package cn.valririo.www.mo;

import java.io.Serializable;

public class SdkCloudPrinter implements Serializable {
    private static final long serialVersionUID = 883822978019704122L;
    private String cardNo;
    private String model;
    private String serverName;
    private String serverId;
    private String serverSecretKey;
    private int bindStatus;
    private int brand;
    private long uid;
    private int printType;

    /**
     * printType is a plain int, and setPrintType does not restrict it to these constants.
     */
    public static final int PRINT_TYPE_RECEIPT = 1;
    public static final int PRINT_TYPE_LABEL = 2;

    public static final int BRAND_BOX = 0;
    public static final int BRAND_FEIE = 1;
    public static final int BRAND_YLY = 2;
    public static final int BRAND_CHASE = 3;
    public static final int BRAND_XP = 4;

    /**
     * The uid constants run from -1 to 5. A new instance whose uid is never set reads 0, which
     * equals UID_WHOLESALE rather than UID_NONE.
     */
    public static final long UID_NONE = -1;
    public static final long UID_WHOLESALE = 0;
    public static final long UID_RECEIPT = 1;
    public static final long UID_TABLE = 2;
    public static final long UID_LABEL = 3;
    public static final long UID_PRICE_LABEL = 4;
    public static final long UID_RECEIPT_DELIVERY = 5; //外卖小票

    /**
     * Label width and height default to 0 and play no part in equality.
     */
    private int labelWidth;
    private int labelHeight;

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerSecretKey() {
        return serverSecretKey;
    }

    public void setServerSecretKey(String serverSecretKey) {
        this.serverSecretKey = serverSecretKey;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public int getBindStatus() {
        return bindStatus;
    }

    public void setBindStatus(int bindStatus) {
        this.bindStatus = bindStatus;
    }

    public int getBrand() {
        return brand;
    }

    public void setBrand(int brand) {
        this.brand = brand;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public int getPrintType() {
        return printType;
    }

    public void setPrintType(int printType) {
        this.printType = printType;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getLabelWidth() {
        return labelWidth;
    }

    public void setLabelWidth(int labelWidth) {
        this.labelWidth = labelWidth;
    }

    public int getLabelHeight() {
        return labelHeight;
    }

    public void setLabelHeight(int labelHeight) {
        this.labelHeight = labelHeight;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof SdkCloudPrinter)) return false;
        SdkCloudPrinter other = (SdkCloudPrinter) obj;
        // A null serverId or serverSecretKey matches only another null value;
        // hashCode is overridden to match.
        if (serverId == null ? other.serverId != null : !serverId.equals(other.serverId)) return false;
        if (serverSecretKey == null ? other.serverSecretKey != null : !serverSecretKey.equals(other.serverSecretKey)) return false;
        // brand is compared as a plain int value. The earlier string checks have already returned
        // false on any mismatch.
        if (brand != other.brand) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Mixes the same three fields as equals, with a multiplier of 31 and 0 for a null string,
        // so equal printers always hash alike. Example: serverId null, secret key null and brand 2
        // give 31 * (31 * 0 + 0) + 2 = 2.
        int result = serverId == null ? 0 : serverId.hashCode();
        result = 31 * result + (serverSecretKey == null ? 0 : serverSecretKey.hashCode());
        result = 31 * result + brand;
        return result;
    }
}
