/*
 * Describes one product disassembly: the source product and how much of it was used, its cost, the
 * cashier, the time, and the finished products it yields with their quantities and costs. Ids are
 * primitive longs exposed through boxed Long getters and setters, with extra setters that take
 * long. The nested FinishedProduct holds each output line.
 */
package cn.valririo.www.vo;

import java.math.BigDecimal;
import java.util.List;

/**
 * 商品拆解
 *
 */
public class ProductSeparateDto {

    //拆解商品id
    private long uid;

    //用户id
    private long cashierUid;

    //拆解成品总成本
    private BigDecimal totalBuyPrice;

    //被拆解商品
    private long beSeparateProductUid;

    //拆解消耗数量
    private BigDecimal useQuantity;

    //拆解商品成本
    private BigDecimal buyPrice;

    //拆解时间
    private String seperateDatatime;

    //拆解商品成品列表
    private List<FinishedProduct> finishedProductList;

    /**
     * One finished product from a disassembly, with its quantity, unit cost and whether it takes
     * part in cost splitting. joinBuyPriceCalculate is a boxed Integer and may be null.
     */
    public static class FinishedProduct {
        //成品id
        private long finishedProductUid;

        //成品数量
        private BigDecimal quantity;

        //成品成本
        private BigDecimal buyPrice;

        //成品总成本
        private BigDecimal totalBuyPrice;

        //是否参与分单成本计算
        private Integer joinBuyPriceCalculate;

        public Integer getJoinBuyPriceCalculate() {
            return joinBuyPriceCalculate;
        }

        public void setJoinBuyPriceCalculate(Integer joinBuyPriceCalculate) {
            this.joinBuyPriceCalculate = joinBuyPriceCalculate;
        }

        public Long getFinishedProductUid() {
            return finishedProductUid;
        }

        /**
         * Unboxes its argument into the long field, so passing null throws NullPointerException.
         */
        public void setFinishedProductUid(Long finishedProductUid) {
            this.finishedProductUid = finishedProductUid;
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
    }

    /**
     * Boxes the long field, so it never returns null, and an unset uid reads as 0.
     */
    public Long getUid() {
        return uid;
    }

    /**
     * Unboxes into the long field, so null throws NullPointerException. A primitive argument such
     * as setUid(5L) selects the long overload below instead.
     */
    public void setUid(Long uid) {
        this.uid = uid;
    }

    public Long getCashierUid() {
        return cashierUid;
    }

    public void setCashierUid(Long cashierUid) {
        this.cashierUid = cashierUid;
    }

    public Long getBeSeparateProductUid() {
        return beSeparateProductUid;
    }

    public void setBeSeparateProductUid(Long beSeparateProductUid) {
        this.beSeparateProductUid = beSeparateProductUid;
    }

    public BigDecimal getUseQuantity() {
        return useQuantity;
    }

    public void setUseQuantity(BigDecimal useQuantity) {
        this.useQuantity = useQuantity;
    }

    public BigDecimal getBuyPrice() {
        return buyPrice;
    }

    public void setBuyPrice(BigDecimal buyPrice) {
        this.buyPrice = buyPrice;
    }

    public List<FinishedProduct> getFinishedProductList() {
        return finishedProductList;
    }

    public void setFinishedProductList(List<FinishedProduct> finishedProductList) {
        this.finishedProductList = finishedProductList;
    }

    /**
     * Has the same effect as the Long overload but does no unboxing, so it cannot fail on null.
     */
    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setCashierUid(long cashierUid) {
        this.cashierUid = cashierUid;
    }

    public void setBeSeparateProductUid(long beSeparateProductUid) {
        this.beSeparateProductUid = beSeparateProductUid;
    }

    public BigDecimal getTotalBuyPrice() {
        return totalBuyPrice;
    }

    public void setTotalBuyPrice(BigDecimal totalBuyPrice) {
        this.totalBuyPrice = totalBuyPrice;
    }

    public String getSeperateDatatime() {
        return seperateDatatime;
    }

    /**
     * Stored as free text, and no date format is enforced.
     */
    public void setSeperateDatatime(String seperateDatatime) {
        this.seperateDatatime = seperateDatatime;
    }
}
