/*
 * Describes a combo promotion built on PromotionBundle: name, price, external SKU code, options,
 * product list, and exclusive, enabled and repeatable flags. The only logic is getKind, which
 * turns the nullable usage count into an int with no gaps. The two lists start empty, so callers
 * can add to them without null checks unless a setter replaces them.
 */
package cn.garravan.valririo.checkout.promotion;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ComboRule extends PromotionBundle{
    private long uid;
    private String comboName;
    private BigDecimal comboPrice;
    private String thirdPartySkuCode;
    //不设置使用次数限制为Integer.MAX_VALUE
    private Integer couponUsageNum;
    /**
     * Starts as an empty list; setComboOptions swaps in the caller's list by reference, so later
     * changes the caller makes show up here.
     */
    private List<PromotionOption> comboOptions = new ArrayList<>();
    private boolean exclusive;
    /**
     * Defaults to ZERO, unlike comboPrice, which stays null until it is set.
     */
    private BigDecimal couponComboPrice = BigDecimal.ZERO;
    /**
     * New rules start enabled; exclusive and repeatable start false.
     */
    private boolean enabled = true;
    private boolean repeatable;

    private List<ComboProduct> comboProducts = new ArrayList<>();


    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public BigDecimal getComboPrice() {
        return comboPrice;
    }

    public void setComboPrice(BigDecimal comboPrice) {
        this.comboPrice = comboPrice;
    }

    public String getComboName() {
        return comboName;
    }

    public void setComboName(String comboName) {
        this.comboName = comboName;
    }

    public String getThirdPartySkuCode() {
        return thirdPartySkuCode;
    }

    public void setThirdPartySkuCode(String thirdPartySkuCode) {
        this.thirdPartySkuCode = thirdPartySkuCode;
    }

    public Integer getCouponUsageNum() {
        return couponUsageNum;
    }

    public void setCouponUsageNum(Integer couponUsageNum) {
        this.couponUsageNum = couponUsageNum;
    }

    /**
     * Returns the live list, so adding or removing options through it changes this rule.
     */
    public List<PromotionOption> getComboOptions() {
        return comboOptions;
    }

    public void setComboOptions(List<PromotionOption> comboOptions) {
        this.comboOptions = comboOptions;
    }

    public boolean isExclusive() {
        return exclusive;
    }

    public void setExclusive(boolean exclusive) {
        this.exclusive = exclusive;
    }

    public BigDecimal getCouponComboPrice() {
        return couponComboPrice;
    }

    public void setCouponComboPrice(BigDecimal couponComboPrice) {
        this.couponComboPrice = couponComboPrice;
    }

    /**
     * Overrides PromotionBundle and returns the usage count. For example, null gives 2147483647
     * and 3 gives 3.
     */
    @Override
    public int getKind() {
        return couponUsageNum == null ? Integer.MAX_VALUE : couponUsageNum;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isRepeatable() {
        return repeatable;
    }

    public void setRepeatable(boolean repeatable) {
        this.repeatable = repeatable;
    }
}
