package cn.valririo.www.vo;

import cn.garravan.valririo.sync.entity.SyncUser;

import java.io.Serializable;

/**
 * 当前登录的商户（门店）资料
 */
public class SdkUser implements Serializable {

    private long id;
    private String account;
    private String password;
    private String email;
    private String address;
    private String tel;
    private String company;
    private String industry;
    private String secondIndustry;
    private int userType;

    /**
     * user must not be null because every field is read from it. Values are copied once here, so
     * later changes to user do not show up in this object.
     */
    public SdkUser(SyncUser user) {
        this.id = user.getId();
        this.account = user.getAccount();
        this.email = user.getEmail();
        this.address = user.getAddress();
        this.tel = user.getTel();
        this.company = user.getCompany();
        this.industry = user.getIndustry();
        this.secondIndustry = user.getSecondIndustry();
        this.userType = user.getUserType();
    }

    public long getId() {
        return id;
    }

    public String getAccount() {
        return account;
    }

    public String getPassword() {
        return password;
    }

    public String getAddress() {
        return address;
    }

    public String getTel() {
        return tel;
    }

    public String getCompany() {
        return company;
    }

    public String getIndustry() {
        return industry;
    }

    public String getSecondIndustry() {
        return secondIndustry;
    }
}
