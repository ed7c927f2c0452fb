/*
 * Holds one line of a sales ticket as a serializable bean. It carries the product's identity,
 * several price variants, quantity, discount and profit figures, and nested package, staff,
 * marketing-rule, discount and batch-cost data. Every method is a plain setter that stores its
 * argument unchanged, so no amount here is computed from another. A caller that sets quantity and
 * prices must also set totals such as TotalAmount, discountFee and payableAmount so that they
 * agree.
 */
package cn.valririo.www.ticket;

import cn.valririo.www.mo.MatchSceneMarketingRule;
import cn.valririo.www.mo.SdkDiscountDetail;
import cn.valririo.www.mo.SdkSaleGuider;
import cn.valririo.www.vo.ProductBatchCost;
import cn.valririo.www.vo.SdkProductPackageOption;
import cn.valririo.www.vo.TicketItemPackage;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 小票商品信息
 */
public class TicketItem implements Serializable {
    /**
     * Keeps previously serialized items readable after compatible edits to the class; changing
     * this value makes older serialized items fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 5692142125384161790L;
    /**
     * UId and the other capitalised fields are written without a this. prefix because their setter
     * parameters are lower-case; renaming such a field to match its parameter, e.g. uId, would
     * turn the assignment into a self-assignment that leaves the field unset.
     */
    private long UId;
    private String Name;
    private String Barcode;
    /**
     * BigDecimal fields start as null, not zero, and stay null unless a setter is called, so code
     * reading any amount must handle null.
     */
    private BigDecimal BuyPrice;
    private BigDecimal sellPrice;
    private BigDecimal originalPrice;
    private BigDecimal customerPrice; //会员价
    private BigDecimal taxFee; // 税费
    private BigDecimal Quantity;
    private BigDecimal Discount;
    private BigDecimal customerDiscount; //会员折扣
    /**
     * This flag and the other int flags, isGift and isNewlyProduct, accept any int; no range such
     * as 0 or 1 is enforced.
     */
    private int isCustomerDiscount;
    /**
     * Kept as a String, so setting it does no date parsing or format check.
     */
    private String Datetime;
    private BigDecimal TotalAmount;
    private BigDecimal totalProfit;
    /**
     * long ids default to 0 when never set, which cannot be told apart from an explicit 0.
     */
    private long itemUid;
    private long ProductUId;
    private long sourceUid;
    private int isGift;
    private String Remark;
    private long GroupUId;
    private String specCode;
    private long stockUid;
    private BigDecimal takeAwayFee;
    private long parentItemUid;
    private long orderItemId;
    /**
     * Must stay a Serializable type: a non-null value of a non-serializable class would make
     * serializing the whole item throw NotSerializableException.
     */
    private ItemStaff itemStaff;
    private String packageUid; //套餐Uid
    private TicketItemPackage itemPackage; //套餐详情
    /**
     * Each list setter keeps the caller's list reference rather than a copy, so later changes to
     * that list show through this item; null is accepted and stored as is.
     */
    private List<SdkProductPackageOption> packageOptions;
    private List<MatchSceneMarketingRule> marketingRules; //商品各种折扣信息
    /**
     * Stored separately from Quantity with no check that it stays at or below it.
     */
    private BigDecimal depositQuantity; //定金数量
    private List<SdkSaleGuider> saleGuiderList;
    private BigDecimal totalOriginalPriceWithTax; //总原价（含税）
    private BigDecimal discountFee; //折扣金额
    private BigDecimal payableAmount; //小计
    private int isNewlyProduct; //是否新品
    private List<String> tags; //商品标签
    private List<SdkDiscountDetail> discountDetails; //折扣列表
    private String cartId; //购物车Id
    /**
     * Independent of takeAwayFee; neither value is derived from the other here.
     */
    private BigDecimal takeAwayNum; // 外带数量
    private List<ProductBatchCost> batchCosts; //商品批次

