/*
 * Plain holder for one product deposit record: its uid, cashier, deposit time text, the deposited
 * items, the responsible and customer user ids, ticket number, remark and customer number, all
 * read and written through getters and setters with no checks.
 */
package cn.valririo.www.mo;

import java.util.List;

public class SdkProductDeposit {
    private long uid;
    private long cashierUid;
    private String depositTime;
    //保存商品项目
    private List<SdkProductDepositItem> items;
    //负责人用户id
    private int chargeUserId;
    //客人用户id
    private int customerUserId;
    //小票单号
    private long ticketUid;

    private String remark;
    //客户编号
    private long customerUid;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getCustomerUid() {
        return customerUid;
    }

    public void setCustomerUid(long customerUid) {
        this.customerUid = customerUid;
    }

    public long getCashierUid() {
        return cashierUid;
    }

    public void setCashierUid(long cashierUid) {
        this.cashierUid = cashierUid;
    }

    public String getDepositTime() {
        return depositTime;
    }

    public void setDepositTime(String depositTime) {
        this.depositTime = depositTime;
    }

    /**
     * items is never initialised here, so it stays null until setItems runs. The getter returns
     * the stored list itself, so callers who change it change this record.
     */
    public List<SdkProductDepositItem> getItems() {
        return items;
    }

    public void setItems(List<SdkProductDepositItem> items) {
        this.items = items;
    }

    public int getChargeUserId() {
        return chargeUserId;
    }

    public void setChargeUserId(int chargeUserId) {
        this.chargeUserId = chargeUserId;
    }

    public int getCustomerUserId() {
        return customerUserId;
    }

    public void setCustomerUserId(int customerUserId) {
        this.customerUserId = customerUserId;
    }

    public long getTicketUid() {
        return ticketUid;
    }

    public void setTicketUid(long ticketUid) {
        this.ticketUid = ticketUid;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
