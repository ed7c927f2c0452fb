package cn.valririo.network.entity;

import cn.valririo.network.protocol.LoginType;

/**
 * 登录鉴权请求(用服务器公钥RSA加密), SessionKey是之后双方AES通讯的密钥
 */
public class ManualAuthRequest {
    public String Username;
    public String Password;
    public int ClientVersion;
    public byte Platform;
    public String LoginUtc;
    /**
     * These bytes become the AES key for all later traffic, so the same bytes must be kept
     * locally.
     */
    public byte[] SessionKey;
    public DeviceInfo Device;
    public String DeviceNumber;
    public LoginType Mode;
    public String UserAgent;
}