    public void setUId(long uId) {
        UId = uId;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setBarcode(String barcode) {
        Barcode = barcode;
    }

    public void setBuyPrice(BigDecimal buyPrice) {
        BuyPrice = buyPrice;
    }

    public void setSellPrice(BigDecimal sellPrice) {
        this.sellPrice = sellPrice;
    }

    public void setOriginalPrice(BigDecimal originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setCustomerPrice(BigDecimal customerPrice) {
        this.customerPrice = customerPrice;
    }

    public void setTaxFee(BigDecimal taxFee) {
        this.taxFee = taxFee;
    }

    public void setQuantity(BigDecimal quantity) {
        Quantity = quantity;
    }

    public void setDiscount(BigDecimal discount) {
        Discount = discount;
    }

    public void setCustomerDiscount(BigDecimal customerDiscount) {
        this.customerDiscount = customerDiscount;
    }

    public void setIsCustomerDiscount(int isCustomerDiscount) {
        this.isCustomerDiscount = isCustomerDiscount;
    }

    public void setDatetime(String datetime) {
        Datetime = datetime;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        TotalAmount = totalAmount;
    }

    public void setTotalProfit(BigDecimal totalProfit) {
        this.totalProfit = totalProfit;
    }

    public void setItemUid(long itemUid) {
        this.itemUid = itemUid;

    }

    public void setProductUId(long productUId) {
        ProductUId = productUId;
    }

    public void setSaleGuiderList(List<SdkSaleGuider> saleGuiderList) {
        this.saleGuiderList = saleGuiderList;
    }

    public void setSourceUid(long sourceUid) {
        this.sourceUid = sourceUid;
    }

    public void setIsGift(int isGift) {
        this.isGift = isGift;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public void setGroupUId(long groupUId) {
        GroupUId = groupUId;
    }

    public void setSpecCode(String specCode) {
        this.specCode = specCode;
    }

    public void setStockUid(long stockUid) {
        this.stockUid = stockUid;
    }

    public void setTakeAwayFee(BigDecimal takeAwayFee) {
        this.takeAwayFee = takeAwayFee;
    }

    public void setParentItemUid(long parentItemUid) {
        this.parentItemUid = parentItemUid;
    }

    public void setOrderItemId(long orderItemId) {
        this.orderItemId = orderItemId;
    }

    public void setDiscountDetails(List<SdkDiscountDetail> discountDetails) {
        this.discountDetails = discountDetails;
    }

    public void setItemStaff(ItemStaff itemStaff) {
        this.itemStaff = itemStaff;
    }

    public void setPackageUid(String packageUid) {
        this.packageUid = packageUid;
    }

    public void setItemPackage(TicketItemPackage itemPackage) {
        this.itemPackage = itemPackage;
    }

    public void setBatchCosts(List<ProductBatchCost> batchCosts) {
        this.batchCosts = batchCosts;
    }

    public void setPackageOptions(List<SdkProductPackageOption> packageOptions) {
        this.packageOptions = packageOptions;
    }

    public void setMarketingRules(List<MatchSceneMarketingRule> marketingRules) {
        this.marketingRules = marketingRules;
    }

    public void setDepositQuantity(BigDecimal depositQuantity) {
        this.depositQuantity = depositQuantity;
    }

    public void setTotalOriginalPriceWithTax(BigDecimal totalOriginalPriceWithTax) {
        this.totalOriginalPriceWithTax = totalOriginalPriceWithTax;
    }

    public void setDiscountFee(BigDecimal discountFee) {
        this.discountFee = discountFee;
    }

    public void setPayableAmount(BigDecimal payableAmount) {
        this.payableAmount = payableAmount;
    }

    public void setIsNewlyProduct(int isNewlyProduct) {
        this.isNewlyProduct = isNewlyProduct;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public void setTakeAwayNum(BigDecimal takeAwayNum) {
        this.takeAwayNum = takeAwayNum;
    }

    /**
     * A static nested class holds no reference to the enclosing item, so it can be created and
     * serialized on its own.
     */
    public static class ItemStaff implements Serializable {
        private static final long serialVersionUID = 6497987480967490295L;
        private String jobNumber;

        /**
         * Any string, including null or empty, is stored without validation.
         */
        public void setJobNumber(String jobNumber) {
            this.jobNumber = jobNumber;
        }
    }
}
