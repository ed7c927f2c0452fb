/*
 * Carries the data for creating or updating a returns stock order: header fields for the operation
 * type, supplier, merchant, product area, remarks, operator and review flag, plus a list of Item
 * lines with product, quantities and unit pricing. The class only stores values; the id and code
 * conventions given in the field comments are not enforced here, so callers must supply consistent
 * combinations.
 */
package cn.valririo.www.mo.warehose;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class ReturnsStockOrder implements Serializable {
    /**
     * Fields are package-private, so same-package classes such as SaleStockOrder can read them
     * directly as well as through the accessors.
     */
    long id;//id, 必填，id和供应商id两个id必须对应，如果id为0或不传会生成新单
    int opType;//操作类型 1：暂存 2：确认 3：重新确认
    long supplierUid;//供应商id
    long enterpriseUid;//开通收银平台的供应商对应的商家id/自提点时enterpriseUid传-1
    /**
     * The only boxed header field: it starts null, unlike the primitive fields that start at 0.
     */
    Long ProductAreaUid;//商品库区id/零售退货错传-1 0为无库区
    String remarks;//采购单备注
    long cashierUid;//操作人id, 自提点操作时传-1,商家操作时传负的商家uid,其他员工无限制
    int needCorfirm;//是否需要审核标识 1：不需要（2：确认 3：重新确认强制变成1）    2：需要

    /**
     * Null until setItems is called; the stored list reference is returned as is.
     */
    List<Item> items;

    public List<Item> getItems() {
        return items;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getEnterpriseUid() {
        return enterpriseUid;
    }

    public void setEnterpriseUid(long enterpriseUid) {
        this.enterpriseUid = enterpriseUid;
    }

    public long getSupplierUid() {
        return supplierUid;
    }

    public void setSupplierUid(long supplierUid) {
        this.supplierUid = supplierUid;
    }

    public Long getProductAreaUid() {
        return ProductAreaUid;
    }

    public void setProductAreaUid(Long productAreaUid) {
        ProductAreaUid = productAreaUid;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public int getOpType() {
        return opType;
    }

    public void setOpType(int opType) {
        this.opType = opType;
    }

    public long getCashierUid() {
        return cashierUid;
    }

    public void setCashierUid(long cashierUid) {
        this.cashierUid = cashierUid;
    }

    public int getNeedCorfirm() {
        return needCorfirm;
    }

    public void setNeedCorfirm(int needCorfirm) {
        this.needCorfirm = needCorfirm;
    }

    /**
     * Static nested class, so lines can be created without an outer order.
     */
    public static class Item {
        private long id;//如果id为0，或者不存在，标识新增
        private long productUid;
        /**
         * quantity and giftUnitQuantity have no default and start null, unlike the ZERO defaults
         * used in ReturnsOrderItem.
         */
        private BigDecimal quantity;
        private BigDecimal giftUnitQuantity;
        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getProductUid() {
            return productUid;
        }

        public void setProductUid(long productUid) {
            this.productUid = productUid;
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
        /**
         * Declared after the accessors above but part of the same line record; productUnitPrice
         * starts null.
         */
        private String productUnitName;//单位名称
        private BigDecimal productUnitPrice;//当前单位对应的单价

        public String getProductUnitName() {
            return productUnitName;
        }

        public void setProductUnitName(String productUnitName) {
            this.productUnitName = productUnitName;
        }

        public BigDecimal getProductUnitPrice() {
            return productUnitPrice;
        }

        public void setProductUnitPrice(BigDecimal productUnitPrice) {
            this.productUnitPrice = productUnitPrice;
        }
    }
}
