/*
 * Represents one synchronization record exchanged between users: who sends it, who receives it,
 * what kind of change it carries as an integer type code, the change itself as a JSON string, and
 * flags for confirmation and delivery. The integer constants give the codes used in syncTypeNumber
 * and confirmed, and STATE_SUCCESS and STATE_FAIL give a separate success flag. Identity for
 * equals rests on uid alone, and clone yields a shallow copy that shares the user and
 * stock-flow-return objects with the original.
 */
package cn.valririo.www.vo;

import java.io.Serializable;

public class SdkSync implements Serializable, Cloneable {
    /**
     * Public and fixed; previously serialized records can be read back only while this number
     * stays the same and the field layout stays compatible, otherwise deserialization is rejected.
     */
    public static final long serialVersionUID = -1368331031562485193L;

    private long id;// 自增ID
    private long uid;// 同步号
    private long stockFlowId;// 同步的商品出入库明细ID
    private SdkUser fromSdkUser;// 从SdkUser
    private SdkUser toSdkUser;// 到SdkUser
    private int syncTypeNumber;// 同步类型
    private String json;// json数据
    private String remarks;// 备注信息
    private String datetime;// 同步数据产生的日期时间
    private int confirmed;// 同步数据是否已被确认
    private int hasSent;// 同步数据是否已经发送过
    private SdkStockFlowReturn sdkStockFlowReturn;
    private String productRequestOrderNumber;
    private String stockFlowOrderNo;

    private String key;
    /**
     * Plain numeric user ids kept alongside the SdkUser objects; nothing in the class keeps them
     * consistent with fromSdkUser, toSdkUser or sdkUser.
     */
    private long fromUserId;
    private long toUserId;
    private long userId;
    private SdkUser sdkUser;

    /**
     * Values for the confirmed field; the class does not check that confirmed holds one of them.
     */
    public static final int CONFIRMED_UNCHECK = 0; // 未查看
    public static final int CONFIRMED_ACCEPTED = 1; // 接受
    public static final int CONFIRMED_REJECTED = 2; // 拒绝

    /**
     * Values for syncTypeNumber, grouped roughly by tens per subject, such as 10s for products,
     * 20s for categories, 40s for clerks and 50s for guiders. The lists are not contiguous: 14 is
     * skipped here and 15 is declared further down. Check every declaration before adding a code,
     * so the new one does not clash.
     */
    public static final int TYPE_PRODUCT_ADD = 10;
    public static final int TYPE_PRODUCT_MODIFY = 11;
    public static final int TYPE_STOCKFLOW_IN = 12;
    public static final int TYPE_STOCKFLOW_OUT = 13;
    public static final int TYPE_STOCK_TRANSFER = 16;

    public static final int TYPE_STOCKFLOW_IN_HOST = 35;

    public static final int TYPE_CATEGORY_ADD = 20;
    public static final int TYPE_CATEGORY_MODIFY = 21;
    public static final int TYPE_CATEGORY_DEL = 22;

    public static final int TYPE_CUSTOMER_DEL = 32;

    public static final int TYPE_GUIDER_ADD = 50;
    public static final int TYPE_GUIDER_MODIFY = 51;
    public static final int TYPE_GUIDER_DEL = 52;

    public static final int TYPE_CLERK_ADD = 40;
    public static final int TYPE_CLERK_MODIFY = 41;
    public static final int TYPE_CLERK_DEL = 42;

    public static final int TYPE_PRODUCT_DEL = 15;

    public static final int TYPE_TALK = 95276;

    public static final int TYPE_CTG_OPTION_MODIFY = 101;
    public static final int TYPE_USER_OPTION_MODIFY = 92;
    public static final int TYPE_VALRIRIO_PASSWO_MODIFY = 91;
    public static final int TYPE_CLIENT_IP = 199;

    public static final int TYPE_CASEITEM_MODIFY = 131;
    public static final int TYPE_CASEITEM_DEL = 132;

    public static final int TYPE_TAG_MODIFY = 121;
    public static final int TYPE_TAG_DEL = 122;

    public static final int TYPE_RESTAURANT_AREA_MODIFY = 111;
    public static final int TYPE_RESTAURANT_AREA_DEL = 112;


    public static final int TYPE_PROMOTION_ADD = 60;
    public static final int TYPE_PROMOTION_MODIFY = 61;
    public static final int TYPE_PROMOTION_COUPON = 62;

    /**
     * Success and failure flags; no field of this class stores them, so they are for callers to
     * use.
     */
    public static final int STATE_SUCCESS = 1;
    public static final int STATE_FAIL = 0;

    public static final int TYPE_SUPPLIER_DEL = 82;

    public static final int TYPE_NEW = 140;


