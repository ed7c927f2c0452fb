package cn.valririo.www.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 按取餐口分单打印的内容
 */
public class H5SuperPrintContent implements Serializable {
    /**
     * Every value is a string, printed as given.
     */
    private String allCnt;
    private String company;
    private String datetime;
    private String deliveryType;
    private String discountAmount;
    private String markNo;
    private String orderNum;
    private String originalAmount;
    private String payment;
    /**
     * Items are grouped by window here, unlike the flat list of H5PrintProductItem in
     * H5PrintContent.
     */
    private List<WindowItem> printLists;
    private String takeMoney;

    public String getAllCnt() {
        return allCnt;
    }

    public String getCompany() {
        return company;
    }

    public String getDatetime() {
        return datetime;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public String getDiscountAmount() {
        return discountAmount;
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

    public List<WindowItem> getPrintLists() {
        return printLists;
    }

    public String getTakeMoney() {
        return takeMoney;
    }

    /**
     * 一个取餐口的商品
     */
    public static class WindowItem implements Serializable {
        private String windowName;
        /**
         * This window's items. It is null when absent.
         */
        private List<ProductItem> product;

        public String getWindowName() {
            return windowName;
        }

        public List<ProductItem> getProduct() {
            return product;
        }

        /**
         * A slimmer line than H5PrintProductItem: only name, attributes, price, count and total.
         */
        public static class ProductItem implements Serializable {
            private String productName;
            private String attributeName;
            private String price;
            /**
             * Count as text. It is not parsed or checked here.
             */
            private String num;
            private String totalAmount;

            public String getProductName() {
                return productName;
            }

            public String getAttributeName() {
                return attributeName;
            }

            public String getPrice() {
                return price;
            }

            public String getNum() {
                return num;
            }

            public String getTotalAmount() {
                return totalAmount;
            }
        }
    }
}
