/*
 * Holds a set of stored option values: two BigDecimal exchange rates between amount and points,
 * printer template strings, a receipt and a label message, and int option fields whose names cover
 * stock, balance rounding and wipe-zero, web orders and customer payment. It is a serializable
 * bean with getters and setters. Values arrive either one at a time through the setters or as a
 * batch through the twelve-argument constructor. The class stores whatever it is given and
 * computes nothing from it.
 */
package cn.valririo.www.vo;

import java.io.Serializable;
import java.math.BigDecimal;

public class SdkUserOption implements Serializable {
    private static final long serialVersionUID = -2225049485565627059L;

    /**
     * Leaves every BigDecimal and String null and every int 0.
     */
    public SdkUserOption() {
    }

    /**
     * Fills the twelve fields named by its parameters, in the same order. webOrderRewarning,
     * ticketReceiptMessage, customerPayAuth, labelMessage, selectedTicketPrinterTemplate and the
     * later template strings keep their defaults and must be set separately. The ints are stored
     * as given, with no range check.
     */
    public SdkUserOption(BigDecimal amountExchangePoint, BigDecimal pointExchangeAmount, String ticketPrinterTemplate,
                         int barcodeProductPoint, int stockBelowZero, int balanceKeepWindow, int balanceWipeZeroJiao,
                         int balanceWipeZeroFen, int balanceRoundingJiao, int balanceRoundingFen,
                         int balanceRoundingYuan, int customerRechargeToHeadquarter) {
        this.amountExchangePoint = amountExchangePoint;
        this.pointExchangeAmount = pointExchangeAmount;
        this.ticketPrinterTemplate = ticketPrinterTemplate;
        this.barcodeProductPoint = barcodeProductPoint;
        this.stockBelowZero = stockBelowZero;
        this.balanceKeepWindow = balanceKeepWindow;
        this.balanceWipeZeroJiao = balanceWipeZeroJiao;
        this.balanceWipeZeroFen = balanceWipeZeroFen;
        this.balanceRoundingJiao = balanceRoundingJiao;
        this.balanceRoundingFen = balanceRoundingFen;
        this.balanceRoundingYuan = balanceRoundingYuan;
        this.customerRechargeToHeadquarter = customerRechargeToHeadquarter;
    }

    /**
     * Paired with pointExchangeAmount. Both may be null when the object is built through the
     * no-argument constructor.
     */
    private BigDecimal amountExchangePoint;
    private BigDecimal pointExchangeAmount;
    /**
     * The base ticket template. ticketPrinterTemplate80 is a separate field with its own
     * accessors, and the twelve-argument constructor does not set it.
     */
    private String ticketPrinterTemplate;
    private int barcodeProductPoint;
    private int stockBelowZero;
    private int balanceKeepWindow;
    /**
     * Wipe-zero and rounding are held as five separate ints rather than one mode value, so several
     * can be nonzero at once. This class does not choose between them.
     */
    private int balanceWipeZeroJiao;
    private int balanceWipeZeroFen;
    private int balanceRoundingJiao;
    private int balanceRoundingFen;
    private int balanceRoundingYuan;
    private int customerRechargeToHeadquarter;

    /**
     * Set only through its setter, since neither constructor touches it.
     */
    private int webOrderRewarning;

    private String ticketReceiptMessage;

    private int customerPayAuth;

    private String labelMessage;

    /**
     * An int kept apart from the template strings beside it. This class does not link the selector
     * to any of those strings.
     */
    private int selectedTicketPrinterTemplate;
    private String ticketPrinterTemplate80;
    private String kitchenPrinterTemplate;
    private String chitPrinterTemplate;
    private String kitchenPrinterTemplate80;
    private String chitPrinterTemplate80;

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

    public String getTicketPrinterTemplate() {
        return ticketPrinterTemplate;
    }

    public void setTicketPrinterTemplate(String ticketPrinterTemplate) {
        this.ticketPrinterTemplate = ticketPrinterTemplate;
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

    public int getWebOrderRewarning() {
        return webOrderRewarning;
    }

    public void setWebOrderRewarning(int webOrderRewarning) {
        this.webOrderRewarning = webOrderRewarning;
    }

    public String getTicketReceiptMessage() {
        return ticketReceiptMessage;
    }

    public void setTicketReceiptMessage(String ticketReceiptMessage) {
        this.ticketReceiptMessage = ticketReceiptMessage;
    }

    public int getCustomerPayAuth() {
        return customerPayAuth;
    }

    public void setCustomerPayAuth(int customerPayAuth) {
        this.customerPayAuth = customerPayAuth;
    }

    public String getLabelMessage() {
        return labelMessage;
    }

    public void setLabelMessage(String labelMessage) {
        this.labelMessage = labelMessage;
    }

    public int getBalanceRoundingYuan() {
        return balanceRoundingYuan;
    }

    public void setBalanceRoundingYuan(int balanceRoundingYuan) {
        this.balanceRoundingYuan = balanceRoundingYuan;
    }

    public int getSelectedTicketPrinterTemplate() {
        return selectedTicketPrinterTemplate;
    }

    public void setSelectedTicketPrinterTemplate(int selectedTicketPrinterTemplate) {
        this.selectedTicketPrinterTemplate = selectedTicketPrinterTemplate;
    }

    public String getTicketPrinterTemplate80() {
        return ticketPrinterTemplate80;
    }

    public void setTicketPrinterTemplate80(String ticketPrinterTemplate80) {
        this.ticketPrinterTemplate80 = ticketPrinterTemplate80;
    }

    public int getCustomerRechargeToHeadquarter() {
        return customerRechargeToHeadquarter;
    }

    public void setCustomerRechargeToHeadquarter(int customerRechargeToHeadquarter) {
        this.customerRechargeToHeadquarter = customerRechargeToHeadquarter;
    }
}
