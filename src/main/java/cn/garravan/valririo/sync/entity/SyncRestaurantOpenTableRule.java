package cn.garravan.valririo.sync.entity;

import java.util.Date;

/**
 * Open table rule header. userId is boxed and may be null, while the type codes and the enable
 * flag are plain ints that default to zero.
 */
public class SyncRestaurantOpenTableRule extends Entity {

	/**
	 * 用户ID
	 */
	private Integer userId;

	/**
	 * UID
	 */
	private long uid;

	/**
	 * 开台方式
	 */
	private int openTableType;

	/**
	 * 规则类型
	 */
	private int ruleType;

	/**
	 * 启用
	 */
	private int enable;

	/**
	 * 更新时间
	 */
	private Date updatedDatetime;

	/**
	 * 创建时间
	 */
	private Date createdDateTime;

	/**
	 * 获取 用户ID
	 */
	public Integer getUserId() {
		return userId;
	}

	/**
	 * 设置 用户ID
	 * 
	 * @param userId
	 *            用户ID
	 */
	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	/**
	 * 获取 UID
	 */
	public long getUid() {
		return uid;
	}

	/**
	 * 设置 UID
	 * 
	 * @param uid
	 *            UID
	 */
	public void setUid(long uid) {
		this.uid = uid;
	}

	/**
	 * 获取 开台方式
	 */
	public int getOpenTableType() {
		return openTableType;
	}

	/**
	 * 设置 开台方式
	 * 
	 * @param openTableType
	 *            开台方式
	 */
	public void setOpenTableType(int openTableType) {
		this.openTableType = openTableType;
	}

	/**
	 * 获取 规则类型
	 */
	public int getRuleType() {
		return ruleType;
	}

	/**
	 * 设置 规则类型
	 * 
	 * @param ruleType
	 *            规则类型
	 */
	public void setRuleType(int ruleType) {
		this.ruleType = ruleType;
	}

	/**
	 * 获取 启用
	 */
	public int getEnable() {
		// Plain int flag with no range check; it reads zero until set.
		return enable;
	}

	/**
	 * 设置 启用
	 * 
	 * @param enable
	 *            启用
	 */
	public void setEnable(int enable) {
		this.enable = enable;
	}

	/**
	 * 获取 创建时间
	 */
	public Date getCreatedDateTime() {
		// Returns the Date reference as stored, without a copy.
		return createdDateTime;
	}

	/**
	 * 设置 创建时间
	 * 
	 * @param createdDateTime
	 *            创建时间
	 */
	public void setCreatedDateTime(Date createdDateTime) {
		this.createdDateTime = createdDateTime;
	}

	/**
	 * 获取 更新时间
	 */
	public Date getUpdatedDatetime() {
		// Note the lowercase t in Datetime, which differs from createdDateTime.
		return updatedDatetime;
	}

	/**
	 * 设置 更新时间
	 * 
	 * @param updatedDatetime
	 *            更新时间
	 */
	public void setUpdatedDatetime(Date updatedDatetime) {
		this.updatedDatetime = updatedDatetime;
	}
}
