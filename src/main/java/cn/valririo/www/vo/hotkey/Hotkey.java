/*
 * Describes one keyboard shortcut: an id, a name resolved from a display resource id, a key code,
 * a key value, a modifier, a group, industry versions and a show flag. The full constructor
 * combines a non-NONE modifier code with the key code by addition and builds a string uid from id
 * and industryVersion. equals and hashCode use only that uid. The no-arg constructor leaves uid
 * null and every other field at its default.
 */
package cn.valririo.www.vo.hotkey;

import cn.garravan.valririo.sync.entity.Entity;
import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.log.AppLog;

import java.util.Objects;

/**
 * 快捷键
 */
public class Hotkey extends Entity {

    private static final long serialVersionUID = 3435541396777655570L;
    //uid前缀
    private final int PRE_UID = 10000;
    /**
     * 基础属性
     */
    private int id;
    private int nameDisplayId;
    private int industryVersion;
    private int secondIndustryVersion;
    private String name;
    private int keyCode;
    private String keyValue;
    private String uid;
    private KeyModifier keyModifier;
    private KeyGroup keyGroup;
    private int isShow;

    public Hotkey() {
    }

    /**
     * keyModifier must not be null, because getCode is called on it; ManagerApp.getInstance() must
     * also be ready, since it resolves the name.
     */
    public Hotkey(int id, int nameDisplayId, int keyCode, String keyValue, int industryVersion, KeyModifier keyModifier, KeyGroup keyGroup) {
        this.id = id;
        this.nameDisplayId = nameDisplayId;
        // The name is resolved once, here. Calling setNameDisplayId later does not refresh it.
        this.name = ManagerApp.getInstance().getString(nameDisplayId);

        // A modifier other than NONE has its code added to the raw key code, so modifier code M
        // with key K is stored as M + K. With NONE, the raw code is kept.
        if (keyModifier.getCode() != KeyModifier.NONE.getCode()) {
            this.keyCode = keyModifier.getCode() + keyCode;
        } else {
            this.keyCode = keyCode;
        }

        this.keyValue = keyValue;
        this.industryVersion = industryVersion;
        this.keyModifier = keyModifier;
        this.keyGroup = keyGroup;
        // Every hotkey built by this constructor starts visible. secondIndustryVersion is not set
        // here and stays 0.
        this.isShow = 1;

        // This is string concatenation, not addition. For example, id 5 and industryVersion 2 give
        // "10005" + "2", which is "100052".
        this.uid = String.valueOf(PRE_UID + id) + industryVersion;

        AppLog.printJoined("chllll uid:", uid, "---name:", name);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNameDisplayId() {
        return nameDisplayId;
    }

    public void setNameDisplayId(int nameDisplayId) {
        this.nameDisplayId = nameDisplayId;
    }

    public int getKeyCode() {
        return keyCode;
    }

    /**
     * The value is stored as given. Unlike the constructor, no modifier code is added.
     */
    public void setKeyCode(int keyCode) {
        this.keyCode = keyCode;
    }

    public String getKeyValue() {
        return keyValue;
    }

    public void setKeyValue(String keyValue) {
        this.keyValue = keyValue;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public KeyModifier getKeyModifier() {
        return keyModifier;
    }

    public void setKeyModifier(KeyModifier keyModifier) {
        this.keyModifier = keyModifier;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getIndustryVersion() {
        return industryVersion;
    }

    public void setIndustryVersion(int industryVersion) {
        this.industryVersion = industryVersion;
    }

    public int getSecondIndustryVersion() {
        return secondIndustryVersion;
    }

    public void setSecondIndustryVersion(int secondIndustryVersion) {
        this.secondIndustryVersion = secondIndustryVersion;
    }

    public KeyGroup getKeyGroup() {
        return keyGroup;
    }

    public void setKeyGroup(KeyGroup keyGroup) {
        this.keyGroup = keyGroup;
    }

    /**
     * Uids are compared with Objects.equals, so two hotkeys whose uid is null are equal. hashCode
     * hashes the same uid so that it agrees with equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Hotkey)) return false;
        Hotkey hotkey = (Hotkey) o;
        return Objects.equals(getUid(), hotkey.getUid());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getUid());
    }
}
