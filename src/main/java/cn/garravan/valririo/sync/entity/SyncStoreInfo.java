package cn.garravan.valririo.sync.entity;

/**
 * 同步实体，对应本地表 storeInfo
 */
public class SyncStoreInfo extends Entity {

    /**
     * Holds a userId but no uid, unlike most sibling entities.
     */
    private int userId;
    private String contacterName;
    private String contacterTel;
    private String number;
    private String storeOwnerPhotoUrl;
    private String businessScope;
    private String businessLicenseImageUrl;
    private String evaluateUrl;
    private int evaluateStars;
    private String createDateTime;
    private String updateDateTime;
}
