package cn.garravan.valririo.sync.entity;

/**
 * 同步实体，对应本地表 user
 */
public class SyncUser extends Entity {

    /**
     * Primitive fields read 0 when a row leaves them unset, so id 0 or userType 0 cannot be told
     * apart from missing values; unset strings stay null.
     */
    private long id;
    private String account;
    private String email;
    private String address;
    private String tel;
    private String company;
    private String industry;
    private String secondIndustry;
    /**
     * userType is kept as a raw number; no meaning is given to its values here.
     */
    private int userType;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getSecondIndustry() {
        return secondIndustry;
    }

    public void setSecondIndustry(String secondIndustry) {
        this.secondIndustry = secondIndustry;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
