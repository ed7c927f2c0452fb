/*
 * Describes one product line of a returns or receiving order: product identity, category and
 * attribute strings, unit data with a nested list of unit-exchange entries, and several quantity
 * columns. equals and hashCode define identity from the id, product and unit fields only, so
 * quantities, sell price, area and stock position never affect equality. The quantity fields feed
 * getDiffQty and getDiffGifQty, which subtract what was already received and what is being entered
 * now from the ordered amounts, and getSumDiff adds those two results.
 */
package cn.valririo.www.mo.warehose;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;
import java.util.Objects;

public class ReturnsOrderItem implements Serializable {
    /**
     * splitId and splitItemId are primitive longs that default to 0 and are the first fields
     * equals compares.
     */
    private long splitId;
    private long splitItemId;
    private long productUserId;
    private long productUid;
    private String productName;
    private String productBarcode;
    private long productCategoryUid;
    private String productCategoryName;
    private String productAttribute1;
    private String productAttribute2;
    private String productAttribute4;
    private String productAttribute5;
    private String productAttribute6;
    private String productAttribute7;
    private String productAttribute8;
    /**
     * Defaults to ZERO, but the setter accepts null; this price takes no part in equals or
     * hashCode.
     */
    private BigDecimal productSellPrice = BigDecimal.ZERO;
    private String productUnitBaseName;
    /**
     * Null until set; the getter returns the stored list itself.
     */
    private List<ProductUnitExchangeList> productUnitExchangeList;
    /**
     * Ordered amounts, regular and gift; with the received and current-entry fields below they are
     * the inputs of the diff methods, which subtract without null checks, so these should stay
     * non-null.
     */
    private BigDecimal quantity = BigDecimal.ZERO;
    private BigDecimal giftUnitQuantity = BigDecimal.ZERO;
    private BigDecimal receiptQuanity = BigDecimal.ZERO;//POS传参，接口字段是receiptQuanity
    private BigDecimal receiptGiftQuanity = BigDecimal.ZERO;//POS传参，接口字段是receiptGiftQuanity
    private long productUnitUid;
    /**
     * No default, so it starts null; equals compares it with Objects.equals, so two null prices
     * count as equal.
     */
    private BigDecimal productUnitPrice;//企业变价
    /**
     * 拆分商品所在库区
     * */
    private String stockPosition;

    /**
     * Boxed Long starting at 0L; setProductAreaUid can store null, and the value takes no part in
     * equality.
     */
    private Long productAreaUid = 0L;
    private String productAreaName;

    /**采购单专用*/
    private BigDecimal currentFlowInQty = BigDecimal.ZERO;//最大允许输入的数量
    private BigDecimal currentFlowInGifQty = BigDecimal.ZERO;//最大允许输入的赠品数量

    /**
     * Stock position is kept out of equals and hashCode, so two items in different positions can
     * be equal.
     */
    public String getStockPosition() {
        return stockPosition;
    }

    public void setStockPosition(String stockPosition) {
        this.stockPosition = stockPosition;
    }

    public Long getProductAreaUid() {
        return productAreaUid;
    }

    public void setProductAreaUid(Long productAreaUid) {
        this.productAreaUid = productAreaUid;
    }

