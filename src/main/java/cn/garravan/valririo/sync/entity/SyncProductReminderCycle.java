/*
 * Describes one step of a product reminder: the reminder it belongs to (user id and uid), the
 * interval in days, its sequence number, and whether and what to send by SMS and WeChat, with
 * creation and update times.
 */
package cn.garravan.valririo.sync.entity;

import java.util.Date;

public class SyncProductReminderCycle extends Entity {
	/**
	 * Boxed Integer, so a row that was never saved can carry a null id.
	 */
	private Integer id;
    //商品提醒uid
    private long productReminderUid;
    //用户id
    private int productReminderUserId;
    //间隔时间，单位：天
    private int cycleDays;
    //第几次提醒
    private int cycleNo;
    //创建时间
    private Date createDatetime;
    //短信提醒
    private int smsNotice;
    //短信内容
    private String smsContent;
    //微信提醒
    private int wxNotice;
    //微信内容
    private String wxContent;
    //更新时间
    private Date sysUpdateTime;
    
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public int getProductReminderUserId() {
		return productReminderUserId;
	}
	public void setProductReminderUserId(int productReminderUserId) {
		this.productReminderUserId = productReminderUserId;
	}
	public long getProductReminderUid() {
		return productReminderUid;
	}
	public void setProductReminderUid(long productReminderUid) {
		this.productReminderUid = productReminderUid;
	}
	/**
	 * Primitive int, 0 if never set; no lower bound is checked.
	 */
	public int getCycleDays() {
		return cycleDays;
	}
	public void setCycleDays(int cycleDays) {
		this.cycleDays = cycleDays;
	}
	public int getCycleNo() {
		return cycleNo;
	}
	public void setCycleNo(int cycleNo) {
		this.cycleNo = cycleNo;
	}
	/**
	 * The notice flags are plain ints; this class does not limit them to 0 and 1 or tie them to
	 * the content fields.
	 */
	public int getSmsNotice() {
		return smsNotice;
	}
	public void setSmsNotice(int smsNotice) {
		this.smsNotice = smsNotice;
	}
	public String getSmsContent() {
		return smsContent;
	}
	public void setSmsContent(String smsContent) {
		this.smsContent = smsContent;
	}
	public int getWxNotice() {
		return wxNotice;
	}
	public void setWxNotice(int wxNotice) {
		this.wxNotice = wxNotice;
	}
	public String getWxContent() {
		return wxContent;
	}
	public void setWxContent(String wxContent) {
		this.wxContent = wxContent;
	}
	/**
	 * Returns the stored Date object itself, so a caller that changes it also changes this
	 * entity's value.
	 */
	public Date getCreateDatetime() {
		return createDatetime;
	}
	public void setCreateDatetime(Date createDatetime) {
		this.createDatetime = createDatetime;
	}
	public Date getSysUpdateTime() {
		return sysUpdateTime;
	}
	public void setSysUpdateTime(Date sysUpdateTime) {
		this.sysUpdateTime = sysUpdateTime;
	}


}
