/*
 * Carries the member data that checkout reads: card number, uid, points, birthday, category and
 * flags. The point fields start at zero, so a customer built without them reads as having no
 * points instead of null. customerCategoryIsPoint defaults to 1 and enableDiscount to true, so
 * both stay on unless a caller turns them off. customerNumber and customerCategoryUid are boxed or
 * reference types and may be null.
 */
package cn.garravan.valririo.checkout.vo;

import java.math.BigDecimal;

/**
 * 用来描述结算所需要的用户信息。
 */
public class Customer {
    /**
     * 会员卡号，可能为null
     */
    private String customerNumber;
    /**
     * 会员UID
     */
    private long uid;
    /**
     * 当前积分
     */
    private BigDecimal point = BigDecimal.ZERO;
    /**
     * 积分总额
     */
    private BigDecimal totalPoint = BigDecimal.ZERO;
    /**
     * 生日
     */
    private String birthday;
    /**
     * 会员种类UID，可能为null
     */
    private Long customerCategoryUid;

    /**
     * Because this is a boxed Long, "no category" is null, while the primitive uid below reads 0
     * when never set.
     */
    public Long getCustomerCategoryUid() {
        return customerCategoryUid;
    }

    public void setCustomerCategoryUid(Long customerCategoryUid) {
        this.customerCategoryUid = customerCategoryUid;
    }



    /**
     * This int flag defaults to 1; the class gives no meaning to other values.
     */
    public int getCustomerCategoryIsPoint() {
        return customerCategoryIsPoint;
    }

    public void setCustomerCategoryIsPoint(int customerCategoryIsPoint) {
        this.customerCategoryIsPoint = customerCategoryIsPoint;
    }

    public boolean isEnableDiscount() {
        return enableDiscount;
    }

    public void setEnableDiscount(boolean enableDiscount) {
        this.enableDiscount = enableDiscount;
    }

    private int customerCategoryIsPoint = 1;

    private boolean enableDiscount = true;

    public String getCustomerNumber() {
        return customerNumber;
    }

    public void setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
    }

    /**
     * A primitive long, so a customer whose uid is never set reads 0, never null.
     */
    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public BigDecimal getPoint() {
        return point;
    }

    public void setPoint(BigDecimal point) {
        this.point = point;
    }

    public BigDecimal getTotalPoint() {
        return totalPoint;
    }

    public void setTotalPoint(BigDecimal totalPoint) {
        this.totalPoint = totalPoint;
    }


    /**
     * 是否为新的会员
     */
    private boolean isNewCustomer;



    public boolean isNewCustomer() {
        return isNewCustomer;
    }

    /**
     * The JavaBean boolean property is newCustomer, so the setter drops the "is" prefix while
     * still writing the isNewCustomer field.
     */
    public void setNewCustomer(boolean newCustomer) {
        isNewCustomer = newCustomer;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }
}
