/*
 * Holds one set of invoice-related settings for a user: enable flags, a disallowed pay method
 * code, print types, a third-order amount and a recharge setting. It is a mutable bean extending
 * Entity that only stores values through getter and setter pairs.
 */
package cn.garravan.valririo.sync.entity;

public class SyncInvoiceUserSetting extends Entity {
	/**
	 * Every field in this class is boxed, so each one is null until set, and a caller that unboxes
	 * any of them into a primitive gets a NullPointerException.
	 */
	private Integer id;

	private Integer userId;

	private Long uid;

	/**
	 * The flag is an Integer rather than a boolean, so any integer value, as well as null, can be
	 * stored.
	 */
	private Integer invoiceEnable;

	/**
	 * A single String that is kept as given; it is not split or parsed here, whatever separator it
	 * may contain.
	 */
	private String notAllowPaymethodCode;

	private Integer placeOrderPrintType;

	private Integer thirdOrderInvoiceEnable;

	/**
	 * An Integer can hold only whole numbers, so a fractional amount such as 9.5 cannot be
	 * represented by this field.
	 */
	private Integer thirdOrderInoviceAmount;

	private Integer clientCustomerRechargeInvoiceSetting;
	
	/**
	 * rechargePrintType and placeOrderPrintType are separate fields; setting one never changes the
	 * other.
	 */
	private Integer rechargePrintType;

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

	public Integer getInvoiceEnable() {
		return invoiceEnable;
	}

	public void setInvoiceEnable(Integer invoiceEnable) {
		this.invoiceEnable = invoiceEnable;
	}

	public String getNotAllowPaymethodCode() {
		return notAllowPaymethodCode;
	}

	public void setNotAllowPaymethodCode(String notAllowPaymethodCode) {
		this.notAllowPaymethodCode = notAllowPaymethodCode;
	}

	public Integer getPlaceOrderPrintType() {
		return placeOrderPrintType;
	}

	public void setPlaceOrderPrintType(Integer placeOrderPrintType) {
		this.placeOrderPrintType = placeOrderPrintType;
	}

	public Integer getThirdOrderInvoiceEnable() {
		return thirdOrderInvoiceEnable;
	}

	public void setThirdOrderInvoiceEnable(Integer thirdOrderInvoiceEnable) {
		this.thirdOrderInvoiceEnable = thirdOrderInvoiceEnable;
	}

	public Integer getThirdOrderInoviceAmount() {
		return thirdOrderInoviceAmount;
	}

	public void setThirdOrderInoviceAmount(Integer thirdOrderInoviceAmount) {
		this.thirdOrderInoviceAmount = thirdOrderInoviceAmount;
	}

	public Integer getClientCustomerRechargeInvoiceSetting() {
		return clientCustomerRechargeInvoiceSetting;
	}

	public void setClientCustomerRechargeInvoiceSetting(Integer clientCustomerRechargeInvoiceSetting) {
		this.clientCustomerRechargeInvoiceSetting = clientCustomerRechargeInvoiceSetting;
	}

	public Integer getRechargePrintType() {
		return rechargePrintType;
	}

	public void setRechargePrintType(Integer rechargePrintType) {
		this.rechargePrintType = rechargePrintType;
	}
}
