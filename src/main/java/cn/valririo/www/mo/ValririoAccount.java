package cn.valririo.www.mo;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 云端账号（商户）：账号、密码、是否主账号、用户 id 与登录令牌
 */
public class ValririoAccount implements Serializable {

    private String account;
    private String password;
    /**
     * Boxed Boolean: the no-argument constructor leaves it null, and unboxing getIsMaster() then
     * throws NullPointerException. The three-argument constructor always sets it.
     */
    private Boolean isMaster;
    private int userId;
    private ValririoTocken valririoTocken;

    public ValririoAccount() {
    }

    public ValririoAccount(String account, String password, boolean isMaster) {
        this.account = account;
        this.password = password;
        this.isMaster = isMaster;
    }

    /**
     * 账号与密码都已填写
     */
    public boolean isCorrect() {
        // TextUtils.isEmpty is true for null and "", so either one missing fails; a password of
        // only spaces still passes.
        return !TextUtils.isEmpty(account) && !TextUtils.isEmpty(password);
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public Boolean getIsMaster() {
        return isMaster;
    }

    public void setIsMaster(Boolean isMaster) {
        this.isMaster = isMaster;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public ValririoTocken getValririoTocken() {
        return valririoTocken;
    }

    public void setValririoTocken(ValririoTocken valririoTocken) {
        this.valririoTocken = valririoTocken;
    }
}
