/*
 * Records one child linked to a customer: a name, sex, birth mode, birthday, pregnancy type, tags,
 * growth records, creator, timestamps and an enable flag. The constants give the sex and birth
 * mode codes. Unlike the primitive fields, the lists and pregnancyType are objects, so they stay
 * null until they are set.
 */
package cn.valririo.www.mo;

import java.io.Serializable;
import java.util.List;

public class CustomerBaby implements Serializable {

    /**
     * The field comments also allow -1 for not selected, but no constant is defined for it.
     */
    public static final int BABY_FEMALE = 0; //性别 - 女
    public static final int BABY_MALE = 1; //性别 - 男

    /**
     * Birth mode codes start at 1, so a default int of 0 matches neither constant.
     */
    public static final int BABY_BIRTH_MODE_WELL = 1; //分娩方式 - 顺产
    public static final int BABY_BIRTH_MODE_CESAREAN = 2; //分娩方式 - 剖腹产

    private long uid; //主键uid
    /**
     * customerUserId is an int while customerUid is a long, and each has its own setter.
     */
    private int customerUserId;
    private long customerUid; //客户uid
    private String name; //小孩的昵称/可以是小孩的名字
    /**
     * A new instance starts at 0, which equals BABY_FEMALE. A child whose sex is never set
     * therefore reads as female, not as -1.
     */
    private int sex; //性别 -1未选择 0女 1男
    private int birthMode;  //分娩方式  -1未选择 1顺产 2剖腹产
    private long cashierUid; //创建的用户 cashier uid
    private String birthDay; //生日
    private String remark; //备注
    private int createUserId;  //创建userId
    private String createDateTime;   //创建时间
    private String updateDateTime; //更新时间
    /**
     * The int default is 0, which the comment defines as invalid, so a new instance counts as
     * disabled until setEnable(1) is called.
     */
    private int enable; //有效性 1：可用 0：无效
    /**
     * This is boxed, so it can be null, unlike the primitive fields above.
     */
    private Integer pregnancyType; //预产期
    /**
     * Both lists stay null until they are set, so callers iterating them need a null check.
     */
    private List<CustomerBabyTagMapping> tags; //宝宝标签
    private List<CustomerBabyGrowUpRecord> growUpRecords; //成长记录

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getCustomerUserId() {
        return customerUserId;
    }

    public void setCustomerUserId(int customerUserId) {
        this.customerUserId = customerUserId;
    }

    public int getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(int createUserId) {
        this.createUserId = createUserId;
    }

    public String getCreateDateTime() {
        return createDateTime;
    }

    public void setCreateDateTime(String createDateTime) {
        this.createDateTime = createDateTime;
    }

    public String getUpdateDateTime() {
        return updateDateTime;
    }

    public void setUpdateDateTime(String updateDateTime) {
        this.updateDateTime = updateDateTime;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public long getCashierUid() {
        return cashierUid;
    }

    public void setCashierUid(long cashierUid) {
        this.cashierUid = cashierUid;
    }

    public long getCustomerUid() {
        return customerUid;
    }

    public void setCustomerUid(long customerUid) {
        this.customerUid = customerUid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getBirthMode() {
        return birthMode;
    }

    public void setBirthMode(int birthMode) {
        this.birthMode = birthMode;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Integer getPregnancyType() {
        return pregnancyType;
    }

    public void setPregnancyType(Integer pregnancyType) {
        this.pregnancyType = pregnancyType;
    }

    public List<CustomerBabyTagMapping> getTags() {
        return tags;
    }

    public void setTags(List<CustomerBabyTagMapping> tags) {
        this.tags = tags;
    }

    public List<CustomerBabyGrowUpRecord> getGrowUpRecords() {
        return growUpRecords;
    }

    public void setGrowUpRecords(List<CustomerBabyGrowUpRecord> growUpRecords) {
        this.growUpRecords = growUpRecords;
    }
}
