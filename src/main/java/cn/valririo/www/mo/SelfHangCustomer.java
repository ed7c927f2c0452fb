/*
 * Holds one customer record (account, contact details, point, discount, stored money, gift money,
 * credit values, status flags, timestamps and category) as a Serializable bean. Getters and
 * setters pass values straight through, with no checks or derived fields. Most fields begin with a
 * capital letter. Setters whose parameter name differs from the field assign to it directly, while
 * those whose parameter matches the field name use this.
 */
package cn.valririo.www.mo;

import cn.valririo.www.vo.SdkCustomerCategory;

import java.io.Serializable;
import java.math.BigDecimal;

public class SelfHangCustomer implements Serializable{

    /**
     * Fixed so that serialized copies stay compatible across rebuilds; changing it stops older
     * serialized forms from loading.
     */
    private static final long serialVersionUID = 4437622857195768192L;

    /**
     * Primitive, so an unset id reads as 0, while the BigDecimal and String fields read as null.
     */
    private long UId;
    private int UserId;
    private String Account;
    private String Password;
    //顾客编号
    private String Number;
    private String Name;
    private String Tel;
    //地址
    private String Address;
    //顾客积分
    private BigDecimal Point;
    //折扣优惠
    private BigDecimal Discount;
    //消费储值金额
    private BigDecimal Money;
    //生日
    private String Birthday;
    private String Qq;
    private String Email;
    /**
     * Credit and creditLimit are separate values, one an int and the other a BigDecimal, and no
     * method here ties them together.
     */
    private int Credit;
    //用户信用额度
    private BigDecimal creditLimit;
    //备注
    private String Remarks;
    //赠送金
    private BigDecimal giftMoney;
    /**
     * CreatedDate, CreatedDatetime and UpdatedDatetime are plain strings; the class neither parses
     * nor checks their format.
     */
    private String CreatedDate;
    private String CreatedDatetime;
    //是否生效
    private int Enable;
    /**
     * An int like Enable; neither flag is limited to particular values here.
     */
    private int Active;
    private String UpdatedDatetime;
    /**
     * Stored separately from CustomerCategoryUId. Setting one does not update the other, so
     * callers must keep them in step.
     */
    private SdkCustomerCategory sdkCustomerCategory;
    //顾客分组UId
    private long CustomerCategoryUId;


    public String getNumber() {
        return Number;
    }

    public void setNumber(String number) {
        // The lowercase parameter differs from the field Number, so this assignment reaches the
        // field without this. Renaming the parameter to Number would make the line assign the
        // parameter to itself.
        Number = number;
    }

    public BigDecimal getPoint() {
        return Point;
    }

    public void setPoint(BigDecimal point) {
        Point = point;
    }

    public BigDecimal getDiscount() {
        return Discount;
    }

    public void setDiscount(BigDecimal discount) {
        Discount = discount;
    }

    public BigDecimal getMoney() {
        return Money;
    }

    public void setMoney(BigDecimal money) {
        Money = money;
    }

    public BigDecimal getGiftMoney() {
        return giftMoney;
    }

    public void setGiftMoney(BigDecimal giftMoney) {
        this.giftMoney = giftMoney;
    }

    public String getBirthday() {
        return Birthday;
    }

    public void setBirthday(String birthday) {
        Birthday = birthday;
    }

    public String getQq() {
        return Qq;
    }

    public void setQq(String qq) {
        Qq = qq;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public int getCredit() {
        return Credit;
    }

    public void setCredit(int credit) {
        Credit = credit;
    }

    public BigDecimal getCreditLimit() {
        return creditLimit;
    }

    public void setCreditLimit(BigDecimal creditLimit) {
        this.creditLimit = creditLimit;
    }

    public int getActive() {
        return Active;
    }

    public void setActive(int active) {
        Active = active;
    }

    public String getAccount() {
        return Account;
    }

    public void setAccount(String account) {
        Account = account;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public long getCustomerCategoryUId() {
        return CustomerCategoryUId;
    }

    public void setCustomerCategoryUId(long customerCategoryUId) {
        CustomerCategoryUId = customerCategoryUId;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public SdkCustomerCategory getSdkCustomerCategory() {
        return sdkCustomerCategory;
    }

    public void setSdkCustomerCategory(SdkCustomerCategory sdkCustomerCategory) {
        this.sdkCustomerCategory = sdkCustomerCategory;
    }

    public long getUId() {
        return UId;
    }

    public void setUId(long UId) {
        // Here the parameter shares the field's name, so this is needed; without it the value
        // would be assigned to the parameter and the field left unchanged.
        this.UId = UId;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getTel() {
        return Tel;
    }

    public void setTel(String tel) {
        Tel = tel;
    }

    public int getEnable() {
        return Enable;
    }

    public void setEnable(int enable) {
        Enable = enable;
    }

    public String getCreatedDatetime() {
        return CreatedDatetime;
    }

    public void setCreatedDatetime(String createdDatetime) {
        CreatedDatetime = createdDatetime;
    }

    public String getUpdatedDatetime() {
        return UpdatedDatetime;
    }

    public void setUpdatedDatetime(String updatedDatetime) {
        UpdatedDatetime = updatedDatetime;
    }
}
