/*
 * Represents a cashier account with login data, numeric flags and a list of per-permission grants,
 * and answers permission questions from that list. Equality and hashing rest on uid alone, so a
 * list or set treats two instances with the same uid as one cashier. hasAuth and existAuth only
 * scan sdkCashierAuths, so that list must be filled before their answers mean anything. The lowest
 * discount and lowest price are not stored here: each call fetches them from CashierExtDao.
 */
package cn.valririo.www.vo;

import cn.garravan.valririo.sync.entity.SyncCashierExt;
import cn.valririo.www.db.CashierExtDao;
import cn.valririo.www.util.ListUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户类.
 */
public class SdkCashier implements Serializable {
    private static final long serialVersionUID = -4287354360953391141L;

    public SdkCashier(long uid) {
        this.uid = uid;
    }

    /**
     * roleUid and limitProductAuth are not taken here. They keep 0 and null until their setters
     * run.
     */
    public SdkCashier(long uid, List<SdkCashierAuth> sdkCashierAuths, String jobNumber, String password, String name, String tel, int authFrontend, int authBackend, int enable, String createdDatetime, String updatedDatetime) {
        this.uid = uid;
        this.sdkCashierAuths = sdkCashierAuths;
        this.jobNumber = jobNumber;
        this.password = password;
        this.name = name;
        this.tel = tel;
        this.authFrontend = authFrontend;
        this.authBackend = authBackend;
        this.enable = enable;
        this.createdDatetime = createdDatetime;
        this.updatedDatetime = updatedDatetime;
    }

    private long uid;
    private List<SdkCashierAuth> sdkCashierAuths;
    private String jobNumber;
    private String password;
    private String name;
    private String tel;
    private int authFrontend;
    private int authBackend;
    private int enable;
    private String createdDatetime;
    private String updatedDatetime;
    private long roleUid;
    /**
     * Boxed so that "not set" (null) stays distinct from any number. No constructor sets it.
     */
    private Integer limitProductAuth;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public List<SdkCashierAuth> getSdkCashierAuths() {
        return sdkCashierAuths;
    }

    public void setSdkCashierAuths(List<SdkCashierAuth> sdkCashierAuths) {
        this.sdkCashierAuths = sdkCashierAuths;
    }

    public String getJobNumber() {
        return jobNumber;
    }

