package cn.valririo.www.mo;

import java.io.Serializable;

/**
 * 微信刷脸支付初始化返回：刷脸 SDK 的初始化数据与商户配置
 */
public class FaceInit implements Serializable {

    /**
     * Kept as an opaque string; nothing here parses it.
     */
    private String zimInitClientData;
    private WxConfig wxConfig;

    /**
     * Static nested, so it deserializes without an outer FaceInit instance; getters only.
     */
    public static class WxConfig implements Serializable {
        private String appId;
        private String subAppId;
        private String mchId;
        private String subMchId;
        private String storeId;

        public String getAppId() {
            return appId;
        }

        public String getSubAppId() {
            return subAppId;
        }

        public String getMchId() {
            return mchId;
        }

        public String getSubMchId() {
            return subMchId;
        }

        public String getStoreId() {
            return storeId;
        }
    }

    public String getZimInitClientData() {
        return zimInitClientData;
    }

    public WxConfig getWxConfig() {
        return wxConfig;
    }
}