    /**
     * Two items are equal only when every identity field matches: the six long ids (split, split
     * item, product user, product, category and unit) are checked first with !=, then name and
     * barcode, then category name, the attribute strings, base unit name and unit price.
     * Quantities, sell price, area, stock position and the exchange list are ignored, so items
     * that differ only in amounts compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof rather than a class check, so a subclass instance can equal a plain
        // ReturnsOrderItem.
        if (!(o instanceof ReturnsOrderItem)) return false;
        ReturnsOrderItem item = (ReturnsOrderItem) o;

        if (getSplitId() != item.getSplitId()) return false;
        if (getSplitItemId() != item.getSplitItemId()) return false;
        if (getProductUserId() != item.getProductUserId()) return false;
        if (getProductUid() != item.getProductUid()) return false;
        if (getProductCategoryUid() != item.getProductCategoryUid()) return false;
        if (getProductUnitUid() != item.getProductUnitUid()) return false;
        // productName and productBarcode are compared with String.equals on this item's value, so
        // both must be non-null here; the later strings use Objects.equals and may be null on
        // either side.
        if (!getProductName().equals(item.getProductName())) return false;
        if (!getProductBarcode().equals(item.getProductBarcode())) return false;
        if (!Objects.equals(getProductCategoryName(), item.getProductCategoryName()))
            return false;
        if (!Objects.equals(getProductAttribute1(), item.getProductAttribute1()))
            return false;
        if (!Objects.equals(getProductAttribute2(), item.getProductAttribute2()))
            return false;
        if (!Objects.equals(getProductAttribute4(), item.getProductAttribute4()))
            return false;
        if (!Objects.equals(getProductAttribute5(), item.getProductAttribute5()))
            return false;
        if (!Objects.equals(getProductAttribute6(), item.getProductAttribute6()))
            return false;
        if (!Objects.equals(getProductAttribute7(), item.getProductAttribute7()))
            return false;
        if (!Objects.equals(getProductAttribute8(), item.getProductAttribute8()))
            return false;
        if (!Objects.equals(getProductUnitBaseName(), item.getProductUnitBaseName()))
            return false;
        return Objects.equals(getProductUnitPrice(), item.getProductUnitPrice());
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, so equal items always share a hash code,
        // which keeps HashSet and HashMap lookups consistent with equals. Changing any of these
        // fields after an item is placed in a hash collection makes it unreachable there.
        return Objects.hash(getSplitId(), getSplitItemId(), getProductUserId(), getProductUid(), getProductName(), getProductBarcode(), getProductCategoryUid(), getProductCategoryName(), getProductAttribute1(), getProductAttribute2(), getProductAttribute4(), getProductAttribute5(), getProductAttribute6(), getProductAttribute7(), getProductAttribute8(), getProductUnitBaseName(), getProductUnitUid(), getProductUnitPrice());
    }

    public void setSplitId(long splitId) {
        this.splitId = splitId;
    }

    public long getSplitId() {
        return splitId;
    }

    public void setSplitItemId(long splitItemId) {
        this.splitItemId = splitItemId;
    }

    public long getSplitItemId() {
        return splitItemId;
    }

    public void setProductUserId(long productUserId) {
        this.productUserId = productUserId;
    }

    public long getProductUserId() {
        return productUserId;
    }

    public void setProductUid(long productUid) {
        this.productUid = productUid;
    }

    public long getProductUid() {
        return productUid;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductBarcode(String productBarcode) {
        this.productBarcode = productBarcode;
    }

    public String getProductBarcode() {
        return productBarcode;
    }

    public void setProductCategoryUid(long productCategoryUid) {
        this.productCategoryUid = productCategoryUid;
    }

    public long getProductCategoryUid() {
        return productCategoryUid;
    }

    public void setProductCategoryName(String productCategoryName) {
        this.productCategoryName = productCategoryName;
    }

    public String getProductCategoryName() {
        return productCategoryName;
    }

    public void setProductAttribute1(String productAttribute1) {
        this.productAttribute1 = productAttribute1;
    }

    public String getProductAttribute1() {
        return productAttribute1;
    }

    public void setProductAttribute2(String productAttribute2) {
        this.productAttribute2 = productAttribute2;
    }

    public String getProductAttribute2() {
        return productAttribute2;
    }

    public void setProductAttribute4(String productAttribute4) {
        this.productAttribute4 = productAttribute4;
    }

    public String getProductAttribute4() {
        return productAttribute4;
    }

    public void setProductAttribute5(String productAttribute5) {
        this.productAttribute5 = productAttribute5;
    }

    public String getProductAttribute5() {
        return productAttribute5;
    }

    public void setProductAttribute6(String productAttribute6) {
        this.productAttribute6 = productAttribute6;
    }

    public String getProductAttribute6() {
        return productAttribute6;
    }

    public void setProductAttribute7(String productAttribute7) {
        this.productAttribute7 = productAttribute7;
    }

    public String getProductAttribute7() {
        return productAttribute7;
    }

    public void setProductAttribute8(String productAttribute8) {
        this.productAttribute8 = productAttribute8;
    }

    public String getProductAttribute8() {
        return productAttribute8;
    }

    public void setProductSellPrice(BigDecimal productSellPrice) {
        this.productSellPrice = productSellPrice;
    }

    public BigDecimal getProductSellPrice() {
        return productSellPrice;
    }

    public void setProductUnitBaseName(String productUnitBaseName) {
        this.productUnitBaseName = productUnitBaseName;
    }

    public String getProductUnitBaseName() {
        return productUnitBaseName;
    }

    public void setProductUnitExchangeList(List<ProductUnitExchangeList> productUnitExchangeList) {
        this.productUnitExchangeList = productUnitExchangeList;
    }

    public List<ProductUnitExchangeList> getProductUnitExchangeList() {
        return productUnitExchangeList;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    public BigDecimal getGiftUnitQuantity() {
        return giftUnitQuantity;
    }

    public void setGiftUnitQuantity(BigDecimal giftUnitQuantity) {
        this.giftUnitQuantity = giftUnitQuantity;
    }

    public BigDecimal getReceiptQuanity() {
        return receiptQuanity;
    }

    public void setReceiptQuanity(BigDecimal receiptQuanity) {
        this.receiptQuanity = receiptQuanity;
    }

    public BigDecimal getReceiptGiftQuanity() {
        return receiptGiftQuanity;
    }

    public void setReceiptGiftQuanity(BigDecimal receiptGiftQuanity) {
        this.receiptGiftQuanity = receiptGiftQuanity;
    }

    public void setProductUnitUid(long productUnitUid) {
        this.productUnitUid = productUnitUid;
    }

    public long getProductUnitUid() {
        return productUnitUid;
    }

    public void setProductUnitPrice(BigDecimal productUnitPrice) {
        this.productUnitPrice = productUnitPrice;
    }

    public BigDecimal getProductUnitPrice() {
        return productUnitPrice;
    }

    public BigDecimal getCurrentFlowInQty() {
        return currentFlowInQty;
    }

    public void setCurrentFlowInQty(BigDecimal currentFlowInQty) {
        this.currentFlowInQty = currentFlowInQty;
    }

    public BigDecimal getCurrentFlowInGifQty() {
        return currentFlowInGifQty;
    }

    public void setCurrentFlowInGifQty(BigDecimal currentFlowInGifQty) {
        this.currentFlowInGifQty = currentFlowInGifQty;
    }

    /**
     * 待上架数量
     * */
    public BigDecimal getDiffQty(){
       // Computed as quantity minus receiptQuanity minus currentFlowInQty, e.g. 10 - 3 - 2 = 5; it
       // can go negative, and all three fields must be non-null or the subtraction throws
       // NullPointerException.
       return quantity.subtract(receiptQuanity).subtract(currentFlowInQty);
    }

