/*
 * Holds a userId and a set of option values: point exchange rates, a sales target, printer
 * template texts with their selected template numbers, balance keep, wipe and rounding switches,
 * customer flags, message texts, and tax and service fee rates. Each getter returns its field and
 * each setter stores its argument unchanged, with no checks. No method reads one field to set
 * another, so setters may be called in any order. Primitive int fields start at 0 and cannot be
 * unset, while boxed, BigDecimal and String fields start at null. clone gives a field-by-field
 * copy of an instance.
 */
package cn.garravan.valririo.sync.entity;

import java.math.BigDecimal;

public class SyncUserOption extends Entity implements Cloneable {

    /**
     * userId is boxed, so an instance whose id was never set returns null from getUserId rather
     * than 0, and assigning that result to an int throws NullPointerException.
     */
    private  Integer userId ;
    /**
     * BigDecimal keeps exact decimal values; compare these rates with compareTo rather than
     * equals, because equals also compares scale and treats 1.0 and 1.00 as different.
     */
    private  BigDecimal amountExchangePoint ;
    private   BigDecimal pointExchangeAmount ;
    /**
     * populateFromStore is a nullable Byte, so besides the values -128 to 127 it can also be
     * absent.
     */
    private   Byte populateFromStore ;
    private   BigDecimal weeklySalesTarget ;

    /**
     * The template texts and their 80 and 110 variants are separate nullable Strings; nothing here
     * falls back from one width to another when a variant is null.
     */
    private String  ticketPrinterTemplate  ;
    private String  ticketPrinterTemplate80  ;
    /**
     * The selected template number is a nullable Integer stored apart from the texts, and this
     * class does not check it against them.
     */
    private Integer selectedTicketPrinterTemplate  ;

    /**
     * These int options read 0 when never set and cannot express "unset"; their setters accept any
     * int without a range check.
     */
    private  int barcodeProductPoint  ;
    private int   stockBelowZero ;

    /**
     * The keep, wipe and rounding switches are independent ints: the class neither stops several
     * from being non-zero at once nor does any rounding itself.
     */
    private  int  balanceKeepWindow  ;
    private   int balanceWipeZeroJiao ;
    private   int balanceWipeZeroFen  ;
    private   int balanceRoundingYuan  ;
    private   int balanceRoundingJiao  ;
    private   int balanceRoundingFen  ;

    private String  ticketReceiptMessage  ;
    private  int  webOrderRewarning  ;

    private  int  customerPayAuth  ;
    private  int  customerPaidSendSms  ;
    private  String  labelMessage  ;

    /**
     * shareCustomer stays a plain nullable Integer with an Integer getter, unlike the three
     * terminal fields declared after it.
     */
    private   Integer shareCustomer ;
    /**
     * Declared as Integer, but the int getters below unbox it, so reading any of these three while
     * null yields 0.
     */
    private   Integer showCustomerSecretInfoAtTerminal ;
    private   Integer customerBirthdayRemindAtTerminal ;
    private   Integer customerUpdatePwdAtTerminal ;
    /**
     * customerRechargeToHeadquarter keeps Integer on both getter and setter, so a null stored here
     * comes back as null.
     */
    private   Integer customerRechargeToHeadquarter ;
    private   String  kitchenPrinterTemplate  ;
    private   String kitchenPrinterTemplate80 ;
    private   Integer selectedKitchenPrinterTemplate ;
    private   Integer selectedChitPrinterTemplate ;
    private   String chitPrinterTemplate  ;
    private   String chitPrinterTemplate80  ;
    private   String ticketPrinterTemplate110 ;

    /**
     * Both rates are nullable BigDecimals with no scale or range enforced; a null rate comes back
     * as null from its getter.
     */
    private   BigDecimal taxFeeRate ;
    private   BigDecimal serviceFeeRate ;

    /**
     * balanceWipeMode is a primitive int that reads 0 until set, while balanceWipeLimitPayMethods
     * is a free String the class stores verbatim and never parses.
     */
    private int balanceWipeMode;
    private String balanceWipeLimitPayMethods;

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public BigDecimal getAmountExchangePoint() {
        return amountExchangePoint;
    }

    public void setAmountExchangePoint(BigDecimal amountExchangePoint) {
        this.amountExchangePoint = amountExchangePoint;
    }

    public BigDecimal getPointExchangeAmount() {
        return pointExchangeAmount;
    }

    public void setPointExchangeAmount(BigDecimal pointExchangeAmount) {
        this.pointExchangeAmount = pointExchangeAmount;
    }

    public Byte getPopulateFromStore() {
        return populateFromStore;
    }

    public void setPopulateFromStore(Byte populateFromStore) {
        this.populateFromStore = populateFromStore;
    }

    public BigDecimal getWeeklySalesTarget() {
        return weeklySalesTarget;
    }

    public void setWeeklySalesTarget(BigDecimal weeklySalesTarget) {
        this.weeklySalesTarget = weeklySalesTarget;
    }

