/*
 * Holds a price that applies to one batch of a product: its own uid, the owner's user id, the
 * product uid, the batch number, the price and an expiry date. It has only getter and setter
 * pairs, with no checks.
 */
package cn.valririo.www.vo;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 类说明：批次价格
 */
public class SdkProductBatchPrice implements Serializable {

    private static final long serialVersionUID = -7533754982487976729L;

    //批次价格id
    private long uid;


    //userId
    private long userId;


    //商品id
    private long productUid;

    //批次号
    private String batchNo;

    //批次价格
    private BigDecimal batchPrice;

    //过期日期
    private String expiryDate;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getProductUid() {
        return productUid;
    }

    public void setProductUid(long productUid) {
        this.productUid = productUid;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    /**
     * Null until set, so callers must handle a missing price before doing arithmetic.
     */
    public BigDecimal getBatchPrice() {
        return batchPrice;
    }

    public void setBatchPrice(BigDecimal batchPrice) {
        this.batchPrice = batchPrice;
    }

    /**
     * Kept as text, and nothing here parses or checks it, so its format depends on whoever sets
     * it.
     */
    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }
}