    public void setJobNumber(String jobNumber) {
        this.jobNumber = jobNumber;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public int getAuthFrontend() {
        return authFrontend;
    }

    public void setAuthFrontend(int authFrontend) {
        this.authFrontend = authFrontend;
    }

    public int getAuthBackend() {
        return authBackend;
    }

    public void setAuthBackend(int authBackend) {
        this.authBackend = authBackend;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public String getCreatedDatetime() {
        return createdDatetime;
    }

    public void setCreatedDatetime(String createdDatetime) {
        this.createdDatetime = createdDatetime;
    }

    public String getUpdatedDatetime() {
        return updatedDatetime;
    }

    public void setUpdatedDatetime(String updatedDatetime) {
        this.updatedDatetime = updatedDatetime;
    }

    public long getRoleUid() {
        return roleUid;
    }

    public void setRoleUid(long roleUid) {
        this.roleUid = roleUid;
    }

    public Integer getLimitProductAuth() {
        return limitProductAuth;
    }

    public void setLimitProductAuth(Integer limitProductAuth) {
        this.limitProductAuth = limitProductAuth;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        Class cls = obj.getClass();
        // Compares runtime classes with ==, so a subclass instance never equals an SdkCashier even
        // when the uids match. Only uid is compared after that.
        if (cls == SdkCashier.class) {
            SdkCashier rel = (SdkCashier) obj;
            return rel.uid == this.uid;
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Folds the high 32 bits into the low 32 bits by XOR, as Long.hashCode does. For example,
        // uid 2^32+5 gives (2^32+5) ^ 1 = 2^32+4, and the int cast keeps 4. This stays consistent
        // with equals because both use only uid.
        return (int) (uid ^ (uid >>> 32));
    }

    /**
     * Builds a new instance from uid and copies the fields one by one. The four text fields get
     * new String objects. The date strings, roleUid and the sdkCashierAuths reference are taken as
     * they are, so the copy and the original share the same grant list and its elements.
     * limitProductAuth is not carried over, so the copy holds null.
     */
    public SdkCashier deepCopy() {
        SdkCashier sdkCashier = new SdkCashier(uid);
        sdkCashier.setJobNumber(new String(jobNumber));
        sdkCashier.setPassword(new String(password));
        sdkCashier.setName(new String(name));
        // tel may be null and then stays null in the copy.
        sdkCashier.setTel(tel != null ? new String(tel) : null);
        sdkCashier.setAuthFrontend(authFrontend);
        sdkCashier.setAuthBackend(authBackend);
        sdkCashier.setEnable(enable);
        sdkCashier.setCreatedDatetime(createdDatetime);
        sdkCashier.setUpdatedDatetime(updatedDatetime);
        sdkCashier.setSdkCashierAuths(sdkCashierAuths);
        sdkCashier.setRoleUid(roleUid);
        return sdkCashier;
    }

    //客户端特有方法
    /**
     * 权限判断
     */
    public boolean hasAuth(long authUid) {
        // Only the first entry whose SdkAuth uid matches decides the answer, and later entries
        // with the same uid are ignored. A matching grant counts only when its enable value is
        // exactly 1.
        if (sdkCashierAuths != null && sdkCashierAuths.size() > 0) {
            for (SdkCashierAuth sdkCashierAuth : sdkCashierAuths) {
                if (authUid == sdkCashierAuth.getSdkAuth().getUid()) {
                    return sdkCashierAuth.getEnable() == 1;
                }
            }
        }

        // Reached when the list is null or empty or has no entry for the id. Here seven ids count
        // as granted by default and every other id as denied. AUTHID_DELETE_PRODUCT holds the same
        // value as AUTHID_REMOVE_FROM_CART, so the latter also defaults to granted.
        return authUid == SdkCashierAuth.AUTHID_FLOW_IN_COMMIT || authUid == SdkCashierAuth.AUTHID_ADJUST_PRODUCT_PRICE ||
                authUid == SdkCashierAuth.AUTHID_EDIT_GIFT_MONEY || authUid == SdkCashierAuth.AUTHID_DELETE_PRODUCT ||
                authUid == SdkCashierAuth.AUTHID_FLOW_OUT_REFUND_OUT || authUid == SdkCashierAuth.AUTHID_CONFIRM_FLOW_OUT ||
                authUid == SdkCashierAuth.AUTHID_DEL_MUL_SORTING_LOG;
    }

    /**
     * 判断权限是否存在
     */
    public boolean existAuth(long authUid) {
        // Reports only whether an entry for the id exists and ignores its enable flag. A disabled
        // grant therefore returns true here, while hasAuth returns false for it.
        if (sdkCashierAuths != null && sdkCashierAuths.size() > 0) {
            for (SdkCashierAuth sdkCashierAuth : sdkCashierAuths) {
                if (authUid == sdkCashierAuth.getSdkAuth().getUid()) {
                    return true;
                }
            }
        }

        return false;
    }

    public Integer getLowestDiscount() {
        // Runs a DAO query on each call, passing uid as a string parameter. Only the first
        // returned row is read, and a null result means no extension row was found.
        ArrayList<SyncCashierExt> cashierExts = CashierExtDao.getInstance().query("cashierUid=?", new String[]{uid + ""});
        return ListUtil.isNotEmpty(cashierExts) ? (cashierExts.get(0).getLowestDiscount()) : null;
    }

    public BigDecimal getLowestPrice() {
        // Same lookup as getLowestDiscount, reading the lowest discount price of the first row
        // instead.
        ArrayList<SyncCashierExt> cashierExts = CashierExtDao.getInstance().query("cashierUid=?", new String[]{uid + ""});
        return ListUtil.isNotEmpty(cashierExts) ? (cashierExts.get(0).getLowestDiscountPrice()) : null;
    }
}
