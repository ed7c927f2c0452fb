/*
 * Describes one queue type setting: party-size limits, table number prefix, maximum queue count,
 * project name and time, and a type flag, keyed by id, userId and uid. It extends Entity and keeps
 * two local flags, isDelete and isLocal, which its Expose marks keep out of Gson. Equality and
 * hash code depend on projectName alone, so hash-based collections treat settings with the same
 * project name as one entry.
 */
package cn.valririo.www.queue;

import cn.garravan.valririo.sync.entity.Entity;

import com.google.gson.annotations.Expose;

/**
 * 排队处理的pojo类
 */
public class SyncQueueNumberTypeSetting extends Entity {
    /**
     * 落单人数限制 最小
     */
    private int minPeopleNumber;

    /**
     * 落单人数限制 最大
     */
    private int maxPeopleNumber;

    /**
     * 桌号编号 前缀
     */
    private String tablePrefix;

    /**
     * 最大可排队数量
     */
    private int maxTableCount;

    /**
     * 预约项目名称
     * 预留字段
     */
    private String projectName;

    /**
     * 预约时间
     * 预留字段
     */
    private int projectTime;

    /**
     * 排队设置类型
     * 0 落单排队类型
     * 1 预约类型
     */
    private int type;

    private int id;

    private int userId;

    private long uid;

    /**
     * isDelete is also transient, so Java serialization and Gson's default settings skip it
     * regardless of the Expose mark. isLocal is not transient and relies on the Expose mark alone.
     */
    @Expose(deserialize = false, serialize = false)
    private transient boolean isDelete = false;

    @Expose(deserialize = false, serialize = false)
    private boolean isLocal = false;

    public SyncQueueNumberTypeSetting() {
    }

    /**
     * Sets only the identity, prefix and type. The people limits, maxTableCount and projectTime
     * stay 0, and projectName stays null.
     */
    public SyncQueueNumberTypeSetting(int userId, long uid, String tablePrefix, int type) {
        this.userId = userId;
        this.uid = uid;
        this.tablePrefix = tablePrefix;
        this.type = type;
    }

    /**
     * Adds projectName and projectTime to the shorter form. The people limits and maxTableCount
     * stay 0.
     */
    public SyncQueueNumberTypeSetting(int userId, long uid, String tablePrefix, String projectName, int projectTime, int type) {
        this.userId = userId;
        this.uid = uid;
        this.tablePrefix = tablePrefix;
        this.projectName = projectName;
        this.projectTime = projectTime;
        this.type = type;
    }

    /**
     * Sets every configurable field except projectTime, which stays 0, and id.
     */
    public SyncQueueNumberTypeSetting(int userId, long uid, int minPeopleNumber, int maxPeopleNumber, String tablePrefix,
                                      String projectName, int maxTableCount, int type) {
        this.userId = userId;
        this.uid = uid;
        this.minPeopleNumber = minPeopleNumber;
        this.maxPeopleNumber = maxPeopleNumber;
        this.tablePrefix = tablePrefix;
        this.projectName = projectName;
        this.maxTableCount = maxTableCount;
        this.type = type;
    }

    public int getMinPeopleNumber() {
        return minPeopleNumber;
    }

    public void setMinPeopleNumber(int minPeopleNumber) {
        this.minPeopleNumber = minPeopleNumber;
    }

    public int getMaxPeopleNumber() {
        return maxPeopleNumber;
    }

    public void setMaxPeopleNumber(int maxPeopleNumber) {
        this.maxPeopleNumber = maxPeopleNumber;
    }

    public String getTablePrefix() {
        return tablePrefix;
    }

    public void setTablePrefix(String tablePrefix) {
        this.tablePrefix = tablePrefix;
    }

    public int getMaxTableCount() {
        return maxTableCount;
    }

    public void setMaxTableCount(int maxTableCount) {
        this.maxTableCount = maxTableCount;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public int getProjectTime() {
        return projectTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setProjectTime(int projectTime) {
        this.projectTime = projectTime;
    }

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

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }

    /**
     * Lists every declared field, including isDelete and isLocal.
     */
    @Override
    public String toString() {
        return "SyncQueueNumberTypeSetting{" +
                "minPeopleNumber=" + minPeopleNumber +
                ", maxPeopleNumber=" + maxPeopleNumber +
                ", tablePrefix='" + tablePrefix + '\'' +
                ", maxTableCount=" + maxTableCount +
                ", projectName='" + projectName + '\'' +
                ", projectTime=" + projectTime +
                ", type=" + type +
                ", id=" + id +
                ", userId=" + userId +
                ", uid=" + uid +
                ", isDelete=" + isDelete +
                ", isLocal=" + isLocal +
                '}';
    }

    /**
     * Compares only projectName and ignores id, type, uid and every other field. Two settings
     * whose projectName is null on both sides count as equal. For example, two type 0 settings
     * with different prefixes and no project name collapse into a single entry in a HashSet.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SyncQueueNumberTypeSetting that = (SyncQueueNumberTypeSetting) o;

        return projectName != null ? projectName.equals(that.projectName) : that.projectName == null;
    }

    /**
     * Agrees with equals by hashing only projectName, with null mapped to 0. Changing projectName
     * on a setting already stored in a HashSet, or used as a HashMap key, leaves it in the wrong
     * bucket.
     */
    @Override
    public int hashCode() {
        return projectName != null ? projectName.hashCode() : 0;
    }
}
