package cn.valririo.www.mo;

import java.io.Serializable;

/**
 * 客户端版本信息（请求头）：平台、公司、版本号、客户端类型
 */
public class ClientVersion implements Serializable {
    private String platform;
    private String company;
    private String version;
    private int clientType;

    /**
     * Fixed after construction: there are no setters, and no getters either.
     */
    public ClientVersion(String platform, String company, String version, int clientType) {
        this.platform = platform;
        this.company = company;
        this.version = version;
        this.clientType = clientType;
    }
}
