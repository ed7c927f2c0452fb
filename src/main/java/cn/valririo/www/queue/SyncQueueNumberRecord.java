/*
 * Carries one queue-number record for syncing: the ticket's number and prefix, status, party size,
 * table, phone, customer, channel and call history, plus a web order number and the ordered items.
 * It extends Entity, and its @Expose marks decide which fields Gson writes or reads when the Gson
 * instance honours those marks. copy() builds a field-by-field duplicate, so the duplicate's
 * fields can be reassigned without changing the original.
 */
package cn.valririo.www.queue;

import cn.garravan.valririo.sync.entity.Entity;
import cn.valririo.www.vo.web_order.Item;

import com.google.gson.annotations.Expose;

import java.util.List;

public class SyncQueueNumberRecord extends Entity {
    /**
     * With serialize = false, an Expose-aware Gson reads id from incoming JSON but leaves it out
     * of JSON written from this object. userId, queueNumber, dateTime and lastCallNumberTime
     * follow the same rule.
     */
    @Expose(serialize = false)
    private int id;

    @Expose(serialize = false)
    private int userId;

    /**
     * 排队号
     */
    @Expose(serialize = false)
    private int queueNumber;

    /**
     * 排队时间
     */
    @Expose(serialize = false)
    private String dateTime;

    /**
     * 预约信息
     */
    private long uid;

    /*** 排队号前缀
     */
    private String queueNumberPrefix;

    /**
     * 排号状态
     * 0  正常
     * 1 用餐中
     * 2 过号
     */
    private Integer numberStatus;

    /**
     * 当前人数
     */
    private Integer currentPeopleNumber;

    /**
     * 桌台号
     */
    private Integer tableNumber;

    /*** 桌号编号前缀
     */
    private String tablePrefix;

    /**
     * 桌台ID
     */
    private Integer tableId;

    /**
     * 手机号
     */
    private String tel;

    /**
     * 排队项目
     */
    private String projectName;

    /*** 排队类型
     *  0：通用类型
     *  1：桌号预约
     */
    private Integer type;

    /**
     * 等待接单
     */
    private Integer waitingCount;

    /**
     * 客户uid
     */
    private Long customerUid;

    /**
     * 客户名称
     */
    private String customerName;

    /**
     * 排号渠道
     * 0 默认 没指明 mac客户端
     * 1 线上
     * 2 平板离线
     */
    private Integer channel;

    /**
     * 最后一次叫号时间
     */
    @Expose(serialize = false)
    private String lastCallNumberTime;

    /**
     * 叫号次数
     */
    private int callTimes;

    /**
     * 网单号
     */
    @Expose(deserialize = false, serialize = false)
    private String webOrderNo;

    /**
     * 顾客点餐
     */
    @Expose(deserialize = false, serialize = false)
    private List<Item> orderItems;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getQueueNumber() {
        return queueNumber;
    }

    public void setQueueNumber(int queueNumber) {
        this.queueNumber = queueNumber;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getQueueNumberPrefix() {
        return queueNumberPrefix;
    }

    public void setQueueNumberPrefix(String queueNumberPrefix) {
        this.queueNumberPrefix = queueNumberPrefix;
    }

    /**
     * The boxed fields numberStatus, currentPeopleNumber, tableNumber, tableId, waitingCount,
     * type, channel and customerUid are null until set. The primitives id, userId, queueNumber,
     * uid and callTimes start at 0 instead. Unboxing one of the null fields into an int or long
     * throws NullPointerException.
     */
    public Integer getNumberStatus() {
        return numberStatus;
    }

    public void setNumberStatus(Integer numberStatus) {
        this.numberStatus = numberStatus;
    }

    public Integer getCurrentPeopleNumber() {
        return currentPeopleNumber;
    }

    public void setCurrentPeopleNumber(Integer currentPeopleNumber) {
        this.currentPeopleNumber = currentPeopleNumber;
    }

    public Integer getTableNumber() {
        return tableNumber;
    }

    public void setTableNumber(Integer tableNumber) {
        this.tableNumber = tableNumber;
    }

    public String getTablePrefix() {
        return tablePrefix;
    }

    public void setTablePrefix(String tablePrefix) {
        this.tablePrefix = tablePrefix;
    }

    public Integer getTableId() {
        return tableId;
    }

    public void setTableId(Integer tableId) {
        this.tableId = tableId;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public Integer getWaitingCount() {
        return waitingCount;
    }

    public void setWaitingCount(Integer waitingCount) {
        this.waitingCount = waitingCount;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Long getCustomerUid() {
        return customerUid;
    }

    public void setCustomerUid(Long customerUid) {
        this.customerUid = customerUid;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    /**
     * channel is a plain Integer. Its field comment lists 0 for the default client, 1 for online
     * and 2 for offline tablet, and nothing here rejects any other value.
     */
    public Integer getChannel() {
        return channel;
    }

    public void setChannel(Integer channel) {
        this.channel = channel;
    }

    public String getLastCallNumberTime() {
        return lastCallNumberTime;
    }

    public void setLastCallNumberTime(String lastCallNumberTime) {
        this.lastCallNumberTime = lastCallNumberTime;
    }

    /**
     * callTimes is a primitive int with no serialize restriction, so unlike lastCallNumberTime it
     * is written out with the record. Nothing in this class increments it.
     */
    public int getCallTimes() {
        return callTimes;
    }

    public void setCallTimes(int callTimes) {
        this.callTimes = callTimes;
    }

    /**
     * webOrderNo and orderItems set both serialize and deserialize to false, so an Expose-aware
     * Gson neither reads nor writes them. As far as JSON is concerned, these fields are reached
     * only through their accessors.
     */
    public String getWebOrderNo() {
        return webOrderNo;
    }

    public void setWebOrderNo(String webOrderNo) {
        this.webOrderNo = webOrderNo;
    }

    public List<Item> getOrderItems() {
        return orderItems;
    }

    public void setOrderItems(List<Item> orderItems) {
        this.orderItems = orderItems;
    }

    /**
     * Copies each declared field through its setter, so any field added to the class must also be
     * added here or the copy silently drops it. Strings and boxed numbers are immutable, so
     * sharing them between the records is harmless. orderItems, however, is the same List object
     * in both records: adding an item through one record's list shows up in the other. This method
     * sets none of the fields inherited from Entity.
     */
    public SyncQueueNumberRecord copy() {
        SyncQueueNumberRecord record = new SyncQueueNumberRecord();
        record.setId(id);
        record.setUserId(userId);
        record.setQueueNumber(queueNumber);
        record.setDateTime(dateTime);
        record.setUid(uid);
        record.setQueueNumberPrefix(queueNumberPrefix);
        record.setNumberStatus(numberStatus);
        record.setCurrentPeopleNumber(currentPeopleNumber);
        record.setTableNumber(tableNumber);
        record.setTablePrefix(tablePrefix);
        record.setTableId(tableId);
        record.setTel(tel);
        record.setWaitingCount(waitingCount);
        record.setProjectName(projectName);
        record.setType(type);
        record.setCustomerUid(customerUid);
        record.setCustomerName(customerName);
        record.setChannel(channel);
        record.setLastCallNumberTime(lastCallNumberTime);
        record.setCallTimes(callTimes);
        record.setWebOrderNo(webOrderNo);
        record.setOrderItems(orderItems);
        return record;
    }
}
