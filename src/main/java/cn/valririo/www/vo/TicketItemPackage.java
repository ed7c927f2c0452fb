/*
 * Describes a combo package line on a ticket: the promotion rule and combo group it comes from,
 * its name, uid, quantity, unit price, total sell price and an extension code. Two static
 * factories build it from either an SdkPromotionComboGroup or a ComboRule, reading the rule uid
 * and combo data from it and deriving the unit price by dividing sellPrice by qty. A third factory
 * sets only the two ids and the quantity. deepCopy produces a separate instance with the same
 * field values, and Gson maps most fields to capitalised JSON keys through @SerializedName.
 */
package cn.valririo.www.vo;

import cn.garravan.valririo.checkout.promotion.ComboRule;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;

public class TicketItemPackage implements Serializable {

    private static final long serialVersionUID = -3004825562160939571L;

    /**
     * Uid of the promotion rule the combo belongs to, exchanged in JSON under the key Id.
     */
    @SerializedName("Id")
    private long groupPromotionRuleUid;


    /**
     * 套餐组uid
     * long
     */
    @SerializedName("PromotionComboGroupUId")
    private long promotionComboGroupUId;

    /**
     * 套餐的uid
     */
    @SerializedName("Uid")
    private String uid;

    /**
     * 套餐名称
     */
    @SerializedName("Name")
    private String name;


    /**
     * 数量
     */
    @SerializedName("Qty")
    private BigDecimal qty;

    /**
     * 单价
     */
    @SerializedName("Price")
    private BigDecimal price;

    /**
     * 售价
     */
    @SerializedName("SellPrice")
    private BigDecimal sellPrice;

    /**
     * 拓展码
     */
    private String thirdPartySkuCode;

    /**
     * The only constructor takes the quantity, so every factory and deepCopy starts from it; all
     * other fields stay null or 0 until set.
     */
    public TicketItemPackage(BigDecimal qty) {
        this.qty = qty;
    }

    public long getGroupPromotionRuleUid() {
        return groupPromotionRuleUid;
    }

    public void setGroupPromotionRuleUid(long groupPromotionRuleUid) {
        this.groupPromotionRuleUid = groupPromotionRuleUid;
    }

    public long getPromotionComboGroupUId() {
        return promotionComboGroupUId;
    }

    public void setPromotionComboGroupUId(long promotionComboGroupUId) {
        this.promotionComboGroupUId = promotionComboGroupUId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public BigDecimal getQty() {
        return qty;
    }

    public void setQty(BigDecimal qty) {
        this.qty = qty;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public BigDecimal getSellPrice() {
        return sellPrice;
    }

    public void setSellPrice(BigDecimal sellPrice) {
        this.sellPrice = sellPrice;
    }

    public String getThirdPartySkuCode() {
        return thirdPartySkuCode;
    }

    public void setThirdPartySkuCode(String thirdPartySkuCode) {
        this.thirdPartySkuCode = thirdPartySkuCode;
    }

    public static TicketItemPackage createTicketItemPackage(SdkPromotionComboGroup comboGroup, BigDecimal qty, String uid, BigDecimal sellPrice) {
        // A null combo group is replaced by a fresh SdkPromotionComboGroup, so the reads below
        // call its getters instead of dereferencing null.
        if (comboGroup == null) {
            comboGroup = new SdkPromotionComboGroup();
        }
        long groupPromotionRuleUid = comboGroup.getSdkPromotionRule().getUid();
        long promotionComboGroupUId = comboGroup.getUid();
        String name = comboGroup.getComboName();

        TicketItemPackage ticketItemPackage = new TicketItemPackage(qty);
        ticketItemPackage.setGroupPromotionRuleUid(groupPromotionRuleUid);
        ticketItemPackage.setPromotionComboGroupUId(promotionComboGroupUId);
        ticketItemPackage.setName(name);
        ticketItemPackage.setSellPrice(sellPrice);
        // Unit price is sellPrice divided by qty, rounded half-up to two decimals: 10.00 over 3
        // gives 3.33 and 20.00 over 3 gives 6.67, so price times qty need not equal sellPrice
        // (3.33 x 3 = 9.99). Both must be non-null and qty non-zero, because BigDecimal.divide
        // throws ArithmeticException on a zero divisor.
        ticketItemPackage.setPrice(sellPrice.divide(qty, 2, RoundingMode.HALF_UP));
        ticketItemPackage.setUid(uid);
        ticketItemPackage.setThirdPartySkuCode(comboGroup.getThirdPartySkuCode());
        return ticketItemPackage;
    }

    /**
     * Works like the combo-group overload but reads the rule uid, combo uid, name and extension
     * code from a ComboRule; a null comboRule is not replaced here, so it throws
     * NullPointerException at the first getter call.
     */
    public static TicketItemPackage createTicketItemPackage(ComboRule comboRule, BigDecimal qty, String uid, BigDecimal sellPrice) {
        long groupPromotionRuleUid = comboRule.getPromotionRule().getUid();
        long promotionComboGroupUId = comboRule.getUid();
        String name = comboRule.getComboName();

        TicketItemPackage ticketItemPackage = new TicketItemPackage(qty);
        ticketItemPackage.setGroupPromotionRuleUid(groupPromotionRuleUid);
        ticketItemPackage.setPromotionComboGroupUId(promotionComboGroupUId);
        ticketItemPackage.setName(name);
        ticketItemPackage.setSellPrice(sellPrice);
        ticketItemPackage.setPrice(sellPrice.divide(qty, 2, RoundingMode.HALF_UP));
        ticketItemPackage.setUid(uid);
        ticketItemPackage.setThirdPartySkuCode(comboRule.getThirdPartySkuCode());
        return ticketItemPackage;
    }

    /**
     * Sets only the two ids and the quantity, leaving name, uid, price, sellPrice and extension
     * code null; no division happens, so a zero quantity is accepted here.
     */
    public static TicketItemPackage createTicketItemPackage(long groupPromotionRuleUid, long promotionComboGroupUId, BigDecimal qty) {
        TicketItemPackage ticketItemPackage = new TicketItemPackage(qty);
        ticketItemPackage.setGroupPromotionRuleUid(groupPromotionRuleUid);
        ticketItemPackage.setPromotionComboGroupUId(promotionComboGroupUId);
        return ticketItemPackage;
    }

    /**
     * Copies every field into a new instance through the constructor and setters. The BigDecimal
     * and String values are shared rather than cloned, and since both types are immutable, a later
     * setter call on either object leaves the other unchanged.
     */
    public TicketItemPackage deepCopy() {
        TicketItemPackage ticketItemPackage = new TicketItemPackage(qty);
        ticketItemPackage.setUid(uid);
        ticketItemPackage.setPromotionComboGroupUId(promotionComboGroupUId);
        ticketItemPackage.setGroupPromotionRuleUid(groupPromotionRuleUid);
        ticketItemPackage.setName(name);
        ticketItemPackage.setPrice(price);
        ticketItemPackage.setSellPrice(sellPrice);
        ticketItemPackage.setThirdPartySkuCode(thirdPartySkuCode);
        return ticketItemPackage;
    }


}
