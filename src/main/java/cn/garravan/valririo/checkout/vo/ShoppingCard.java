package cn.garravan.valririo.checkout.vo;

import cn.garravan.valririo.checkout.promotion.ShoppingCardRule;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 购物卡。The clone is shallow: the rule, bases and selection rule are shared with the original.
 * Cards are map keys by identity.
 */
public class ShoppingCard implements Serializable, Cloneable {
    private long uid;// 购物卡uid
    private long shoppingCardRuleUid;// 购物卡规则uid
    private ShoppingCardRule shoppingCardRule;// 购物卡规则
    private BigDecimal balance;// 余额
    private BigDecimal useAmount;// 使用面额
    private BigDecimal canUseAmount;// 可用面额
    private BigDecimal realUseAmount;// 实际抵扣金额
    private List<ShoppingCardBasis> shoppingCardBasiss = new ArrayList<>();// 可用分类
    private ShoppingCardProductSelectionRule selectionRule;// 可用商品范围，为空时按分类

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getShoppingCardRuleUid() {
        return shoppingCardRuleUid;
    }

    public void setShoppingCardRuleUid(long shoppingCardRuleUid) {
        this.shoppingCardRuleUid = shoppingCardRuleUid;
    }

    public ShoppingCardRule getShoppingCardRule() {
        return shoppingCardRule;
    }

    public void setShoppingCardRule(ShoppingCardRule shoppingCardRule) {
        this.shoppingCardRule = shoppingCardRule;
    }

    public BigDecimal getBalance() {
        return balance;
    }

    public void setBalance(BigDecimal balance) {
        this.balance = balance;
    }

    public BigDecimal getUseAmount() {
        return useAmount;
    }

    public void setUseAmount(BigDecimal useAmount) {
        this.useAmount = useAmount;
    }

    public BigDecimal getCanUseAmount() {
        return canUseAmount;
    }

    public void setCanUseAmount(BigDecimal canUseAmount) {
        this.canUseAmount = canUseAmount;
    }

    public BigDecimal getRealUseAmount() {
        return realUseAmount;
    }

    public void setRealUseAmount(BigDecimal realUseAmount) {
        this.realUseAmount = realUseAmount;
    }

    public List<ShoppingCardBasis> getShoppingCardBasiss() {
        return shoppingCardBasiss;
    }

    public void setShoppingCardBasiss(List<ShoppingCardBasis> shoppingCardBasiss) {
        this.shoppingCardBasiss = shoppingCardBasiss;
    }

    public ShoppingCardProductSelectionRule getSelectionRule() {
        return selectionRule;
    }

    public void setSelectionRule(ShoppingCardProductSelectionRule selectionRule) {
        this.selectionRule = selectionRule;
    }

    /**
     * Setting an amount on the clone leaves the original unchanged. However, shoppingCardBasiss is
     * the same list object, so adding a basis to the clone adds it to the original too. Because
     * cards are compared by identity, the clone is a separate map key from the original.
     */
    @Override
    public ShoppingCard clone() {
        ShoppingCard shoppingCard = null;
        try {
            // ShoppingCard implements Cloneable, so super.clone does not throw here and the catch
            // is not reached.
            shoppingCard = (ShoppingCard) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return shoppingCard;
    }
}
