/*
 * Data model for face recognition settings, annotated for Gson so each annotated field accepts
 * either a camelCase or a capitalized key. Codes such as registerType, identifyType and
 * facePlatform are plain ints described by the public constants, and nothing here checks that a
 * stored value matches one of them. Two nested Entity subclasses hold the per-platform credential
 * sets, each a separate reference that is null until set or read from input.
 */
package cn.garravan.valririo.sync.entity;

import com.google.gson.annotations.SerializedName;

/**
 * HQ和收银端对应<br/>
 * 人脸识别配置信息<br/>
 *
 */
public class FaceConfigModel extends Entity {

    /**
     * 有Md5校验
     */
    public final static int IS_ENCRYPT = 1;
    /**
     * 注册在客户端
     */
    public final static int REGISTER_TYPE_CLIENT = 1;
    /**
     * 客户端和微信小程序都注册
     */
    public final static int REGISTER_TYPE_BOTH = 2;
    /**
     * 注册在微信小程序
     */
    public final static int REGISTER_TYPE_WX = 0;


    /**
     * numCard识别，只识别数字
     */
    public final static int IDENTIFY_TYPE_NUM = 0;
    /**
     * uid识别，识别返回uid
     */
    public final static int IDENTIFY_TYPE_UID = 1;

    /**
     * 优图人脸识别
     */
    public final static int FACE_PLATFORM_YOUTU = 0;
    /**
     * 腾讯云人像
     */
    public final static int FACE_PLATFORM_TECENT = 1;

    public final static int FACE_PLATFORM_VALRIRIO = 2;

    public final static int FACE_PLATFORM_CALCULATE_RODS = 3;

    /**
     * Takes 4, the next value after the FACE_PLATFORM_* codes 0 to 3, though its name lacks that
     * prefix.
     */
    public final static int FACE_BAIDU = 4;

    /**
     * Gson reads isEncrypt or IsEncrypt into this field and writes isEncrypt. A stored 1 matches
     * IS_ENCRYPT.
     */
    @SerializedName(value = "isEncrypt", alternate = "IsEncrypt")
    private int isEncrypt;

    /**
     * Starts as the string "1001" on a newly constructed object. It has no SerializedName, so no
     * capitalized alternate key fills it, and the same holds for the last four fields.
     */
    private String version = "1001";

    /**
     * An int flag with no named constants in this class; either key spelling fills it.
     */
    @SerializedName(value = "isOpen", alternate = "IsOpen")
    private int isOpen;

    /**
     * 注册类型 0:支持微信小程序注册,1:可以本地注册,2:本地和微信都可以注册
     */
    @SerializedName(value = "registerType", alternate = "RegisterType")
    private int registerType;

    /**
     * 识别模式 0:numCard,1:uid
     */
    @SerializedName(value = "identifyType", alternate = "IdentifyType")
    private int identifyType;

    /**
     * 人脸平台，取值见FACE_PLATFORM_*常量
     */
    @SerializedName(value = "facePlatform", alternate = "FacePlatform")
    private int facePlatform;

    /**
     * Nested object for the YoutuCloudConfig credentials. It stays null unless it is set or
     * present in the input, so readers must check it before use.
     */
    @SerializedName(value = "youtuCloudConfig", alternate = "YoutuCloudConfig")
    private YoutuCloudConfig youtuCloudConfig;

    /**
     * Same pattern for the TecentCloudConfig credentials, independent of the field above, so both
     * can be set at once.
     */
    @SerializedName(value = "tecentCloudConfig", alternate = "TecentCloudConfig")
    private TecentCloudConfig tecentCloudConfig;

    /**
     * Held as an int, whereas prob_threshold below is a float with its own initial value.
     */
    @SerializedName(value = "defaultThreshold", alternate = "DefaultThreshold")
    private int defaultThreshold;

    /**
     * Initial values here are 0.5f, 50 and 1 for a newly constructed object. The setters store any
     * value without range checks.
     */
    private float prob_threshold = 0.5f;
    private int minfacesize = 50;
    private int qualityControl = 1;
    /**
     * 单据打印类型 0 正常, 1 人脸签到, 2 无单据 3 项目打印 默认0
     */
    private int bill_type = 0;

