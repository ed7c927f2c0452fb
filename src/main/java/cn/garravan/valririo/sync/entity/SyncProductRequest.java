/*
 * Carries one product request: keys (id, userId, uid), target and receiving users, timing strings,
 * payment and totals, several status and type codes, and printing and merge data. Each field is
 * stored and returned as-is by its getter and setter, with no validation or derived values. Totals
 * such as kindNum, totalNum and totalAmount hold only what callers set and are not computed from
 * items. Its int id has the same type as the productRequestId field of SyncProductRequestItem.
 * isSent is the only field with a non-default starting value, 1.
 */
package cn.garravan.valririo.sync.entity;

import java.math.BigDecimal;

public class SyncProductRequest extends Entity {
	/**
	 * id is an int while uid is a long; both default to 0 when unset, so 0 cannot be told apart
	 * from a missing key.
	 */
	private int id;
    private int userId;
    private long uid;
    private int targetUserId;
    private String remarks;
    private String createdDatetime;
    /**
     * The only Integer field in the class, so it can be null, unlike status and the other int
     * codes, which read 0 when unset.
     */
    private Integer isFinished;
    /**
     * Primitive int defaulting to 0; setStatus accepts any value.
     */
    private int status;
    /**
     * Delivery and arrival times are kept as Strings; no format is checked and no order between
     * them is enforced.
     */
    private String specifiedDeliveryTime;
    private String specifiedArriveTime;
    /**
     * BigDecimal amounts may be null; nothing here compares the paid amount with totalAmount or
     * shippingFee.
     */
    private BigDecimal alreadyPayAmount;
    /**
     * A plain int, not a reference to another request object; 0 until set.
     */
    private int mergedId;
    private int requestSource;
    /**
     * A long like uid, while the user ids in this class are ints.
     */
    private long cashierUid;
    private String orderNumber;
    /**
     * A plain counter; nothing here increments it, so callers must set the new count themselves.
     */
    private int printedNum;
    private String title;
    private int kindNum;
    /**
     * BigDecimal, so a total quantity can be fractional.
     */
    private BigDecimal totalNum;
    private BigDecimal totalAmount;
    private int productrequesttemplateId;
    private BigDecimal shippingFee;
    private int purchaseStatus;
    /**
     * Stored as given; setLockState does not check the current state, so any caller can change it.
     */
    private int lockState;
    /**
     * A String, unlike the int codes around it, so its values are free text to this class.
     */
    private String productRequestType;
    /**
     * Not cleared when status changes; the two fields are independent here.
     */
    private String failReason;
    private int createUserId;
    private int createType;
    /**
     * bigStatus, productionStatus and purchaseStatus are separate ints, with no link enforced
     * between them or to status.
     */
    private int bigStatus;
    private int productionStatus;
    private int receivedUserId;
    /**
     * Starts at 1 rather than 0, so a newly built request returns 1 from getIsSent until setIsSent
     * changes it.
     */
    private int isSent = 1;

