/*
 * Keeps per-category message counts as a serializable bean and offers two totals and a reset.
 * getTotalCount sums twelve of the fourteen counters, getTotalCountForPhone sums two of them, and
 * clear sets all fourteen back to zero. The two Inner counters are stored and cleared, but neither
 * total includes them.
 */
package cn.valririo.www.mo;

import java.io.Serializable;

public class ValririoMessageData implements Serializable{

    /**
     * Every counter is an int that defaults to zero, and each setter stores whatever value is
     * passed, negatives included.
     */
    private int mMsgBirthdayCount;
    private int mMsgShelfLifeCount;
    private int mMsgStockCount;
    private int mMsgSystemCount;
    private int mMsgWebOrderCount;
    private int mMsgFlowSyncCount;
    /**
     * 主动展示的保质期信息
     */
    private int mMsgShelfLifeCountInner;
    /**
     * 主动展示的生日信息
     */
    private int mMsgBirthdayCountInner;
    /**
     * 自助点餐待支付订单
     */
    private int mMsgSelfServiceOrderCount;
    private int mMsgRemindItemsCount;
    private int mMsgRemindTicketsCount;
    private int mMsgAcceptanceNoticeCount;
    private int mMsgProductPriceScheduleCount;
    private int mMsgServiceExpireCount;

    /**
     * A fixed serialVersionUID keeps serialized streams readable for as long as this value stays
     * the same.
     */
    private static final long serialVersionUID = -399827659718956027L;

    public int getMsgBirthdayCount() {
        return mMsgBirthdayCount;
    }

    public void setMsgBirthdayCount(int mMsgBirthdayCount) {
        this.mMsgBirthdayCount = mMsgBirthdayCount;
    }

    public int getMsgShelfLifeCount() {
        return mMsgShelfLifeCount;
    }

    public void setMsgShelfLifeCount(int mMsgShelfLifeCount) {
        this.mMsgShelfLifeCount = mMsgShelfLifeCount;
    }

    public int getMsgStockCount() {
        return mMsgStockCount;
    }

    public void setMsgStockCount(int mMsgStockCount) {
        this.mMsgStockCount = mMsgStockCount;
    }

    public int getMsgSystemCount() {
        return mMsgSystemCount;
    }

    public void setMsgSystemCount(int mMsgSystemCount) {
        this.mMsgSystemCount = mMsgSystemCount;
    }

    public int getMsgWebOrderCount() {
        return mMsgWebOrderCount;
    }

    /**
     * Accessor names differ in whether they keep the m prefix, as with setmMsgWebOrderCount beside
     * getMsgWebOrderCount, so callers must use each name exactly as it is spelled.
     */
    public void setmMsgWebOrderCount(int mMsgWebOrderCount) {
        this.mMsgWebOrderCount = mMsgWebOrderCount;
    }

    public int getMsgFlowSyncCount() {
        return mMsgFlowSyncCount;
    }

    public void setMsgFlowSyncCount(int mMsgFlowSyncCount) {
        this.mMsgFlowSyncCount = mMsgFlowSyncCount;
    }

    public int getMsgShelfLifeCountInner() {
        return mMsgShelfLifeCountInner;
    }

    public void setMsgShelfLifeCountInner(int mMsgShelfLifeCountInner) {
        this.mMsgShelfLifeCountInner = mMsgShelfLifeCountInner;
    }

    public int getMsgBirthdayCountInner() {
        return mMsgBirthdayCountInner;
    }

    public void setMsgBirthdayCountInner(int mMsgBirthdayCountInner) {
        this.mMsgBirthdayCountInner = mMsgBirthdayCountInner;
    }

    public int getmMsgSelfServiceOrderCount() {
        return mMsgSelfServiceOrderCount;
    }

    public void setmMsgSelfServiceOrderCount(int mMsgSelfServiceOrderCount) {
        this.mMsgSelfServiceOrderCount = mMsgSelfServiceOrderCount;
    }

    public int getMsgRemindItemsCount() {
        return mMsgRemindItemsCount;
    }

    public void setMsgRemindItemsCount(int msgRemindItemsCount) {
        this.mMsgRemindItemsCount = msgRemindItemsCount;
    }

    public int getMsgRemindTicketsCount() {
        return mMsgRemindTicketsCount;
    }

    public void setMsgRemindTicketsCount(int msgRemindTicketsCount) {
        this.mMsgRemindTicketsCount = msgRemindTicketsCount;
    }

    public int getmMsgAcceptanceNoticeCount() {
        return mMsgAcceptanceNoticeCount;
    }

    public void setmMsgAcceptanceNoticeCount(int mMsgAcceptanceNoticeCount) {
        this.mMsgAcceptanceNoticeCount = mMsgAcceptanceNoticeCount;
    }

    public int getMsgProductPriceScheduleCount() {
        return mMsgProductPriceScheduleCount;
    }

    public void setMsgProductPriceScheduleCount(int mMsgProductPriceScheduleCount) {
        this.mMsgProductPriceScheduleCount = mMsgProductPriceScheduleCount;
    }

    public int getmMsgServiceExpireCount() {
        return mMsgServiceExpireCount;
    }

    public void setmMsgServiceExpireCount(int mMsgServiceExpireCount) {
        this.mMsgServiceExpireCount = mMsgServiceExpireCount;
    }

    /**
     * Example: birthday 2, system 3 and shelf life inner 4 give 5, because the inner counters are
     * left out of the sum; self-service orders are counted here even though the phone total skips
     * them.
     */
    public int getTotalCount() {
        return mMsgBirthdayCount + mMsgShelfLifeCount + mMsgStockCount + mMsgSystemCount + mMsgWebOrderCount +
                mMsgFlowSyncCount + mMsgSelfServiceOrderCount +
                mMsgRemindItemsCount + mMsgRemindTicketsCount + mMsgAcceptanceNoticeCount + mMsgProductPriceScheduleCount + mMsgServiceExpireCount;
    }

    /**
     * Only the system and price-schedule counters are added, so system 3, price schedule 1 and
     * stock 7 give 4.
     */
    public int getTotalCountForPhone() {
        return mMsgSystemCount + mMsgProductPriceScheduleCount;
    }

    /**
     * Resets every counter, including the two inner ones that neither total reads, so both totals
     * return 0 after this call.
     */
    public void clear() {
        mMsgBirthdayCount = 0;
        mMsgShelfLifeCount = 0;
        mMsgStockCount = 0;
        mMsgSystemCount = 0;
        mMsgWebOrderCount = 0;
        mMsgFlowSyncCount = 0;
        mMsgBirthdayCountInner = 0;
        mMsgShelfLifeCountInner = 0;
        mMsgSelfServiceOrderCount = 0;
        mMsgRemindItemsCount = 0;
        mMsgRemindTicketsCount = 0;
        mMsgAcceptanceNoticeCount = 0;
        mMsgProductPriceScheduleCount = 0;
        mMsgServiceExpireCount = 0;
    }
}
