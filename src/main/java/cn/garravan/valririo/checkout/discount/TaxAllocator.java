/*
 * Splits tax across basket items and, when enabled, the service fee, working separately for each
 * tax rate. The constructor reads whether amounts already include tax and whether the base is the
 * original price. distributeTax resets every item's tax and the session's tax adjustment to zero
 * while grouping, so items with a null or zero rate are left at zero. Within each group the tax is
 * computed once on the summed base and split back over the members, with the remainder going to
 * the member reached last. The service fee joins a group through a small wrapper, and its share is
 * written to the session's tax adjustment instead of to an item.
 */
package cn.garravan.valririo.checkout.discount;

import cn.garravan.valririo.checkout.util.BasketCalculator;
import cn.garravan.valririo.checkout.vo.BasketItem;
import cn.garravan.valririo.checkout.vo.DiscountContext;
import cn.garravan.valririo.checkout.vo.DiscountSwitch;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 税费分摊
 */
public class TaxAllocator {

    private DiscountContext context;
    private DiscountSession result;

    public TaxAllocator(DiscountContext context, DiscountSession result) {
        this.context = context;
        this.result = result;

        // 金额是否已含税费
        this.isContainsTaxFee = context.isContainsTaxFee();

        // 计算品牌参数的税费：税费是否按原价
        this.taxOnOriginalPrice = DiscountSwitch.openTaxByOriginal(context.getUserId());
    }

    /**
     * 按税率分组，分摊商品和服务费的税费
     */
    public void distributeTax() {
        // BigDecimal keys use equals, which compares scale, so rates such as 6 and 6.00 end up in
        // separate groups.
        Map<BigDecimal, List<Object>> taxGroups = new HashMap<>();
        collectItemTaxGroups(taxGroups);
        collectServiceFeeTaxGroup(taxGroups);
        if (taxGroups.isEmpty()) {
            return;
        }
        for (Map.Entry<BigDecimal, List<Object>> entry : taxGroups.entrySet()) {
            BigDecimal taxRate = entry.getKey();
            List<Object> taxFeeItems = entry.getValue();
            distributeTaxGroup(taxRate, taxFeeItems);
        }
    }

    private void distributeTaxGroup(BigDecimal taxRate, List<Object> taxFeeItems) {
        BigDecimal sumTax = sumTaxBase(taxFeeItems);
        // The group tax is computed on the summed base. Walking backwards, the member whose base
        // equals the remaining sum takes the remaining tax, so the members' taxes add up to the
        // group figure. Example: bases 100 and 50 give the 50 its own split, and the 100 gets the
        // group tax minus that split.
        BigDecimal recentTax = BasketCalculator.splitTaxAmount(isContainsTaxFee, sumTax, taxRate);
        for (int i = taxFeeItems.size() - 1; i >= 0; i--) {
            Object object = taxFeeItems.get(i);
            BigDecimal currTaxBase = getTaxBase(object);
            BigDecimal currTax;
            if (sumTax.compareTo(currTaxBase) == 0) {
                currTax = recentTax;
            } else {
                currTax = BasketCalculator.splitTaxAmount(isContainsTaxFee, currTaxBase, taxRate);
            }
            setItemTax(object, currTax);
            sumTax = sumTax.subtract(currTaxBase);
            recentTax = recentTax.subtract(currTax);
        }
    }

    private void setItemTax(Object object, BigDecimal currTax) {
        if (object instanceof BasketItem) {
            ((BasketItem) object).setTax(currTax);
        } else if (object instanceof ServiceFeeItem) {
            // Only one service fee entry is ever added, so it is stored on the session rather than
            // on an item.
            result.setTaxAdjustment(currTax);
        }
    }

    private BigDecimal getTaxBase(Object object) {
        BigDecimal taxBase = BigDecimal.ZERO;
        if (object instanceof BasketItem) {
            BasketItem productItem = (BasketItem) object;
            // The base is either the full original money or the basket amount, depending on the
            // switch read in the constructor.
            if (taxOnOriginalPrice) {
                taxBase = productItem.getTotalOriginalMoney(null, null, null);
            } else {
                taxBase = productItem.getTotalBasketAmount();
            }
        } else if (object instanceof ServiceFeeItem) {
            ServiceFeeItem serviceFeeItem = (ServiceFeeItem) object;
            taxBase = serviceFeeItem.getServiceFee();
        }
        return taxBase;
    }

    private BigDecimal sumTaxBase(List<Object> taxFeeItems) {
        BigDecimal taxBase = BigDecimal.ZERO;
        for (Object object : taxFeeItems) {
            BigDecimal currTaxBase = getTaxBase(object);
            taxBase = taxBase.add(currTaxBase);
        }
        return taxBase;
    }

    private void collectItemTaxGroups(Map<BigDecimal, List<Object>> taxGroups) {
        // 商品税费
        for (BasketItem productItem : result.getBasketItems()) {
            // Cleared before the rate check, so an item whose rate is now null or zero does not
            // keep an old tax.
            productItem.setTax(BigDecimal.ZERO);    // 先清空
            BigDecimal taxRate = productItem.getTaxFeeRate();
            if (taxRate == null || taxRate.compareTo(BigDecimal.ZERO) == 0) {
                continue;
            }
            List<Object> list = taxGroups.get(taxRate);
            if (list == null) {
                list = new ArrayList<>();
                taxGroups.put(taxRate, list);
            }
            list.add(productItem);
        }
    }

    private void collectServiceFeeTaxGroup(Map<BigDecimal, List<Object>> taxGroups) {
        // 服务费
        result.setTaxAdjustment(BigDecimal.ZERO);
        // The adjustment has already been reset to zero at this point, even when the switch keeps
        // the service fee out of taxation.
        if (DiscountSwitch.serviceFeeLevyTax(context.getUserId())) {
            BigDecimal taxRate = context.getTaxFeeRate();
            if (taxRate == null || taxRate.compareTo(BigDecimal.ZERO) == 0) {
                return;
            }
            List<Object> list = taxGroups.get(taxRate);
            if (list == null) {
                list = new ArrayList<>();
                taxGroups.put(taxRate, list);
            }
            // Wrapped so it can share a list with basket items; getTaxBase and setItemTax tell the
            // two apart with instanceof.
            list.add(new ServiceFeeItem(result.getServiceFee()));
        }
    }

    // 是否含税费
    private boolean isContainsTaxFee;

    // 计算品牌参数的税费：是否按原价
    private boolean taxOnOriginalPrice;

    /** 定义服务费 */
    private class ServiceFeeItem {
        /** 服务费 */
        private BigDecimal serviceFee;

        /**
         * Holds the service fee value read when the groups were collected.
         */
        public ServiceFeeItem(BigDecimal serviceFee) {
            this.serviceFee = serviceFee;
        }

        public BigDecimal getServiceFee() {
            return serviceFee;
        }
    }
}
