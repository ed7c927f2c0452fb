/*
 * Applies a per-batch price to basket items that carry a product batch number with a configured
 * batch price. tryApply filters items through the session with a fresh group, then for each item
 * looks up the batch through the provider and attaches a price-type composite recording the
 * reduction from the current price. When the session's discount result is disabled, the pass only
 * probes: the first applicable item returns true and nothing is attached or registered. init
 * registers the strategy with the DiscountManager singleton.
 */
package cn.garravan.valririo.checkout.discount2;

import cn.garravan.valririo.checkout.discount.DiscountManager;
import cn.garravan.valririo.checkout.discount.DiscountSession;
import cn.garravan.valririo.checkout.discount.applied.AppliedDiscountManager;
import cn.garravan.valririo.checkout.promotion.ProductBatch;
import cn.garravan.valririo.checkout.provider.ProviderHolder;
import cn.garravan.valririo.checkout.util.DecimalUtils;
import cn.garravan.valririo.checkout.util.Md5Util;
import cn.garravan.valririo.checkout.vo.BasketItem;
import cn.garravan.valririo.checkout.vo.CalculateType;
import cn.garravan.valririo.checkout.vo.DiscountComposite;
import cn.garravan.valririo.checkout.vo.DiscountCompositeGroup;
import cn.garravan.valririo.checkout.vo.DiscountContext;
import cn.garravan.valririo.checkout.vo.DiscountModel;
import cn.garravan.valririo.checkout.vo.DiscountModelType;
import cn.garravan.valririo.checkout.vo.DiscountType;
import cn.garravan.valririo.checkout.vo.SubjectType;

import java.math.BigDecimal;
import java.util.List;

//计算批次价
public class BatchPriceDiscountCalculator implements DiscountStrategy {

    public void init() {
        DiscountManager.getInstance().register(this);
    }

    @Override
    public DiscountModelType getDiscountModelType() {
        return DiscountModelType.BATCH_PRICE_DISCOUNT;
    }

    /**
     * Builds a new model and group on every call, so applyDiscount and tryApply each work with
     * their own group instance.
     */
    public DiscountCompositeGroup createGroup(DiscountContext context) {
        DiscountModel model = new DiscountModel(getDiscountModelType());
        return new DiscountCompositeGroup(model);
    }

    //批次价处理
    @Override
    public List<BasketItem> applyDiscount(DiscountContext context, AppliedDiscountManager appliedDiscountManager, List<BasketItem> basketItems) {
        DiscountCompositeGroup group = createGroup(context);
        //将购物篮子中的每个商品添加应用到组合组中
        return appliedDiscountManager.getSession().filterItemsByGroup(basketItems, group);
    }

    //尝试应用批次价
    @Override
    public boolean tryApply(DiscountContext context, DiscountSession session) {
        List<BasketItem> discountBasketItems = applyDiscount(context, session.getDiscountResult(), session.getBasketItems());
        if (discountBasketItems.isEmpty()) {
            return false;
        }
        boolean isSuccess = false;
        DiscountCompositeGroup group = createGroup(context);
        //组合组的使用次数加 1
        group.addUseCount(1);
        for (BasketItem basketItem : discountBasketItems) {
            if (applyBatchPrice(context, session, group, basketItem)) {
                // In probe mode the first applicable item settles the answer, and the method
                // returns without adding the group to the session.
                if (!session.getDiscountResult().getEnabled()) {
                    return true;
                }
                isSuccess = true;
            }
        }
        // The group is registered only when at least one item received a composite.
        if (isSuccess && session.getDiscountResult().getEnabled()) {
            session.addCompositeGroup(group);
        }
        return isSuccess;
    }

    //给调整过的商品，以批次价计算，应用该折扣到商品上
    private boolean applyBatchPrice(DiscountContext context, DiscountSession session, DiscountCompositeGroup group, BasketItem basketItem) {
        // An item is skipped when it has no batch number, already carries this model, has no batch
        // record for the user, discount date and product, or has a batch without a price.
        if (Md5Util.isNullOrEmpty(basketItem.getProductBatchNo())) {
            return false;
        }
        if (basketItem.hasDiscountModel(group.getDiscountModel())) {
            return false;
        }
        //查找商品是否有批次价
        ProductBatch findBatch = ProviderHolder.getProvider().findProductBatch(context.getUserId(), context.getDiscountDate2(), basketItem.getProductUid(), basketItem.getProductBatchNo());
        if (findBatch == null) {
            return false;
        }
        if (findBatch.getBatchPrice() == null) {
            return false;
        }
        // Probe mode returns here, before any amount is computed or any composite is created.
        if (!session.getDiscountResult().getEnabled()) {
            return true;
        }
        BigDecimal credentialMoney = basketItem.getTotalMoney(group.getDiscountModel(), null, SubjectType.Goods);
        BigDecimal credentialPrice = basketItem.getTotalPrice(group.getDiscountModel(), null, SubjectType.Goods);

        BigDecimal quantity = basketItem.getQuantity();

        BigDecimal batchPrice = findBatch.getBatchPrice();//将商品金额和数量相乘，计算出批次价的总金额
        // With current price 10, quantity 3 and current money 30, a batch price of 8.50 gives
        // batch money 25.50 before roundMoneyByRule, a price reduction of 1.50 and a money
        // reduction of 4.50.
        BigDecimal batchMoney = DecimalUtils.roundMoneyByRule(batchPrice.multiply(quantity));
        BigDecimal discountPrice = credentialPrice.subtract(batchPrice);//原价减去批次价
        BigDecimal discountMoney = credentialMoney.subtract(batchMoney);//计算减去批次价后，获得折扣金额
        // Discount is batch price over current price as a percent, e.g. 8.50 / 10 × 100 = 85; a
        // zero current price gives hundred so the division never runs. This ratio is multiplied
        // by 100, like the customer-price path.
        BigDecimal discount = credentialPrice.compareTo(BigDecimal.ZERO) == 0 ? DecimalUtils.hundred : DecimalUtils.roundEightDecimals(batchPrice.multiply(DecimalUtils.hundred).divide(credentialPrice, DecimalUtils.divisionScale, 4));//计算批次价和原价的比率，得到折扣

        DiscountComposite oneComposite = new DiscountComposite(group, basketItem);
        oneComposite.setDiscountType(DiscountType.BATCH_PRICE_DISCOUNT);//设置折扣类型为批次价
        oneComposite.setCalculateType(CalculateType.Price);
        oneComposite.setSubjectType(SubjectType.Goods);
        oneComposite.setQuantity(quantity);
        oneComposite.setDiscount(discount);
        oneComposite.setDiscountPrice(discountPrice);
        oneComposite.setDiscountMoney(discountMoney);
        oneComposite.setCredentialPrice(credentialPrice);
        oneComposite.setCredentialMoney(credentialMoney);
        basketItem.addDiscountComposite(oneComposite);//将折扣组合添加到商品中
        return true;
    }
}
