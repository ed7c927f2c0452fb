/*
 * Carries a balance snapshot keyed by userId: three money balances and several remaining counts,
 * all exposed through plain getters and setters. The money fields are BigDecimal and may be null.
 * The counters are primitives that default to 0, so an unset count reads the same as one that has
 * been used up.
 */
package cn.garravan.valririo.sync.entity;

import java.math.BigDecimal;

public class SyncUserBalance  extends Entity {

	//商家账户余额
	private BigDecimal balance;
	//商家外卖账户余额
	private BigDecimal waimaiBalance;
	//图片识别剩余次数
	private long imageRecognitionRemainingTimes;
	//OCR次数
	private long ocrTimes;
	//免费模板次数
	private long freeMediaTemplateTimes;
	//电子合同数量
	private int electronicContractQuantity;
	//骑手奖励余额
	private BigDecimal myshopRiderBonusBalance;
	
	/**
	 * userId is a primitive int and reads 0 until set, so a record without an owner looks the same
	 * as one owned by user 0.
	 */
	private int userId;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}
	
	public BigDecimal getBalance() {
		return balance;
	}

	public void setBalance(BigDecimal balance) {
		this.balance = balance;
	}

	public BigDecimal getWaimaiBalance() {
		return waimaiBalance;
	}

	public void setWaimaiBalance(BigDecimal waimaiBalance) {
		this.waimaiBalance = waimaiBalance;
	}

	public long getImageRecognitionRemainingTimes() {
		return imageRecognitionRemainingTimes;
	}

	/**
	 * The setter takes the count as given; nothing stops a negative value or compares it with the
	 * other counters.
	 */
	public void setImageRecognitionRemainingTimes(
			long imageRecognitionRemainingTimes) {
		this.imageRecognitionRemainingTimes = imageRecognitionRemainingTimes;
	}

	public long getOcrTimes() {
		return ocrTimes;
	}

	public void setOcrTimes(long ocrTimes) {
		this.ocrTimes = ocrTimes;
	}

	public long getFreeMediaTemplateTimes() {
		return freeMediaTemplateTimes;
	}

	public void setFreeMediaTemplateTimes(long freeMediaTemplateTimes) {
		this.freeMediaTemplateTimes = freeMediaTemplateTimes;
	}

	public int getElectronicContractQuantity() {
		return electronicContractQuantity;
	}

	public void setElectronicContractQuantity(int electronicContractQuantity) {
		this.electronicContractQuantity = electronicContractQuantity;
	}

	/**
	 * The rider bonus balance is a separate BigDecimal from balance and waimaiBalance; no method
	 * here adds the three together or keeps them consistent.
	 */
	public BigDecimal getMyshopRiderBonusBalance() {
		return myshopRiderBonusBalance;
	}

	public void setMyshopRiderBonusBalance(BigDecimal myshopRiderBonusBalance) {
		this.myshopRiderBonusBalance = myshopRiderBonusBalance;
	}
}