    public String getTicketPrinterTemplate() {
        return ticketPrinterTemplate;
    }

    public void setTicketPrinterTemplate(String ticketPrinterTemplate) {
        this.ticketPrinterTemplate = ticketPrinterTemplate;
    }

    public String getTicketPrinterTemplate80() {
        return ticketPrinterTemplate80;
    }

    public void setTicketPrinterTemplate80(String ticketPrinterTemplate80) {
        this.ticketPrinterTemplate80 = ticketPrinterTemplate80;
    }

    public Integer getSelectedTicketPrinterTemplate() {
        return selectedTicketPrinterTemplate;
    }

    public void setSelectedTicketPrinterTemplate(Integer selectedTicketPrinterTemplate) {
        this.selectedTicketPrinterTemplate = selectedTicketPrinterTemplate;
    }

    public int getBarcodeProductPoint() {
        return barcodeProductPoint;
    }

    public void setBarcodeProductPoint(int barcodeProductPoint) {
        this.barcodeProductPoint = barcodeProductPoint;
    }

    public int getStockBelowZero() {
        return stockBelowZero;
    }

    public void setStockBelowZero(int stockBelowZero) {
        this.stockBelowZero = stockBelowZero;
    }

    public int getBalanceKeepWindow() {
        return balanceKeepWindow;
    }

    public void setBalanceKeepWindow(int balanceKeepWindow) {
        this.balanceKeepWindow = balanceKeepWindow;
    }

    public int getBalanceWipeZeroJiao() {
        return balanceWipeZeroJiao;
    }

    public void setBalanceWipeZeroJiao(int balanceWipeZeroJiao) {
        this.balanceWipeZeroJiao = balanceWipeZeroJiao;
    }

    public int getBalanceWipeZeroFen() {
        return balanceWipeZeroFen;
    }

    public void setBalanceWipeZeroFen(int balanceWipeZeroFen) {
        this.balanceWipeZeroFen = balanceWipeZeroFen;
    }

    public int getBalanceRoundingYuan() {
        return balanceRoundingYuan;
    }

    public void setBalanceRoundingYuan(int balanceRoundingYuan) {
        this.balanceRoundingYuan = balanceRoundingYuan;
    }

    public int getBalanceRoundingJiao() {
        return balanceRoundingJiao;
    }

    public void setBalanceRoundingJiao(int balanceRoundingJiao) {
        this.balanceRoundingJiao = balanceRoundingJiao;
    }

    public int getBalanceRoundingFen() {
        return balanceRoundingFen;
    }

    public void setBalanceRoundingFen(int balanceRoundingFen) {
        this.balanceRoundingFen = balanceRoundingFen;
    }

    public String getTicketReceiptMessage() {
        return ticketReceiptMessage;
    }

    public void setTicketReceiptMessage(String ticketReceiptMessage) {
        this.ticketReceiptMessage = ticketReceiptMessage;
    }

    public int getWebOrderRewarning() {
        return webOrderRewarning;
    }

    public void setWebOrderRewarning(int webOrderRewarning) {
        this.webOrderRewarning = webOrderRewarning;
    }

    public int getCustomerPayAuth() {
        return customerPayAuth;
    }

    public void setCustomerPayAuth(int customerPayAuth) {
        this.customerPayAuth = customerPayAuth;
    }

    public int getCustomerPaidSendSms() {
        return customerPaidSendSms;
    }

    public void setCustomerPaidSendSms(int customerPaidSendSms) {
        this.customerPaidSendSms = customerPaidSendSms;
    }

    public String getLabelMessage() {
        return labelMessage;
    }

    public void setLabelMessage(String labelMessage) {
        this.labelMessage = labelMessage;
    }

    public Integer getShareCustomer() {
        return shareCustomer;
    }

    public void setShareCustomer(Integer shareCustomer) {
        this.shareCustomer = shareCustomer;
    }

    /**
     * Auto-unboxes the Integer field; returns 0 if it was never set.
     */
    public int getShowCustomerSecretInfoAtTerminal() {
        return showCustomerSecretInfoAtTerminal == null ? 0 : showCustomerSecretInfoAtTerminal;
    }

    /**
     * Java picks this overload for int arguments and the Integer overload for Integer or null
     * arguments; a value set here is boxed, so the field is non-null afterwards, e.g. setting 1
     * reads back as 1.
     */
    public void setShowCustomerSecretInfoAtTerminal(int value) {
        this.showCustomerSecretInfoAtTerminal = value;
    }

    /**
     * Auto-unboxes; returns 0 when the field is null.
     */
    public int getCustomerBirthdayRemindAtTerminal() {
        return customerBirthdayRemindAtTerminal == null ? 0 : customerBirthdayRemindAtTerminal;
    }

    /**
     * Same overload pairing as the secret-info setter: an int argument lands here, a null or
     * Integer argument lands on the Integer version.
     */
    public void setCustomerBirthdayRemindAtTerminal(int value) {
        this.customerBirthdayRemindAtTerminal = value;
    }

