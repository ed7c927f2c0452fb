/*
 * Holds one page of product-separation log records together with the paging values and sort key
 * that describe that page. The outer object carries currPage, pageSize, totalSize and sortBy
 * beside a list of ProductSeparateLog entries, and each entry carries its own list of LogItem
 * lines, giving a three-level tree of page, entries and lines. Both nested types are inner
 * classes, so code outside needs an existing ProductSeparateResult to create one, as in outer.new
 * ProductSeparateLog(). Every member is a plain field with a getter and setter; nothing is
 * computed, checked or defaulted, so object fields stay null and numeric fields 0 until set.
 */
package cn.valririo.www.vo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class ProductSeparateResult implements Serializable {

    /**
     * currPage, pageSize and totalSize are stored exactly as set; nothing here checks that
     * pageSize is positive or that currPage fits within totalSize, and a fresh object reads 0 for
     * all three.
     */
    private int currPage;

    private int pageSize;

    private int totalSize;

    /**
     * Null until setResult is called; getResult returns the very list passed in, so changes made
     * through either reference show in both.
     */
    private List<ProductSeparateLog> result;

    /**
     * Kept as a free string; its allowed values are not defined here.
     */
    private String sortBy;

    public void setCurrPage(int currPage) {
        this.currPage = currPage;
    }

    public int getCurrPage() {
        return currPage;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public List<ProductSeparateLog> getResult() {
        return result;
    }

    public void setResult(List<ProductSeparateLog> result) {
        this.result = result;
    }

    public void setSortBy(String sortBy) {
        this.sortBy = sortBy;
    }

    public String getSortBy() {
        return sortBy;
    }

    /**
     * One separation log entry; as an inner class it keeps a hidden reference to its enclosing
     * ProductSeparateResult, which is serialized along with the entry.
     */
    public class ProductSeparateLog implements Serializable {

        private int id;

        private int userId;

        private long uid;

        private long productUid;

        private long cashierUid;

        /**
         * Both timestamps are mutable java.util.Date objects that are stored and returned as the
         * same instance, so a caller that changes a returned Date changes this entry too.
         */
        private Date seperateDatatime;

        private Date dataTime;

        /**
         * useQuantity, buyPrice, totalBuyPrice and finalStock are set independently; nothing here
         * computes totalBuyPrice from quantity and price, so any such relation is kept by the code
         * that fills them.
         */
        private BigDecimal useQuantity;

        private BigDecimal buyPrice;

        private BigDecimal totalBuyPrice;

        private BigDecimal finalStock;

        /**
         * The item lines of this entry; null until setLogItemList is called, so code that iterates
         * it has to handle null.
         */
        private List<LogItem> logItemList;

        public void setLogItemList(List<LogItem> logItemList) {
            this.logItemList = logItemList;
        }

        public List<LogItem> getLogItemList() {
            return logItemList;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public int getUserId() {
            return userId;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }

        public long getUid() {
            return uid;
        }

        public void setProductUid(long productUid) {
            this.productUid = productUid;
        }

        public long getProductUid() {
            return productUid;
        }

        public void setCashierUid(long cashierUid) {
            this.cashierUid = cashierUid;
        }

        public long getCashierUid() {
            return cashierUid;
        }

        public void setSeperateDatatime(Date seperateDatatime) {
            this.seperateDatatime = seperateDatatime;
        }

        public Date getSeperateDatatime() {
            return seperateDatatime;
        }

        public void setDataTime(Date dataTime) {
            this.dataTime = dataTime;
        }

        public Date getDataTime() {
            return dataTime;
        }

        public void setUseQuantity(BigDecimal useQuantity) {
            this.useQuantity = useQuantity;
        }

        public BigDecimal getUseQuantity() {
            return useQuantity;
        }

        public void setBuyPrice(BigDecimal buyPrice) {
            this.buyPrice = buyPrice;
        }

        public BigDecimal getBuyPrice() {
            return buyPrice;
        }

        public void setTotalBuyPrice(BigDecimal totalBuyPrice) {
            this.totalBuyPrice = totalBuyPrice;
        }

        public BigDecimal getTotalBuyPrice() {
            return totalBuyPrice;
        }

        public void setFinalStock(BigDecimal finalStock) {
            this.finalStock = finalStock;
        }

        public BigDecimal getFinalStock() {
            return finalStock;
        }
    }

    /**
     * Also a non-static inner class, and like ProductSeparateLog it implements Serializable.
     */
    public class LogItem implements Serializable {
        private int id;

        private int userId;

        /**
         * Stored as a bare long; nothing here ties it to the uid of the ProductSeparateLog whose
         * logItemList holds this item.
         */
        private long productseparatelogUid;

        private long finishProductUid;

        /**
         * The five amounts may be null and none is derived from another here; for example
         * finalBuyPrice is not computed from totalBuyPrice and finalStock.
         */
        private BigDecimal quantity;

        private BigDecimal buyPrice;

        private BigDecimal totalBuyPrice;

        private BigDecimal finalStock;

        private BigDecimal finalBuyPrice;

        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public int getUserId() {
            return userId;
        }

        public void setProductseparatelogUid(long productseparatelogUid) {
            this.productseparatelogUid = productseparatelogUid;
        }

        public long getProductseparatelogUid() {
            return productseparatelogUid;
        }

        public void setFinishProductUid(long finishProductUid) {
            this.finishProductUid = finishProductUid;
        }

        public long getFinishProductUid() {
            return finishProductUid;
        }

        public BigDecimal getQuantity() {
            return quantity;
        }

        public void setQuantity(BigDecimal quantity) {
            this.quantity = quantity;
        }

        public BigDecimal getBuyPrice() {
            return buyPrice;
        }

        public void setBuyPrice(BigDecimal buyPrice) {
            this.buyPrice = buyPrice;
        }

        public BigDecimal getTotalBuyPrice() {
            return totalBuyPrice;
        }

        public void setTotalBuyPrice(BigDecimal totalBuyPrice) {
            this.totalBuyPrice = totalBuyPrice;
        }

        public BigDecimal getFinalStock() {
            return finalStock;
        }

        public void setFinalStock(BigDecimal finalStock) {
            this.finalStock = finalStock;
        }

        public BigDecimal getFinalBuyPrice() {
            return finalBuyPrice;
        }

        public void setFinalBuyPrice(BigDecimal finalBuyPrice) {
            this.finalBuyPrice = finalBuyPrice;
        }
    }

}
