/*
 * Carries one user's number rule settings: rule, status and prefix type codes, a start and end
 * number, and a set of prefix strings. Every field is boxed or a String, so any setting can be
 * absent as null, and no getter supplies a fallback. The start and end numbers are text, so
 * nothing here compares them or checks that the start comes before the end. Any such ordering is
 * left to the code that reads them.
 */
package cn.garravan.valririo.sync.entity;

public class SyncUserBrandNoRule extends Entity{

	/**
	 * userId and uid are boxed here, unlike the primitive keys in most sibling entities, so a
	 * fresh instance reports null for both instead of 0.
	 */
	private Integer userId;//int
	
	private Long uid;//bigint
	
	private Integer ruleType;//int
	
	/**
	 * prefixStatus is a separate field from prefix, and nothing in this class ties one to the
	 * other, so either may be set alone.
	 */
	private Integer prefixStatus;//int
	
	private String prefix;//varchar
	
	/**
	 * These prefix strings, and those declared further down, are independent fields with no shared
	 * default and no fallback to prefix.
	 */
	private String meituanPrefix;//varchar
	
	private String elemePrefix;//varchar
	
	private String douyinPrefix;//varchar
	
	/**
	 * Keeping startBrandNo and endBrandNo as strings preserves leading zeros; for example, 0001
	 * stays four characters, which a numeric type would drop.
	 */
	private String startBrandNo;//varchar
	
	private String endBrandNo;//varchar
	
	/**
	 * status is a nullable Integer, so a missing value is null and is distinct from 0; callers
	 * must test for null before unboxing.
	 */
	private Integer status;//int
	
	/**
	 * prefixType is stored beside prefixStatus with no check that the two hold compatible values.
	 */
	private Integer prefixType;//int
	
	private String posPrefix;//varchar
	
	private String ziyingZitiPrefix;//varchar
	
	private String ziyingTangshiPrefix;//varchar
	
	private String ziyingWaimaiPrefix;//varchar
	
	/**
	 * brandNoRule is a second Integer code stored beside ruleType; the class does not relate the
	 * two.
	 */
	private Integer brandNoRule;//int
	
	private String jddjPrefix;//varchar
	
	private String douyinHourPrefix;//varchar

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

	public Integer getRuleType() {
	
		return ruleType;
	}

	public void setRuleType(Integer ruleType) {
	
		this.ruleType = ruleType;
	}

	public Integer getPrefixStatus() {
	
		return prefixStatus;
	}

	public void setPrefixStatus(Integer prefixStatus) {
	
		this.prefixStatus = prefixStatus;
	}

	public String getPrefix() {
	
		return prefix;
	}

	public void setPrefix(String prefix) {
	
		this.prefix = prefix;
	}

	public String getMeituanPrefix() {
	
		return meituanPrefix;
	}

	public void setMeituanPrefix(String meituanPrefix) {
	
		this.meituanPrefix = meituanPrefix;
	}

	public String getElemePrefix() {
	
		return elemePrefix;
	}

	public void setElemePrefix(String elemePrefix) {
	
		this.elemePrefix = elemePrefix;
	}

	public String getDouyinPrefix() {
	
		return douyinPrefix;
	}

	public void setDouyinPrefix(String douyinPrefix) {
	
		this.douyinPrefix = douyinPrefix;
	}

	public String getStartBrandNo() {
	
		return startBrandNo;
	}

	public void setStartBrandNo(String startBrandNo) {
	
		this.startBrandNo = startBrandNo;
	}

	public String getEndBrandNo() {
	
		return endBrandNo;
	}

	public void setEndBrandNo(String endBrandNo) {
	
		this.endBrandNo = endBrandNo;
	}

	public Integer getStatus() {
	
		return status;
	}

	public void setStatus(Integer status) {
	
		this.status = status;
	}

	public Integer getPrefixType() {
	
		return prefixType;
	}

	public void setPrefixType(Integer prefixType) {
	
		this.prefixType = prefixType;
	}

	public String getPosPrefix() {
	
		return posPrefix;
	}

	public void setPosPrefix(String posPrefix) {
	
		this.posPrefix = posPrefix;
	}

	public String getZiyingZitiPrefix() {
	
		return ziyingZitiPrefix;
	}

	public void setZiyingZitiPrefix(String ziyingZitiPrefix) {
	
		this.ziyingZitiPrefix = ziyingZitiPrefix;
	}

	public String getZiyingTangshiPrefix() {
	
		return ziyingTangshiPrefix;
	}

	public void setZiyingTangshiPrefix(String ziyingTangshiPrefix) {
	
		this.ziyingTangshiPrefix = ziyingTangshiPrefix;
	}

	public String getZiyingWaimaiPrefix() {
	
		return ziyingWaimaiPrefix;
	}

	public void setZiyingWaimaiPrefix(String ziyingWaimaiPrefix) {
	
		this.ziyingWaimaiPrefix = ziyingWaimaiPrefix;
	}

	public Integer getBrandNoRule() {
	
		return brandNoRule;
	}

	public void setBrandNoRule(Integer brandNoRule) {
	
		this.brandNoRule = brandNoRule;
	}

	public String getJddjPrefix() {
	
		return jddjPrefix;
	}

	public void setJddjPrefix(String jddjPrefix) {
	
		this.jddjPrefix = jddjPrefix;
	}

	public String getDouyinHourPrefix() {
	
		return douyinHourPrefix;
	}

	public void setDouyinHourPrefix(String douyinHourPrefix) {
	
		this.douyinHourPrefix = douyinHourPrefix;
	}
}
