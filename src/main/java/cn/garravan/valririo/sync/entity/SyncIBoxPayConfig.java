/*
 * Holds a set of string configuration values for one user id, covering codes, URLs, keys, a
 * merchant number and an md5 value. It is a mutable bean extending Entity that only stores and
 * returns what callers set.
 */
package cn.garravan.valririo.sync.entity;

public class SyncIBoxPayConfig extends Entity {
	/**
	 * Primitive int, so an unset userId reads as 0.
	 */
	private int userId;

	/**
	 * Every field after userId is a String that is null until set; no format, length or URL checks
	 * are made here.
	 */
	private String appCode;

	private String tpfUrl;

	private String apiKey;

	private String md5key;

	private String callbackUrl;
	
	private String merchantNo;
	
	/**
	 * md5 is a separate field from md5key, and the class does not compute either one from the
	 * other fields.
	 */
	private String md5;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getAppCode() {
		return appCode;
	}

	public void setAppCode(String appCode) {
		this.appCode = appCode;
	}

	public String getTpfUrl() {
		return tpfUrl;
	}

	public void setTpfUrl(String tpfUrl) {
		this.tpfUrl = tpfUrl;
	}

	public String getApiKey() {
		return apiKey;
	}

	public void setApiKey(String apiKey) {
		this.apiKey = apiKey;
	}

	public String getMd5key() {
		return md5key;
	}

	public void setMd5key(String md5key) {
		this.md5key = md5key;
	}

	public String getCallbackUrl() {
		return callbackUrl;
	}

	public void setCallbackUrl(String callbackUrl) {
		this.callbackUrl = callbackUrl;
	}

	public String getMerchantNo() {
		return merchantNo;
	}

	public void setMerchantNo(String merchantNo) {
		this.merchantNo = merchantNo;
	}

	public String getMd5() {
		return md5;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}
}