    /**
     * The accessors below read and write the fields directly, with no conversion.
     */
    public int getIsEncrypt() {
        return isEncrypt;
    }

    public void setIsEncrypt(int isEncrypt) {
        this.isEncrypt = isEncrypt;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public int getRegisterType() {
        return registerType;
    }

    public void setRegisterType(int registerType) {
        this.registerType = registerType;
    }

    public int getIdentifyType() {
        return identifyType;
    }

    public void setIdentifyType(int identifyType) {
        this.identifyType = identifyType;
    }

    public int getFacePlatform() {
        return facePlatform;
    }

    public void setFacePlatform(int facePlatform) {
        this.facePlatform = facePlatform;
    }

    public YoutuCloudConfig getYoutuCloudConfig() {
        return youtuCloudConfig;
    }

    public void setYoutuCloudConfig(YoutuCloudConfig youtuCloudConfig) {
        this.youtuCloudConfig = youtuCloudConfig;
    }

    public TecentCloudConfig getTecentCloudConfig() {
        return tecentCloudConfig;
    }

    public void setTecentCloudConfig(TecentCloudConfig tecentCloudConfig) {
        this.tecentCloudConfig = tecentCloudConfig;
    }

    public int getDefaultThreshold() {
        return defaultThreshold;
    }

    public void setDefaultThreshold(int defaultThreshold) {
        this.defaultThreshold = defaultThreshold;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public float getProb_threshold() {
        return prob_threshold;
    }

    public void setProb_threshold(float prob_threshold) {
        this.prob_threshold = prob_threshold;
    }

    public int getMinfacesize() {
        return minfacesize;
    }

    public void setMinfacesize(int minfacesize) {
        this.minfacesize = minfacesize;
    }

    public int getQualityControl() {
        return qualityControl;
    }

    public void setQualityControl(int qualityControl) {
        this.qualityControl = qualityControl;
    }

    /**
     * Returns the stored print type code. The setter accepts values outside 0 to 3 and stores them
     * unchanged.
     */
    public int getBill_type() {
        return bill_type;
    }

    public void setBill_type(int bill_type) {
        this.bill_type = bill_type;
    }

    /**
     * 优图java SDK配置
     */
    public static class YoutuCloudConfig extends Entity {
        /**
         * Like the outer class, each field accepts a camelCase or a capitalized key.
         */
        @SerializedName(value = "appId", alternate = "AppId")
        private String appId;

        @SerializedName(value = "secretId", alternate = "SecretId")
        private String secretId;

        @SerializedName(value = "secretKey", alternate = "SecretKey")
        private String secretKey;

        @SerializedName(value = "userId", alternate = "UserId")
        private String userId;

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getSecretId() {
            return secretId;
        }

        public void setSecretId(String secretId) {
            this.secretId = secretId;
        }

        public String getSecretKey() {
            return secretKey;
        }

        public void setSecretKey(String secretKey) {
            this.secretKey = secretKey;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }

    /**
     * 腾讯云人像SDK
     */
    public static class TecentCloudConfig extends Entity {
        @SerializedName(value = "appId", alternate = "AppId")
        private String appId;

        @SerializedName(value = "secretId", alternate = "SecretId")
        private String secretId;

        @SerializedName(value = "secretKey", alternate = "SecretKey")
        private String secretKey;

        /**
         * The one field where this class differs from YoutuCloudConfig, which has userId in its
         * place.
         */
        @SerializedName(value = "bucket", alternate = "Bucket")
        private String bucket;

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getSecretId() {
            return secretId;
        }

        public void setSecretId(String secretId) {
            this.secretId = secretId;
        }

        public String getSecretKey() {
            return secretKey;
        }

        public void setSecretKey(String secretKey) {
            this.secretKey = secretKey;
        }

        public String getBucket() {
            return bucket;
        }

        public void setBucket(String bucket) {
            this.bucket = bucket;
        }
    }

}
