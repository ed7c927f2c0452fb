/*
 * Holds one pay method merge setting for a user. It pairs three method code fields with a display
 * name and a merge value. It is a mutable bean extending Entity that only stores values through
 * getter and setter pairs.
 */
package cn.garravan.valririo.sync.entity;

public class SyncPaymethodMergeSetting extends Entity {
	/**
	 * id, userId and uid are boxed, so each one is null until set.
	 */
	private Integer id;

	private Integer userId;

	private Long uid;

	/**
	 * The three method code fields are nullable Integers stored independently; no uniqueness among
	 * them is checked here.
	 */
	private Integer wxpayMethodCode;

	private Integer alipayPayMethodCode;

	private Integer unionpayMethodCode;

	/**
	 * showName is stored as given and is not derived from the codes.
	 */
	private String showName;

	/**
	 * merge is an Integer rather than a boolean, so any integer value or null is stored unchanged.
	 */
	private Integer merge;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public Long getUid() {
		return uid;
	}

	public void setUid(Long uid) {
		this.uid = uid;
	}

	public Integer getWxpayMethodCode() {
		return wxpayMethodCode;
	}

	public void setWxpayMethodCode(Integer wxpayMethodCode) {
		this.wxpayMethodCode = wxpayMethodCode;
	}

	public Integer getAlipayPayMethodCode() {
		return alipayPayMethodCode;
	}

	public void setAlipayPayMethodCode(Integer alipayPayMethodCode) {
		this.alipayPayMethodCode = alipayPayMethodCode;
	}

	public Integer getUnionpayMethodCode() {
		return unionpayMethodCode;
	}

	public void setUnionpayMethodCode(Integer unionpayMethodCode) {
		this.unionpayMethodCode = unionpayMethodCode;
	}

	public String getShowName() {
		return showName;
	}

	public void setShowName(String showName) {
		this.showName = showName;
	}

	public Integer getMerge() {
		return merge;
	}

	public void setMerge(Integer merge) {
		this.merge = merge;
	}
}
