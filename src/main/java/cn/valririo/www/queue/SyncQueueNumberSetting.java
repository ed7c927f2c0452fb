/*
 * Holds the queue module's per-user options as int flags and a repeat count, with accessors and
 * two constructors. Nothing in this class validates the values.
 */
package cn.valririo.www.queue;

import cn.garravan.valririo.sync.entity.Entity;

/**
 * 排队模块设置
 */
public class SyncQueueNumberSetting extends Entity {
    private Long id;

    private int userId;

    /**
     * 是否多终端同时获取取号数
     */
    private int multipleClient = 0;

    /**
     * 是否可以重复排队
     * 是否可以自动过号之后重排
     */
    private int repeatable = 0;

    /**
     * 可重复排队次数
     */
    private int repeatTimes;

    /**
     * 线上支付才能排号
     * 默认为 0
     */
    private int onLineGetNumberNeedPaid;

    /**
     * Leaves every field at its default: id stays null and the int options stay 0.
     */
    public SyncQueueNumberSetting() {
    }

    /**
     * Sets userId and three of the options. id stays null and onLineGetNumberNeedPaid stays 0, so
     * both must be set separately if needed.
     */
    public SyncQueueNumberSetting(int userId, int multipleClient, int repeatable, int repeatTimes) {
        this.userId = userId;
        this.multipleClient = multipleClient;
        this.repeatable = repeatable;
        this.repeatTimes = repeatTimes;
    }

    /**
     * id is a boxed Long, so getId returns null until an id has been assigned.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getMultipleClient() {
        return multipleClient;
    }

    public void setMultipleClient(int multipleClient) {
        this.multipleClient = multipleClient;
    }

    public int getRepeatable() {
        return repeatable;
    }

    public void setRepeatable(int repeatable) {
        this.repeatable = repeatable;
    }

    public int getRepeatTimes() {
        return repeatTimes;
    }

    public void setRepeatTimes(int repeatTimes) {
        this.repeatTimes = repeatTimes;
    }

    public int getOnLineGetNumberNeedPaid() {
        return onLineGetNumberNeedPaid;
    }

    public void setOnLineGetNumberNeedPaid(int onLineGetNumberNeedPaid) {
        this.onLineGetNumberNeedPaid = onLineGetNumberNeedPaid;
    }
}
