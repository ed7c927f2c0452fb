package cn.valririo.www.vo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * H5 小票模板的打印内容
 */
public class H5PrintContent implements Serializable {
    /**
     * Every amount, count and time here is a string and is printed as given. Nothing is parsed or
     * formatted in this class.
     */
    private String address;
    private String allCnt;
    /**
     * Amount fields hold text. Summing them needs parsing, and any field may be null.
     */
    private String arrearAmount;
    private String articleNumber;
    private String cashierName;
    private String cashierNumber;
    private String changeMoney;
    private String changeSave;
    private String checkoutTime;
    private String couponCode;
    private String customerAddress;
    private String customerBalance;
    private String customerMoney;
    private String customerName;
    /**
     * A second customer-name field beside customerName. Each has its own getter.
     */
    private String customerName2;
    private String customerNum;
    private String customerRewardPoint;
    private String customerTel;
    private String dangkou;
    private String datetime;
    private String deliveryType;
    private String discount;
    private String discountAmount;
    private String finalPayment;
    private String fuzzyPhoneNumber;
    private String guider;
    private String hasPayMoney;
    private String markNo;
    private String orderNum;
    private String originalAmount;
    private String payment;
    private String peopleNum;
    /**
     * Uses the nested PrepaidCard type, not PrepaidCardCost.
     */
    private List<H5PrintContent.PrepaidCard> prepaidCardCosts;
    /**
     * A flat list of product lines, unlike H5SuperPrintContent, which groups lines per window.
     */
    private List<H5PrintProductItem> printLists;
    private String printTime;
    private String productNutrient;
    /**
     * The field and getter keep this spelling and must match each other.
     */
    private String reamindPoint;
    private String reservationTime;
    private String rounding;
    private String saveAmount;
    private String serialNumber;
    private String serviceFee;
    private String sn;
    private String storeTel;
    private String surchargeAmount;
    private String takeMoney;
    private String taxFee;
    private String warehouseName;

    public String getAddress() {
        return address;
    }

    public String getAllCnt() {
        return allCnt;
    }

    public String getArrearAmount() {
        return arrearAmount;
    }

    public String getArticleNumber() {
        return articleNumber;
    }

    public String getCashierName() {
        return cashierName;
    }

    public String getCashierNumber() {
        return cashierNumber;
    }

    public String getChangeMoney() {
        return changeMoney;
    }

    public String getChangeSave() {
        return changeSave;
    }

    public String getCheckoutTime() {
        return checkoutTime;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public String getCustomerAddress() {
        return customerAddress;
    }

    public String getCustomerBalance() {
        return customerBalance;
    }

    public String getCustomerMoney() {
        return customerMoney;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerName2() {
        return customerName2;
    }

    public String getCustomerNum() {
        return customerNum;
    }

    public String getCustomerRewardPoint() {
        return customerRewardPoint;
    }

    public String getCustomerTel() {
        return customerTel;
    }

    public String getDangkou() {
        return dangkou;
    }

    public String getDatetime() {
        return datetime;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public String getDiscount() {
        return discount;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public String getFinalPayment() {
        return finalPayment;
    }

    public String getFuzzyPhoneNumber() {
        return fuzzyPhoneNumber;
    }

    public String getGuider() {
        return guider;
    }

    public String getHasPayMoney() {
        return hasPayMoney;
    }

    public String getMarkNo() {
        return markNo;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getOriginalAmount() {
        return originalAmount;
    }

    public String getPayment() {
        return payment;
    }

    public String getPeopleNum() {
        return peopleNum;
    }

    /**
     * Returns the stored list, not a copy. It is null when absent.
     */
    public List<H5PrintContent.PrepaidCard> getPrepaidCardCosts() {
        return prepaidCardCosts;
    }

    /**
     * Returns the stored list, which is null when no products were given.
     */
    public List<H5PrintProductItem> getPrintLists() {
        return printLists;
    }

    public String getPrintTime() {
        return printTime;
    }

    public String getProductNutrient() {
        return productNutrient;
    }

    public String getReamindPoint() {
        return reamindPoint;
    }

    public String getReservationTime() {
        return reservationTime;
    }

    public String getRounding() {
        return rounding;
    }

    public String getSaveAmount() {
        return saveAmount;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getServiceFee() {
        return serviceFee;
    }

    public String getSn() {
        return sn;
    }

    public String getStoreTel() {
        return storeTel;
    }

    public String getSurchargeAmount() {
        return surchargeAmount;
    }

    public String getTakeMoney() {
        return takeMoney;
    }

    public String getTaxFee() {
        return taxFee;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    /**
     * 本单使用的预付卡
     */
    public static class PrepaidCard implements Serializable {
        private String cardNumber;
        /**
         * Null when absent. Callers must check before any arithmetic.
         */
        private BigDecimal balance;
        private BigDecimal amount;

        public String getCardNumber() {
            return cardNumber;
        }

        public BigDecimal getBalance() {
            return balance;
        }

        public BigDecimal getAmount() {
            return amount;
        }
    }
}
