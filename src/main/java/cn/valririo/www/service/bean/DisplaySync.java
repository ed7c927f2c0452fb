/*
 * Serializable holder for one display-sync message: the platform, the method, a version string,
 * account data and the display payload as a string. All fields are set in the constructor and can
 * be replaced through setters. No value is checked, so nulls pass through.
 */
package cn.valririo.www.service.bean;

import java.io.Serializable;

/**
 * 展示数据同步
 */
public class DisplaySync implements Serializable {

    /**
     * A fixed serialVersionUID lets serialized instances load after compatible class changes;
     * changing it makes older serialized data fail to load.
     */
    private static final long serialVersionUID = 1704582483100778954L;

    private String platform;
    private String method;
    /**
     * The payload is carried as text, so its format is set by whoever builds the message.
     */
    private String sdkShowDataStr;
    private String version;
    /**
     * If non-null, AccountData must also be Serializable, or serializing a DisplaySync throws
     * NotSerializableException.
     */
    private AccountData accountData;

    public DisplaySync(String platform, String method, String sdkShowDataStr, String version, AccountData accountData) {
        this.platform = platform;
        this.method = method;
        this.sdkShowDataStr = sdkShowDataStr;
        this.version = version;
        this.accountData = accountData;
    }

    public String getPlatform() {
        return platform;
    }

    public String getMethod() {
        return method;
    }

    public String getSdkShowDataStr() {
        return sdkShowDataStr;
    }

    public String getVersion() {
        return version;
    }

    public AccountData getAccountData() {
        return accountData;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setSdkShowDataStr(String sdkShowDataStr) {
        this.sdkShowDataStr = sdkShowDataStr;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setAccountData(AccountData accountData) {
        this.accountData = accountData;
    }
}
