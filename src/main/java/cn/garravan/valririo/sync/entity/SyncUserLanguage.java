package cn.garravan.valririo.sync.entity;

/**
 * 用户语言，随用户配置一起下发
 */
public class SyncUserLanguage extends Entity {

    /**
     * Stays null until filled in; this class declares no setter for it.
     */
    private String isoCode;

    public String getIsoCode() {
        return isoCode;
    }
}
