/*
 * Holds the fields of a login request as mutable state that callers fill in through setters, one
 * field per setter, with no checks on any value.
 */
package cn.valririo.www.n.b.message;

public class LoginRequest {

    private String token;
    private String deviceId;
    private String clientId;
    private String deviceName;
    private String loginUtc;

    private int ClientVersion;

    private String VersionTag;

    private byte Platform;

    private byte[] SessionKey;

    /**
     * The parameter differs from the capitalized field only in case, so the plain assignment
     * reaches the field without a this. qualifier.
     */
    public void setClientVersion(int clientVersion) {
        ClientVersion = clientVersion;
    }

    public void setLoginUtc(String loginUtc) {
        this.loginUtc = loginUtc;
    }

    public void setPlatform(byte platform) {
        Platform = platform;
    }

    /**
     * Stores the caller's array reference as is, so later writes to that array by the caller show
     * through this object.
     */
    public void setSessionKey(byte[] sessionKey) {
        SessionKey = sessionKey;
    }

    public void setVersionTag(String versionTag) {
        VersionTag = versionTag;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }
}