    /**
     * Gift counterpart of getDiffQty: giftUnitQuantity minus receiptGiftQuanity minus
     * currentFlowInGifQty, e.g. 4 - 1 - 1 = 2, with the same non-null requirement.
     */
    public BigDecimal getDiffGifQty(){
        return giftUnitQuantity.subtract(receiptGiftQuanity).subtract(currentFlowInGifQty);
    }

    /**
     * Sums the regular and gift differences, e.g. 5 + 2 = 7; a negative part reduces the total
     * rather than being clamped.
     */
    public BigDecimal getSumDiff(){
        return getDiffQty().add(getDiffGifQty());
    }

    public String getProductAreaName() {
        return productAreaName;
    }

    public void setProductAreaName(String productAreaName) {
        this.productAreaName = productAreaName;
    }

    /**
     * Non-static inner class, so each exchange entry holds a reference to its enclosing
     * ReturnsOrderItem and can only be created through one; serializing an entry also writes that
     * item.
     */
    public class ProductUnitExchangeList implements Serializable {
        private long id;
        private long userId;
        private long productUid;
        private long productUnitUid;
        private String productUnitName;
        private String productUnitTxtUid;
        /**
         * No default, so null until set; this class stores the figure but never applies it in a
         * conversion.
         */
        private BigDecimal exchangeQuantity;//当前单位与基础单位的转换系数（m）
        /**
         * isBase, enable and isRequest are raw int flags with no range check or interpretation
         * here.
         */
        private int isBase;
        private int enable;
        private int isRequest;
        private BigDecimal unitQuantity;//当前单位与基础单位的转换系数（n）
        /**
         * Stored as given; nothing here derives it from the other unit fields.
         */
        private BigDecimal baseUnitQuantity;//基础单位的库存数量

        public void setProductUnitName(String productUnitName) {
            this.productUnitName = productUnitName;
        }

        public String getProductUnitName() {
            return productUnitName;
        }

        public void setProductUnitTxtUid(String productUnitTxtUid) {
            this.productUnitTxtUid = productUnitTxtUid;
        }

        public String getProductUnitTxtUid() {
            return productUnitTxtUid;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getId() {
            return id;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public long getUserId() {
            return userId;
        }

        public void setProductUid(long productUid) {
            this.productUid = productUid;
        }

        public long getProductUid() {
            return productUid;
        }

        public void setProductUnitUid(long productUnitUid) {
            this.productUnitUid = productUnitUid;
        }

        public long getProductUnitUid() {
            return productUnitUid;
        }

        public void setExchangeQuantity(BigDecimal exchangeQuantity) {
            this.exchangeQuantity = exchangeQuantity;
        }

        public BigDecimal getExchangeQuantity() {
            return exchangeQuantity;
        }

        public void setIsBase(int isBase) {
            this.isBase = isBase;
        }

        public int getIsBase() {
            return isBase;
        }

        public void setEnable(int enable) {
            this.enable = enable;
        }

        public int getEnable() {
            return enable;
        }

        public void setIsRequest(int isRequest) {
            this.isRequest = isRequest;
        }

        public int getIsRequest() {
            return isRequest;
        }

        public void setUnitQuantity(BigDecimal unitQuantity) {
            this.unitQuantity = unitQuantity;
        }

        public BigDecimal getUnitQuantity() {
            return unitQuantity;
        }

        public void setBaseUnitQuantity(BigDecimal baseUnitQuantity) {
            this.baseUnitQuantity = baseUnitQuantity;
        }

        public BigDecimal getBaseUnitQuantity() {
            return baseUnitQuantity;
        }
    }
}
