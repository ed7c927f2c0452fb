package cn.valririo.www.vo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;

/**
 * 会员
 */
public class SdkCustomer implements Serializable, Cloneable {
    private String account;
    private byte active;
    private String address;
    private BigDecimal amountInArrear;
    private String birthday;
    private String createdDate;
    private int credit;
    private BigDecimal creditLimit;
    /**
     * The raw HashMap is returned directly, so changes made through getCustomerArchives change
     * this customer, and clones share the same map.
     */
    private HashMap<String, String> customerArchives;
    private long customerCategoryUid;
    private BigDecimal discount;
    private String email;
    private int enable;
    private String expiryDate;
    private BigDecimal money;
    private String name;
    private String number;
    private String password;
    private BigDecimal point;
    private String qq;
    private String remarks;
    private SdkCustomerCategory sdkCustomerCategory;
    private BigDecimal subsidyBalance;
    private String tel;
    private long uid;

    /**
     * Only uid is set. BigDecimal fields such as money, point, discount and subsidyBalance stay
     * null, so null-check them before arithmetic.
     */
    public SdkCustomer(long uid) {
        this.uid = uid;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public byte getActive() {
        return active;
    }

    public void setActive(byte active) {
        this.active = active;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * amountInArrear, creditLimit and customerArchives have no setter here, so they stay null on
     * instances built by the constructor.
     */
    public BigDecimal getAmountInArrear() {
        return amountInArrear;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public int getCredit() {
        return credit;
    }

    public void setCredit(int credit) {
        this.credit = credit;
    }

    public BigDecimal getCreditLimit() {
        return creditLimit;
    }

    public HashMap<String, String> getCustomerArchives() {
        return customerArchives;
    }

    public long getCustomerCategoryUid() {
        return customerCategoryUid;
    }

    public void setCustomerCategoryUid(long customerCategoryUid) {
        this.customerCategoryUid = customerCategoryUid;
    }

    public BigDecimal getDiscount() {
        return discount;
    }

    public void setDiscount(BigDecimal discount) {
        this.discount = discount;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public BigDecimal getMoney() {
        return money;
    }

    public void setMoney(BigDecimal money) {
        this.money = money;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public BigDecimal getPoint() {
        return point;
    }

    public void setPoint(BigDecimal point) {
        this.point = point;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    /**
     * This object is kept apart from customerCategoryUid, and neither setter updates the other, so
     * keep the two in step by hand.
     */
    public SdkCustomerCategory getSdkCustomerCategory() {
        return sdkCustomerCategory;
    }

    public void setSdkCustomerCategory(SdkCustomerCategory sdkCustomerCategory) {
        this.sdkCustomerCategory = sdkCustomerCategory;
    }

    public BigDecimal getSubsidyBalance() {
        return subsidyBalance;
    }

    public void setSubsidyBalance(BigDecimal subsidyBalance) {
        this.subsidyBalance = subsidyBalance;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    /**
     * super.clone() is shallow: the copy shares customerArchives and sdkCustomerCategory with the
     * original. The BigDecimal fields are shared too, but they are immutable.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
