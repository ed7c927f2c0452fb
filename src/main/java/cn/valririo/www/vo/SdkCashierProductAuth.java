/*
 * Stores one row that links a cashier uid to a product category uid, together with a row id and a
 * user id. It is a plain serializable value with a full constructor, getters and setters, and no
 * logic of its own.
 */
package cn.valririo.www.vo;

import java.io.Serializable;

/**
 * 用户商品分类访问权限
 */

public class SdkCashierProductAuth implements Serializable {

    private long id;
    private int userId;
    private long cashierUid;
    private long categoryUid;


    /**
     * Sets every field, and no other constructor exists, so every instance starts with all four
     * values given.
     */
    public SdkCashierProductAuth(long id, int userId, long cashierUid, long categoryUid) {
        this.id = id;
        this.userId = userId;
        this.cashierUid = cashierUid;
        this.categoryUid = categoryUid;
    }


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public long getCashierUid() {
        return cashierUid;
    }

    public void setCashierUid(long cashierUid) {
        this.cashierUid = cashierUid;
    }

    public long getCategoryUid() {
        return categoryUid;
    }

    public void setCategoryUid(long categoryUid) {
        this.categoryUid = categoryUid;
    }
}