    /**
     * Auto-unboxes; returns 0 when the field is null.
     */
    public int getCustomerUpdatePwdAtTerminal() {
        return customerUpdatePwdAtTerminal == null ? 0 : customerUpdatePwdAtTerminal;
    }

    /**
     * Same overload pairing as the two setters above; an int argument can never leave the field
     * null.
     */
    public void setCustomerUpdatePwdAtTerminal(int value) {
        this.customerUpdatePwdAtTerminal = value;
    }

    public BigDecimal getTaxFeeRate() {
        return taxFeeRate;
    }

    public void setTaxFeeRate(BigDecimal taxFeeRate) {
        this.taxFeeRate = taxFeeRate;
    }

    public BigDecimal getServiceFeeRate() {
        return serviceFeeRate;
    }

    public void setServiceFeeRate(BigDecimal serviceFeeRate) {
        this.serviceFeeRate = serviceFeeRate;
    }

    /**
     * Integer overload: unlike the int one, it can store null, which the int getter then reads
     * back as 0.
     */
    public void setShowCustomerSecretInfoAtTerminal(Integer showCustomerSecretInfoAtTerminal) {
        this.showCustomerSecretInfoAtTerminal = showCustomerSecretInfoAtTerminal;
    }

    /**
     * Integer overload that allows null; the int getter reads a null value as 0.
     */
    public void setCustomerBirthdayRemindAtTerminal(Integer customerBirthdayRemindAtTerminal) {
        this.customerBirthdayRemindAtTerminal = customerBirthdayRemindAtTerminal;
    }

    /**
     * Integer overload that allows null; the int getter reads a null value as 0.
     */
    public void setCustomerUpdatePwdAtTerminal(Integer customerUpdatePwdAtTerminal) {
        this.customerUpdatePwdAtTerminal = customerUpdatePwdAtTerminal;
    }

    public Integer getCustomerRechargeToHeadquarter() {
        return customerRechargeToHeadquarter;
    }

    public void setCustomerRechargeToHeadquarter(Integer customerRechargeToHeadquarter) {
        this.customerRechargeToHeadquarter = customerRechargeToHeadquarter;
    }

    public String getKitchenPrinterTemplate() {
        return kitchenPrinterTemplate;
    }

    public void setKitchenPrinterTemplate(String kitchenPrinterTemplate) {
        this.kitchenPrinterTemplate = kitchenPrinterTemplate;
    }

    public String getKitchenPrinterTemplate80() {
        return kitchenPrinterTemplate80;
    }

    public void setKitchenPrinterTemplate80(String kitchenPrinterTemplate80) {
        this.kitchenPrinterTemplate80 = kitchenPrinterTemplate80;
    }

    public Integer getSelectedKitchenPrinterTemplate() {
        return selectedKitchenPrinterTemplate;
    }

    public void setSelectedKitchenPrinterTemplate(Integer selectedKitchenPrinterTemplate) {
        this.selectedKitchenPrinterTemplate = selectedKitchenPrinterTemplate;
    }

    public Integer getSelectedChitPrinterTemplate() {
        return selectedChitPrinterTemplate;
    }

    public void setSelectedChitPrinterTemplate(Integer selectedChitPrinterTemplate) {
        this.selectedChitPrinterTemplate = selectedChitPrinterTemplate;
    }

    public String getChitPrinterTemplate() {
        return chitPrinterTemplate;
    }

    public void setChitPrinterTemplate(String chitPrinterTemplate) {
        this.chitPrinterTemplate = chitPrinterTemplate;
    }

    public String getChitPrinterTemplate80() {
        return chitPrinterTemplate80;
    }

    public void setChitPrinterTemplate80(String chitPrinterTemplate80) {
        this.chitPrinterTemplate80 = chitPrinterTemplate80;
    }

    public String getTicketPrinterTemplate110() {
        return ticketPrinterTemplate110;
    }

    public void setTicketPrinterTemplate110(String ticketPrinterTemplate110) {
        this.ticketPrinterTemplate110 = ticketPrinterTemplate110;
    }

    public String getBalanceWipeLimitPayMethods() { return balanceWipeLimitPayMethods; }

    public void setBalanceWipeLimitPayMethods(String balanceWipeLimitPayMethods) { this.balanceWipeLimitPayMethods = balanceWipeLimitPayMethods; }

    public int getBalanceWipeMode() {
        return balanceWipeMode;
    }

    public void setBalanceWipeMode(int balanceWipeMode) {
        this.balanceWipeMode = balanceWipeMode;
    }

    /**
     * Returns SyncUserOption so callers need no cast; the copy is shallow, but every field
     * declared here is a primitive, a wrapper, a String or a BigDecimal, all immutable, so the
     * copy and the original can be changed independently.
     */
    @Override
    public SyncUserOption clone() {
        // Starts at null so it is definitely assigned on the catch path; if super.clone throws,
        // the stack trace is printed and null is returned instead of an exception.
        SyncUserOption setting = null;
        try {
            setting = (SyncUserOption) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return setting;
    }
}
