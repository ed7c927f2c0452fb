/*
 * Base for hang-order socket jobs, carrying the job type code, mark number, version type, account
 * credentials, hang action and split flag that subclasses send. Subclass constructors set type
 * after this constructor has run, so the code they assign overrides the default 0.
 */
package cn.valririo.www.mo;

import cn.valririo.www.app.RamStatic;

import java.io.Serializable;

public class HangJob implements HangeJobImp, Serializable {
    private static final long serialVersionUID = -736088843777800453L;

    private String markNO = "0";

    /**
     * Chosen per instance at construction: if RamStatic has any restaurant areas the job is tagged
     * VERSIONTYPE_TABLE (1), otherwise VERSIONTYPE_PAIHAO (0). The static constants are already
     * set because class initialization precedes instance creation.
     */
    private int versionType = (RamStatic.sdkRestaurantAreas.size() > 0) ? VERSIONTYPE_TABLE : VERSIONTYPE_PAIHAO; // 版本类型

    /**
     * 事件类型 挂单请求 挂单拉取 挂单追加/合并 等请求
     */
    protected int type;
    /**
     * These are static, so Gson and Java serialization skip them whatever the transient modifier
     * says.
     */
    public static final transient int S_HANG_ORDER = 0, S_FETCH_ORDER = 1, S_ADD_HANG_ORDER = 2, S_SERVING = 3, S_CHANGE_PRODUCT = 4, S_DEL_ORDER = 5, S_EX_TABLE = 6, S_DETECT = 7, S_PAIED = 8, S_HANG_ORDER_MERGE = 9, S_HALT = -9999;


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    private String account;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getMarkNO() {
        return markNO;
    }

    public void setMarkNO(String markNO) {
        this.markNO = markNO;
    }

    public int getVersionType() {
        return versionType;
    }

    public void setVersionType(int versionType) {
        this.versionType = versionType;
    }

    public static transient int VERSIONTYPE_TABLE = 1, VERSIONTYPE_PAIHAO = 0;


    private String password;

    protected int hangAction;

    public int getHangAction() {
        return hangAction;
    }

    public void setHangAction(int hangAction) {
        this.hangAction = hangAction;
    }

    public static transient int HANGACTION_SINGLE = 0, HANGACTION_SPLIT = 1, HANGACTION_COMBINE = 2;

    // 是否是拆单
    private boolean splitAction = false;

    public boolean isSplitAction() {
        return splitAction;
    }

    public void setSplitAction(boolean splitAction) {
        this.splitAction = splitAction;
    }

    /**
     * Copies account and password from RamStatic.valririoAccount only in online mode; offline,
     * both stay null.
     */
    public HangJob() {
        if (RamStatic.isOnlineMode) {

            account = RamStatic.valririoAccount.getAccount();
            password = RamStatic.valririoAccount.getPassword();
        }
    }


}