    public int getId()
    {
        return this.id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public int getUserId() {
        return this.userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public long getUid()
    {
        return this.uid;
    }

    public void setUid(long uid)
    {
        this.uid = uid;
    }

    public int getTargetUserId()
    {
        return this.targetUserId;
    }

    public void setTargetUserId(int targetUserId)
    {
        this.targetUserId = targetUserId;
    }

    public String getRemarks()
    {
        return this.remarks;
    }

    public void setRemarks(String remarks)
    {
        this.remarks = remarks;
    }

    public String getCreatedDatetime()
    {
        return this.createdDatetime;
    }

    public void setCreatedDatetime(String createdDatetime)
    {
        this.createdDatetime = createdDatetime;
    }

    /**
     * May return null; unboxing the result into an int throws NullPointerException when it was
     * never set.
     */
    public Integer getIsFinished()
    {
        return this.isFinished;
    }

    public void setIsFinished(Integer isFinished)
    {
        this.isFinished = isFinished;
    }

    public int getStatus()
    {
        return this.status;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public String getSpecifiedDeliveryTime()
    {
        return this.specifiedDeliveryTime;
    }

    public void setSpecifiedDeliveryTime(String specifiedDeliveryTime)
    {
        this.specifiedDeliveryTime = specifiedDeliveryTime;
    }

    public String getSpecifiedArriveTime()
    {
        return this.specifiedArriveTime;
    }

    public void setSpecifiedArriveTime(String specifiedArriveTime)
    {
        this.specifiedArriveTime = specifiedArriveTime;
    }

    public BigDecimal getAlreadyPayAmount()
    {
        return this.alreadyPayAmount;
    }

    public void setAlreadyPayAmount(BigDecimal alreadyPayAmount)
    {
        this.alreadyPayAmount = alreadyPayAmount;
    }

    public int getMergedId()
    {
        return this.mergedId;
    }

    public void setMergedId(int mergedId)
    {
        this.mergedId = mergedId;
    }

    public int getRequestSource()
    {
        return this.requestSource;
    }

    public void setRequestSource(int requestSource)
    {
        this.requestSource = requestSource;
    }

    public long getCashierUid()
    {
        return this.cashierUid;
    }

    public void setCashierUid(long cashierUid)
    {
        this.cashierUid = cashierUid;
    }

    public String getOrderNumber()
    {
        return this.orderNumber;
    }

    public void setOrderNumber(String orderNumber)
    {
        this.orderNumber = orderNumber;
    }

    public int getPrintedNum()
    {
        return this.printedNum;
    }

    public void setPrintedNum(int printedNum)
    {
        this.printedNum = printedNum;
    }

    public String getTitle()
    {
        return this.title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public int getKindNum()
    {
        return this.kindNum;
    }

    public void setKindNum(int kindNum)
    {
        this.kindNum = kindNum;
    }

    public BigDecimal getTotalNum()
    {
        return this.totalNum;
    }

    public void setTotalNum(BigDecimal totalNum)
    {
        this.totalNum = totalNum;
    }

    public BigDecimal getTotalAmount()
    {
        return this.totalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount)
    {
        this.totalAmount = totalAmount;
    }

    public int getProductrequesttemplateId()
    {
        return this.productrequesttemplateId;
    }

    public void setProductrequesttemplateId(int productrequesttemplateId)
    {
        this.productrequesttemplateId = productrequesttemplateId;
    }

    public BigDecimal getShippingFee()
    {
        return this.shippingFee;
    }

    public void setShippingFee(BigDecimal shippingFee)
    {
        this.shippingFee = shippingFee;
    }

    public int getPurchaseStatus()
    {
        return this.purchaseStatus;
    }

    public void setPurchaseStatus(int purchaseStatus)
    {
        this.purchaseStatus = purchaseStatus;
    }

    public int getLockState()
    {
        return this.lockState;
    }

    public void setLockState(int lockState)
    {
        this.lockState = lockState;
    }

    public String getProductRequestType()
    {
        return this.productRequestType;
    }

    public void setProductRequestType(String productRequestType)
    {
        this.productRequestType = productRequestType;
    }

    public String getFailReason()
    {
        return this.failReason;
    }

    public void setFailReason(String failReason)
    {
        this.failReason = failReason;
    }

    public int getCreateUserId() {
        return this.createUserId;
    }

    public void setCreateUserId(int createUserId) {
        this.createUserId = createUserId;
    }

    public int getCreateType()
    {
        return this.createType;
    }

    public void setCreateType(int createType)
    {
        this.createType = createType;
    }

    public int getBigStatus()
    {
        return this.bigStatus;
    }

    public void setBigStatus(int bigStatus)
    {
        this.bigStatus = bigStatus;
    }

    public int getProductionStatus()
    {
        return this.productionStatus;
    }

    public void setProductionStatus(int productionStatus)
    {
        this.productionStatus = productionStatus;
    }

    public int getReceivedUserId()
    {
        return this.receivedUserId;
    }

    public void setReceivedUserId(int receivedUserId)
    {
        this.receivedUserId = receivedUserId;
    }

    public int getIsSent() {
        return this.isSent;
    }

    public void setIsSent(int isSent) {
        this.isSent = isSent;
    }

}