    /**
     * Sets only id; every other field keeps its default, including uid 0, which equals treats as a
     * real value.
     */
    public SdkSync(long id) {
        this.id = id;
    }

    /**
     * Fills the core record; sdkStockFlowReturn, the two order numbers, key, the plain user ids
     * and sdkUser are left at null or 0.
     */
    public SdkSync(long id, long uid, long stockFlowId, SdkUser fromSdkUser, SdkUser toSdkUser, int syncTypeNumber, String json, String remarks, String datetime, int confirmed, int hasSent) {
        this.id = id;
        this.uid = uid;
        this.stockFlowId = stockFlowId;
        this.fromSdkUser = fromSdkUser;
        this.toSdkUser = toSdkUser;
        this.syncTypeNumber = syncTypeNumber;
        this.json = json;
        this.remarks = remarks;
        this.datetime = datetime;
        this.confirmed = confirmed;
        this.hasSent = hasSent;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getStockFlowId() {
        return stockFlowId;
    }

    public void setStockFlowId(long stockFlowId) {
        this.stockFlowId = stockFlowId;
    }

    public SdkUser getFromSdkUser() {
        return fromSdkUser;
    }

    public void setFromSdkUser(SdkUser fromSdkUser) {
        this.fromSdkUser = fromSdkUser;
    }

    public SdkUser getToSdkUser() {
        return toSdkUser;
    }

    public void setToSdkUser(SdkUser toSdkUser) {
        this.toSdkUser = toSdkUser;
    }

    public int getSyncTypeNumber() {
        return syncTypeNumber;
    }

    public void setSyncTypeNumber(int syncTypeNumber) {
        this.syncTypeNumber = syncTypeNumber;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public int getConfirmed() {
        return confirmed;
    }

    public void setConfirmed(int confirmed) {
        this.confirmed = confirmed;
    }

    public int getHasSent() {
        return hasSent;
    }

    public void setHasSent(int hasSent) {
        this.hasSent = hasSent;
    }

    public SdkStockFlowReturn getSdkStockFlowReturn() {
        return sdkStockFlowReturn;
    }

    public void setSdkStockFlowReturn(SdkStockFlowReturn sdkStockFlowReturn) {
        this.sdkStockFlowReturn = sdkStockFlowReturn;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return this.key;
    }

    public long getToUserId() {
        return toUserId;
    }

    public void setToUserId(long toUserId) {
        this.toUserId = toUserId;
    }

    public long getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(long fromUserId) {
        this.fromUserId = fromUserId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public SdkUser getSdkUser() {
        return sdkUser;
    }

    public void setSdkUser(SdkUser sdkUser) {
        this.sdkUser = sdkUser;
    }

    public String getProductRequestOrderNumber() {
        return productRequestOrderNumber;
    }

    public void setProductRequestOrderNumber(String productRequestOrderNumber) {
        this.productRequestOrderNumber = productRequestOrderNumber;
    }

    public String getStockFlowOrderNo() {
        return stockFlowOrderNo;
    }

    public void setStockFlowOrderNo(String stockFlowOrderNo) {
        this.stockFlowOrderNo = stockFlowOrderNo;
    }

    /**
     * Two records are equal when both are exactly SdkSync and share the same uid, whatever their
     * id, users or JSON: records with uid 7 and ids 1 and 2 compare equal. A subclass instance
     * never equals an SdkSync, because the class is compared exactly rather than with instanceof.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (obj.getClass() == SdkSync.class) {
            SdkSync sdkSync = (SdkSync) obj;
            return this.uid == sdkSync.uid;
        }

        return false;
    }

    /**
     * Object.clone copies each field value, so the copy gets its own primitives but shares the
     * SdkUser and SdkStockFlowReturn objects with the original; a change made to one of those
     * through the copy also shows in the original.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Lists every field except productRequestOrderNumber and stockFlowOrderNo; nested users and
     * the stock-flow return print through their own toString, and null fields print as null.
     */
    @Override
    public String toString() {
        return "SdkSync{" +
                "id=" + id +
                ", uid=" + uid +
                ", stockFlowId=" + stockFlowId +
                ", fromSdkUser=" + fromSdkUser +
                ", toSdkUser=" + toSdkUser +
                ", syncTypeNumber=" + syncTypeNumber +
                ", json='" + json + '\'' +
                ", remarks='" + remarks + '\'' +
                ", datetime='" + datetime + '\'' +
                ", confirmed=" + confirmed +
                ", hasSent=" + hasSent +
                ", sdkStockFlowReturn=" + sdkStockFlowReturn +
                ", key='" + key + '\'' +
                ", fromUserId=" + fromUserId +
                ", toUserId=" + toUserId +
                ", userId=" + userId +
                ", sdkUser=" + sdkUser +
                '}';
    }
}
