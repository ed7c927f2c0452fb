/*
 * Applies a fixed-combo promotion: a rule lists option groups of products, and each time the
 * basket can supply every group, one unit of the combo is priced at the rule's combo cost.
 * loadPromotions first trims each rule to the products found in the basket or bound by an
 * expectation, and matchBasketItems narrows the basket items. checkDiscount then matches combo
 * units one at a time against a per-product pool of usable items. Each matched unit gets a pass
 * product, privilege card item and coupon decision, is merged into an identical earlier unit, and
 * consumes usable quantity, so later units see less stock. When the chain proceeds, matched items
 * are split and reordered, and the discount is shared out proportionally, with rounding remainders
 * left on the last package and item.
 */
package cn.garravan.valririo.checkout.discount.redemption;

import cn.garravan.valririo.checkout.discount.DiscountCalculator;
import cn.garravan.valririo.checkout.discount.DiscountManager;
import cn.garravan.valririo.checkout.discount.DiscountSession;
import cn.garravan.valririo.checkout.discount.SortOrder;
import cn.garravan.valririo.checkout.discount.applied.AppliedDiscountManager;
import cn.garravan.valririo.checkout.discount.chain.DiscountProcessState;
import cn.garravan.valririo.checkout.discount.filter.AbstractPromotionDiscount;
import cn.garravan.valririo.checkout.cache.QueryCondition;
import cn.garravan.valririo.checkout.provider.ProviderHolder;
import cn.garravan.valririo.checkout.promotion.Coupon2;
import cn.garravan.valririo.checkout.promotion.ComboProduct;
import cn.garravan.valririo.checkout.promotion.ComboRule;
import cn.garravan.valririo.checkout.promotion.PassProduct;
import cn.garravan.valririo.checkout.promotion.PromotionBundle;
import cn.garravan.valririo.checkout.promotion.PromotionOption;
import cn.garravan.valririo.checkout.util.BasketCalculator;
import cn.garravan.valririo.checkout.util.DecimalUtils;
import cn.garravan.valririo.checkout.util.Md5Util;
import cn.garravan.valririo.checkout.vo.BasketItem;
import cn.garravan.valririo.checkout.vo.CalculateType;
import cn.garravan.valririo.checkout.vo.CustomerPrivilegeCard;
import cn.garravan.valririo.checkout.vo.CustomerPrivilegeCardItem;
import cn.garravan.valririo.checkout.vo.CustomerPrivilegeLimit;
import cn.garravan.valririo.checkout.vo.DiscountComposite;
import cn.garravan.valririo.checkout.vo.DiscountCompositeGroup;
import cn.garravan.valririo.checkout.vo.DiscountContext;
import cn.garravan.valririo.checkout.vo.DiscountMode;
import cn.garravan.valririo.checkout.vo.DiscountModel;
import cn.garravan.valririo.checkout.vo.DiscountModelType;
import cn.garravan.valririo.checkout.vo.DiscountSwitch;
import cn.garravan.valririo.checkout.vo.DiscountType;
import cn.garravan.valririo.checkout.vo.ExpectedCustomerPassProduct;
import cn.garravan.valririo.checkout.vo.ExpectedMatchedRuleItem;
import cn.garravan.valririo.checkout.vo.ExpectedMatchingBasketItem;
import cn.garravan.valririo.checkout.vo.ExpectedMatchingBindItem;
import cn.garravan.valririo.checkout.vo.ExpectedMatchingRuleItem;
import cn.garravan.valririo.checkout.vo.PromotionComboGroupMatch;
import cn.garravan.valririo.checkout.vo.PromotionComboMatch;
import cn.garravan.valririo.checkout.vo.PromotionComboPackageMatch;
import cn.garravan.valririo.checkout.vo.PromotionReason;
import cn.garravan.valririo.checkout.vo.PromotionReasonType;
import cn.garravan.valririo.checkout.vo.SelectPassProduct;
import cn.garravan.valririo.checkout.vo.SelectPrivilegeCardItem;
import cn.garravan.valririo.checkout.vo.SubjectType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 固定组合
 */
public class ComboPromotionDiscount extends AbstractPromotionDiscount {

    /**
     * Per-call state for checkDiscount. The pass product and card item lists start null, are
     * loaded on the first assignPassProductAndCard call, and are then drawn down across the
     * following combo units. Each checkDiscount call builds its own instance.
     */
    private class ComboContext {
        /**
         * 上下文
         */
        private DiscountContext context;
        /**
         * 最终结果
         */
        private DiscountSession result;
        /**
         * 组合规则
         */
        private ComboRule promotion;
        /**
         * 期望规则
         */
        private ExpectedMatchingRuleItem expectedRuleItem;
        /**
         * 顾客通票
         */
        private List<SelectPassProduct> passProducts;
        /**
         * 顾客特价卡
         */
        private List<SelectPrivilegeCardItem> privilegeCardItems;

        /**
         * The two selection lists are left null here, and null is what tells
         * assignPassProductAndCard to load them.
         */
        public ComboContext(DiscountContext context, DiscountSession result, ComboRule promotion, ExpectedMatchingRuleItem expectedRuleItem) {
            this.context = context;
            this.result = result;
            this.promotion = promotion;
            this.expectedRuleItem = expectedRuleItem;
        }

        public DiscountContext getContext() {
            return context;
        }

        public DiscountSession getResult() {
            return result;
        }

        public ComboRule getPromotion() {
            return promotion;
        }

        public ExpectedMatchingRuleItem getExpectedRuleItem() {
            return expectedRuleItem;
        }

        /**
         * Null until loaded. After that, entries are changed in place and removed when their use
         * times run out.
         */
        public List<SelectPassProduct> getPassProducts() {
            return passProducts;
        }

        public void setPassProducts(List<SelectPassProduct> passProducts) {
            this.passProducts = passProducts;
        }

        /**
         * Same lifecycle as the pass product list: null until first needed, then drawn down unit
         * by unit.
         */
        public List<SelectPrivilegeCardItem> getPrivilegeCardItems() {
            return privilegeCardItems;
        }

        public void setPrivilegeCardItems(List<SelectPrivilegeCardItem> privilegeCardItems) {
            this.privilegeCardItems = privilegeCardItems;
        }
    }

    /**
     * Registers this instance with the DiscountManager singleton.
     */
    public void init() {
        DiscountManager.getInstance().register(this);
    }

    @Override
    public DiscountModelType getDiscountModelType() {
        return DiscountModelType.PROMOTION_COMBO;
    }

    /**
     * The provider's combo rules are returned through an unchecked cast via the raw List type. The
     * caller's element type must accept ComboRule objects, or a ClassCastException surfaces when
     * elements are read.
     */
    @Override
    public <T extends PromotionBundle> List<T> toPromotions(QueryCondition queryCondition) {
        return (List<T>) (List) ProviderHolder.getProvider().queryComboRules(queryCondition);
    }

    /**
     * With clone true, the model wraps a copy, so later edits such as setting the cash-back uid or
     * card uid in applyMatchedGroup leave the shared rule untouched. matchBasketItems passes false
     * because it only filters. The flags below are read from the passed bundle, which holds the
     * same values as the copy.
     */
    @Override
    public DiscountCompositeGroup buildCompositeGroup(DiscountContext discountContext, PromotionBundle promotionBundle, boolean clone) {
        PromotionBundle promotionRule = null;
        if (clone) {
            promotionRule = promotionBundle.copy();
        } else {
            promotionRule = promotionBundle;
        }
        DiscountModel discountModel = new DiscountModel(getDiscountModelType(), promotionRule);
        DiscountCompositeGroup discountCompositeGroup = new DiscountCompositeGroup(discountModel);
        // Product discount is combinable only when the super-promotion switch is off for this user
        // and the combo-super-product switch is on.
        if (!DiscountSwitch.openSuperPromotion(discountContext.getUserId())
                && DiscountSwitch.comboSuperProductDiscount(discountContext.getUserId())) {
            discountCompositeGroup.addCombinedDiscountModel(new DiscountModel(DiscountModelType.PROMOTION_PRODUCT_DISCOUNT));
        }
        if (promotionBundle.getPromotionRule().isEnjoyCustomerDiscount()) {
            discountCompositeGroup.addCombinedDiscountModel(new DiscountModel(DiscountModelType.CUSTOMER_DISCOUNT));
        }
        // A combo rule that is not enabled lists the entire-order discount as not combinable with
        // it. The cast assumes the bundle is a ComboRule.
        if (!((ComboRule) promotionBundle).isEnabled()) {
            discountCompositeGroup.addUncombinedDiscountModel(new DiscountModel(DiscountModelType.ENTIRE_DISCOUNT));
        }
        return discountCompositeGroup;
    }


    /**
     * An expectation with at least one bind item always makes the rule eligible, because bound
     * items drive the matching. Otherwise eligibility is decided by canMatchWithoutBind.
     */
    @Override
    public boolean isEligible(DiscountContext discountContext, DiscountSession result, PromotionBundle promotionBundle, ExpectedMatchingRuleItem expectMatchRule) {
        if (expectMatchRule != null && !expectMatchRule.getBindItems().isEmpty()) {
            return true;
        }
        return canMatchWithoutBind(discountContext, promotionBundle);
    }

    /**
     * Decides whether combos may be matched from the basket alone. Rules carrying a card,
     * cash-back or coupon promotion always may, repeatable rules never may, and all others follow
     * the per-user auto-match switch.
     */
    private boolean canMatchWithoutBind(DiscountContext discountContext, PromotionBundle promotionBundle) {
        if (promotionBundle.hasCardOrCashBackPromotion() || promotionBundle.hasCouponPromotion()) {
            return true;
        }
        if (((ComboRule) promotionBundle).isRepeatable()) {
            return false;
        }
        return DiscountSwitch.comboShallAutoMatch(discountContext.getUserId());
    }


    /**
     * Matches combo units against the basket and, when the process state proceeds, applies them.
     * Each loop pass builds one unit of quantity 1, preferring a bind item that still needs
     * matches. When not proceeding, the first success is stored and the loop stops without
     * consuming stock or assigning pass products and cards. A false return first records a
     * BasketItem reason on the session.
     */
    @Override
    public boolean checkDiscount(DiscountProcessState discountProcessState) {
        DiscountContext discountContext = discountProcessState.getDiscountContext();
        DiscountSession result = discountProcessState.getDiscountResult();
        ComboRule promotion = (ComboRule) discountProcessState.getPromotionRuleConfiguration();
        List<BasketItem> basketItems = discountProcessState.getBasketItems();
        ExpectedMatchingRuleItem expectedRuleItem = discountProcessState.getExpectedRuleItem();
        // ruleIndex is the upper bound on loop passes, so at most that many units are matched in
        // one call.
        int ruleIndex = discountProcessState.getRuleIndex();



        //排序
        result.getDiscountResult().getStatistics().sortItems(basketItems, SortOrder.ASC);
        // This map is the pool of usable stock. mergeMatch removes exhausted items and products
        // from it, and matchAllPackages fails at once when it is empty.
        Map<Long, List<BasketItem>> productDict = BasketCalculator.groupByProductUid(basketItems);
        // Evaluated once per call. It decides whether matching may continue after every bind item
        // is filled or skipped.
        boolean autoMatch = canMatchWithoutBind(discountContext, promotion);//没有待填充的绑定时是否仍可匹配


        List<ExpectedMatchingBindItem> notFill = new ArrayList<>();//已遍历无法填充的绑定列表
        ComboContext comboContext = new ComboContext(discountContext,result,promotion,expectedRuleItem);
        List<PromotionComboGroupMatch> matchs = new ArrayList<>();//成功的每组匹配
        boolean isComplete = false;//是否成功匹配够必须的期望
        for(int i = 0;i<ruleIndex;i++){
            // Null when there is no expectation, or when every bind item has reached its
            // matchCount or is already in notFill.
            ExpectedMatchingBindItem lastNot = this.findUnfilledBindItem(matchs,expectedRuleItem,notFill);
            if(lastNot ==null && ! autoMatch){//如果期望都已填满或没有期望存在，且不可自动匹配，则停止
                break;
            }

            // Every new unit starts at quantity 1 and remembers the bind item it is trying to
            // fill. That bind item feeds the fixed-ratio limits in availableQuantity and the
            // replacement products in collectCandidates.
            PromotionComboGroupMatch current = new PromotionComboGroupMatch(promotion,1,lastNot);
            boolean success = this.matchAllPackages(discountContext,current,productDict,lastNot);
            if(success){
                if(!discountProcessState.isProceed()){
                    matchs.add(current);
                    break;//只获取满足第一条规则时的匹配情况
                }else{
                    // Assignment must come before merging. It sets the unit's model key, which
                    // isSameGroup compares, and it may swap in a coupon-free copy of the rule.
                    this.assignPassProductAndCard(comboContext,matchs,current);
                    this.mergeMatch(matchs,current,productDict);
                }
            }else{
                // With no bind item, the stock pool is unchanged, so another pass would fail the
                // same way. With a bind item, that item is marked unfillable, and the next pass
                // tries another bind item or plain matching.
                if(lastNot ==null){
                    break;
                }
                notFill.add(lastNot);
            }

        }

        // Any stored unit counts as success, even if some bind items stayed unfilled.
        isComplete = matchs.size()>0;

        if(isComplete){
            if(discountProcessState.isProceed()) {
                //计算组合价格
                for (PromotionComboGroupMatch item : matchs) {
                    // Order matters here. Splitting gives each combo match its own basket item of
                    // the matched quantity, sorting repositions those new items, and pricing then
                    // reads money from them.
                    this.replaceWithSplitItems(discountProcessState,item);
                    this.sortBasketItems(discountProcessState,item);
                    this.applyMatchedGroup(discountContext,result,item,expectedRuleItem);
                }
            }
            return true;
        }else{
            // Reached only when no unit matched; the reason is added through addIfMatching on the
            // session's discount result.
            result.getDiscountResult().addIfMatching(result,new PromotionReason(promotion,PromotionReasonType.BasketItem));
            return false;
        }
    }

    /**
     * @param groups          当前的组合
     * @param expectedRuleItem        当前匹配的期望
     * @param lastLastNotFill 已遍历无法填充的绑定
     */
    private ExpectedMatchingBindItem findUnfilledBindItem(List<PromotionComboGroupMatch> groups, ExpectedMatchingRuleItem expectedRuleItem, List<ExpectedMatchingBindItem> lastLastNotFill) {
        // Sums, per bind item, the counts recorded by all stored units. It then returns the first
        // bind item, in expectation order, that is not skipped and is below its matchCount.
        // Example: matchCount 2 with one unit filled returns that item; once a second unit is
        // filled, it is passed over.
        if (expectedRuleItem == null) {
            return null;
        }
        // Keys are bind items, so lookups depend on ExpectedMatchingBindItem equality.
        Map<Object, Integer> fill = new HashMap<>();
        for (PromotionComboGroupMatch item : groups) {
            for (Map.Entry<ExpectedMatchingBindItem, Integer> entry : item.getExpectedItemDict().entrySet()) {
                Integer count = fill.get(entry.getKey());
                if (count == null) {
                    count = 0;
                }
                fill.put(entry.getKey(), count + entry.getValue());
            }
        }


        for (ExpectedMatchingBindItem item : expectedRuleItem.getBindItems()) {
            if (lastLastNotFill.contains(item)) {
                continue;
            }

            Integer count = fill.get(item);
            if (count == null) {
                return item;
            }

            if (item.getMatchCount() > count) {
                return item;
            }
        }
        return null;
    }

    /**
     * 分配顾客通票 、 顾客卡特惠
     *
     * @param context 上下文
     * @param current 新增组合
     **/
    private void assignPassProductAndCard(ComboContext context, List<PromotionComboGroupMatch> matchs, PromotionComboGroupMatch current) {
        // Loaded once per checkDiscount call and then shared by all later units.
        List<SelectPassProduct> passProducts = context.getPassProducts();
        if (passProducts == null) {
            passProducts = this.selectPassProducts(context.getContext(), context.getResult(), context.getPromotion(), context.getExpectedRuleItem());
            context.setPassProducts(passProducts);
        }
        if (passProducts.size() > 0) {
            // The first entry serves units until its use times reach zero. Example: use times 2
            // covers two quantity-1 units, then the entry is removed and the next one serves.
            SelectPassProduct passProduct = passProducts.get(0);//选取第一条
            current.setPassProduct(passProduct.getPassProduct());
            passProduct.setUseTimes(passProduct.getUseTimes() - current.getQuantity());
            // A use count that ends at zero or below removes the entry, so it is never chosen
            // again in this call.
            if (passProduct.getUseTimes() <= 0) {
                passProducts.remove(0);
            }
        }

        List<SelectPrivilegeCardItem> cardItems = context.getPrivilegeCardItems();
        if (cardItems == null) {
            cardItems = this.selectPrivilegeCardItems(context);
            context.setPrivilegeCardItems(cardItems);
        }
        if (cardItems.size() > 0) {
            // Same draw-down as for pass products, applied to the privilege card items in the
            // order selectPrivilegeCardItems collected them.
            SelectPrivilegeCardItem cardItem = cardItems.get(0);//选中第一条
            current.setPrivilegeCardItem(cardItem.getCardItem());
            cardItem.setUseTimes(cardItem.getUseTimes() - current.getQuantity());
            if (cardItem.getUseTimes() <= 0) {
                cardItems.remove(0);
            }

        }


        //排他校验
        if (current.getPromotion().isExclusive()) {
            // For an exclusive rule, the coupons left are the coupon limit minus the quantity of
            // units already stored. When fewer remain than this unit needs, the unit uses a copy
            // of the rule with an empty coupon. Example: limit 2 and stored units totalling 2
            // leave 0, so a third unit is priced without a coupon.
            int couponLimit = this.getCouponLimit(context.getContext(), current.getPromotion());
            for (PromotionComboGroupMatch item : matchs) {
                couponLimit -= item.getQuantity();
            }

            if (couponLimit < current.getQuantity()) {
                // Copied so the shared rule and earlier units keep their coupon.
                ComboRule rule = (ComboRule) current.getPromotion().copy();
                rule.setPromotionCoupon(new Coupon2());//移除关联券
                current.setPromotion(rule);
            }
        }

        // Computed last because the key includes the coupon, pass product and card chosen above.
        current.setModelKey(this.buildMatchKey(current));
    }

    /**
     * Folds the new unit into the first stored unit that isSameGroup accepts, or appends it. It
     * then subtracts the unit's matched quantities from each basket item's usable quantity. An
     * item reaching exactly zero leaves its product list, and an emptied list leaves the map, so
     * later passes cannot match it.
     */
    private void mergeMatch(List<PromotionComboGroupMatch> matchs, PromotionComboGroupMatch new_match, Map<Long, List<BasketItem>> productMap) {

        {
            PromotionComboGroupMatch mergeItem = null;
            for (PromotionComboGroupMatch item1 : matchs) {
                if (this.isSameGroup(item1, new_match)) {
                    mergeItem = item1;
                    break;
                }
            }
            if (mergeItem != null) {
                this.mergeInto(mergeItem, new_match);
            } else {
                matchs.add(new_match);
            }
        }

        //消耗库存
        {
            for (PromotionComboPackageMatch packageMatch : new_match.getPackageMatchs()) {
                for (PromotionComboMatch comboMatch : packageMatch.getComboMatchs()) {
                    BasketItem basketItem = comboMatch.getBasketItem();
                    basketItem.setUsableQuantity(basketItem.getUsableQuantity().subtract(comboMatch.getQuantity()));
                    // Only an exact zero triggers removal from the pool. The item is taken out of
                    // its product list using list equality.
                    if (basketItem.getUsableQuantity().compareTo(BigDecimal.ZERO) == 0) {
                        List<BasketItem> baskets = productMap.get(basketItem.getProductUid());
                        if (baskets != null) {
                            baskets.remove(basketItem);//已用完，从可用列表中去掉

                            if (baskets.isEmpty()) {
                                productMap.remove(basketItem.getProductUid());//商品已用完，从集合中去除
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * 合并相同的匹配到最终
     *
     * @param target 最终
     * @param source 新增数据
     */
    private void mergeInto(PromotionComboGroupMatch target, PromotionComboGroupMatch source) {
        // Only called after isSameGroup succeeded, so every source combo product has a target
        // entry. The target keeps its own key, basket items, pass product and card.
        target.addQuantity(source.getQuantity());

        Map<ComboProduct, PromotionComboMatch> comboDict = target.getComboDict();

        for (PromotionComboPackageMatch item : source.getPackageMatchs()) {
            for (PromotionComboMatch combo : item.getComboMatchs()) {
                PromotionComboMatch targetCombo = comboDict.get(combo.getCombo());
                if (targetCombo != null) {
                    targetCombo.addQuantity(combo.getQuantity());
                }
            }
        }

        // Bind counts are accumulated so findUnfilledBindItem sees the total filled by the merged
        // unit.
        for (Map.Entry<ExpectedMatchingBindItem, Integer> item : source.getExpectedItemDict().entrySet()) {
            target.addExpectBindItem(item.getKey(), item.getValue());
        }

    }

    /**
     * 判断是否同一组合
     *
     * @param target 最终
     * @param source 新增数据
     */
    private boolean isSameGroup(PromotionComboGroupMatch target, PromotionComboGroupMatch source) {
        // Two units are the same only when their keys match and every combo product maps to the
        // very same BasketItem instance. Equal keys alone can still differ in which basket rows
        // were used.
        if (!target.getModelKey().equals(source.getModelKey())) {
            return false;
        }

        Map<ComboProduct, PromotionComboMatch> comboDict = target.getComboDict();
        for (PromotionComboPackageMatch item : source.getPackageMatchs()) {
            for (PromotionComboMatch combo : item.getComboMatchs()) {
                PromotionComboMatch targetCombo = comboDict.get(combo.getCombo());
                if (targetCombo == null || targetCombo.getBasketItem() != combo.getBasketItem()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 分割购物车的商品项
     */
    private void replaceWithSplitItems(DiscountProcessState dicountProcessState, PromotionComboGroupMatch match) {
        // Each combo match is repointed to the item returned by splitItem for its matched
        // quantity, and that item is passed to consumeItem on the process state.
        DiscountSession result = dicountProcessState.getDiscountResult();

        for (PromotionComboPackageMatch item : match.getPackageMatchs()) {
            for (PromotionComboMatch combo : item.getComboMatchs()) {
                BasketItem basketItem = BasketCalculator.splitItem(result, combo.getBasketItem(), combo.getQuantity());//按匹配数量进行切分
                combo.setBasketItem(basketItem);
                dicountProcessState.consumeItem(basketItem);
            }
        }
    }

    /**
     * 重新排序拆分列表
     */
    private void sortBasketItems(DiscountProcessState dicountProcessState, PromotionComboGroupMatch match) {
        // Keeps a unit's items in the session basket list in the order they are visited: an item
        // found before the highest index seen so far is moved to that index. Example: items at 5
        // then 2; removing index 2 shifts the first item to 4, and inserting at 5 puts the second
        // right after it.
        List<BasketItem> baskets = dicountProcessState.getDiscountResult().getBasketItems();
        int maxIndex = -1;
        for (PromotionComboPackageMatch item : match.getPackageMatchs()) {
            for (PromotionComboMatch combo : item.getComboMatchs()) {
                BasketItem newItem = combo.getBasketItem();
                int index = baskets.indexOf(newItem);//获取下标
                if(maxIndex > index){
                    //非顺序取值，需要进行调整
                    baskets.remove(index);//移除
                    // When the list has shrunk to maxIndex entries or fewer, the item is appended
                    // at the end instead of inserted.
                    if(baskets.size()<=maxIndex){
                        baskets.add(newItem);//插入列尾
                    }else {
                        baskets.add(maxIndex,newItem);//插入下标
                    }
                }
                if (maxIndex < index) {
                    maxIndex = index;
                }
            }
        }
    }

    /**
     * Matches every option group in rule order and stops at the first that fails. A group whose
     * option quantity is zero needs all its products, and any other group needs that many product
     * matches. A package match is added to the unit only after it succeeds, and an empty stock
     * pool fails at once.
     */
    private boolean matchAllPackages(DiscountContext discountContext, PromotionComboGroupMatch current, Map<Long, List<BasketItem>> productDict, ExpectedMatchingBindItem lastNotFill) {
        boolean result = true;
        if (productDict.isEmpty()) {
            return false;
        }
        for (PromotionOption package_ : current.getPromotion().getComboOptions()) {
            PromotionComboPackageMatch packageMatch = new PromotionComboPackageMatch(package_);
            // A zero option quantity marks a group where every listed product is required.
            if (BigDecimal.ZERO.compareTo(package_.getOptionQuantity()) == 0) {
                //需选完所有的商品
                if (!this.matchRequiredPackage(current, packageMatch, productDict, lastNotFill)) {
                    result = false;
                    break;
                }
            } else {
                //选中设定数量的商品
                if (!this.matchOptionalPackage(current, packageMatch, productDict, lastNotFill)) {
                    result = false;
                    break;
                }
            }
            current.getPackageMatchs().add(packageMatch);
        }
        return result;
    }


    /**
     * Keeps matching the same combo product while it succeeds, using one productQuantity per
     * success. It moves on to the next product only when the current one fails, and stops as soon
     * as the count equals optionQuantity. Example: optionQuantity 2 with stock for one A and one B
     * matches A once, fails A, then matches B once and returns true.
     */
    private boolean matchOptionalPackage(PromotionComboGroupMatch current, PromotionComboPackageMatch packageMatch, Map<Long, List<BasketItem>> productDict, ExpectedMatchingBindItem lastNotFill) {
        PromotionOption package_ = packageMatch.getComboPackage();

        //匹配成功的数量
        BigDecimal matchCount = BigDecimal.ZERO;
        for (ComboProduct combo : package_.getOptionItems()) {
            while (matchComboItem(current, packageMatch, combo, productDict, lastNotFill)) {
                matchCount = matchCount.add(BigDecimal.ONE);
                // The inner break stops at the target. The check after the loop then returns, so
                // later products are not tried.
                if (matchCount.compareTo(package_.getOptionQuantity()) == 0) {
                    break;
                }
            }
            if (matchCount.compareTo(package_.getOptionQuantity()) == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every combo product in the group must be filled once. On a failure, matches already added to
     * packageMatch remain, but the caller then discards the whole unit.
     */
    private boolean matchRequiredPackage(PromotionComboGroupMatch current, PromotionComboPackageMatch packageMatch, Map<Long, List<BasketItem>> productDict, ExpectedMatchingBindItem lastNotFill) {
        PromotionOption package_ = packageMatch.getComboPackage();

        for (ComboProduct combo : package_.getOptionItems()) {
            if (!matchComboItem(current, packageMatch, combo, productDict, lastNotFill)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Takes from candidates in list order, each up to its available quantity, until
     * productQuantity is covered. It commits to packageMatch only when fully covered. Example:
     * needing 3 from candidates with 2 and 5 available takes 2 then 1; with only 2 available in
     * total, nothing is committed.
     */
    private boolean matchComboItem(PromotionComboGroupMatch current, PromotionComboPackageMatch packageMatch, ComboProduct combo, Map<Long, List<BasketItem>> productDict, ExpectedMatchingBindItem lastNotFill) {
        List<BasketItem> collectItems = this.collectCandidates(combo, productDict, lastNotFill);
        boolean isFill = false;
        if (collectItems.size() > 0) {
            //匹配需要的数量
            List<PromotionComboMatch> packageMatchCount = new ArrayList<>();

            BigDecimal matchCount = combo.getProductQuantity();//需要匹配的数量
            for (BasketItem item : collectItems) {

                // The tentative list is passed in so fixed-ratio limits count takes made earlier
                // in this same call.
                BigDecimal matchCurrent = this.availableQuantity(item, current, packageMatch, packageMatchCount, lastNotFill);//可匹配数量 （组合，组合组，购物车）
                if (matchCurrent.compareTo(BigDecimal.ZERO) > 0) {
                    if (matchCount.compareTo(matchCurrent) < 0) {//按新增数量，进行消耗
                        matchCurrent = matchCount;
                    }
                    packageMatchCount.add(new PromotionComboMatch(combo, item, matchCurrent));

                    //吃满
                    matchCount = matchCount.subtract(matchCurrent);
                    // Once the quantity is covered, the remaining candidates are not examined.
                    if (matchCount.compareTo(BigDecimal.ZERO) <= 0) {
                        break;//已满足条件
                    }
                }

            }

            //是否满足需要
            if (matchCount.compareTo(BigDecimal.ZERO) <= 0) {
                //填满
                isFill = true;
            }

            //转换到结果集
            if (isFill) {
                for (PromotionComboMatch match : packageMatchCount) {
                    packageMatch.addComboMatch(match);
                }
            }
        }
        return isFill;
    }

    /**
     * 搜集可用的商品
     *
     * @param combo        当前匹配的组合项
     * @param productDict  可用的组合
     * @param lastNotFill  上一个未填完绑定的期望
     */
    private List<BasketItem> collectCandidates(ComboProduct combo, Map<Long, List<BasketItem>> productDict, ExpectedMatchingBindItem lastNotFill) {
        // Starts from the items of the combo's own product uid. When the pending bind item maps
        // this product to replacement products, those products' items follow.
        List<BasketItem> products = productDict.get(combo.getProductUid());//匹配原商品
        if (products == null) {
            products = new ArrayList<>();
        }

        // Replacement products apply only while a bind item with basket data is being filled.
        if (lastNotFill != null && lastNotFill.getBasketItems().size() > 0) {
            List<Long> replaceUids = new ArrayList<>();
            for (ExpectedMatchingBasketItem bindProduct : lastNotFill.getBasketItems().getDatas()) {
                long productUid_ = bindProduct.getOrgProductUid();
                long replaceUid = bindProduct.getProductUid();
                if (productUid_ == combo.getProductUid() && !replaceUids.contains(replaceUid)) {
                    // Duplicates are skipped so one replacement product's items are not appended
                    // twice.
                    replaceUids.add(replaceUid);//去重
                }
            }

            for (Long uid : replaceUids) {
                List<BasketItem> futures = productDict.get(uid);//匹配新商品
                if (futures != null) {
                    products.addAll(futures);
                }
            }
        }

        return products;
    }


    /**
     * 可用的商品数量
     *
     * @param item        备选的购物车商品
     * @param current     当前的组合
     * @param packageMatch 当前遍历的组合组
     * @param balanceMatch 当前组合项已匹配的商品
     * @param lastNotFill 上一个未填完绑定的期望
     */
    private BigDecimal availableQuantity(BasketItem item, PromotionComboGroupMatch current, PromotionComboPackageMatch packageMatch, List<PromotionComboMatch> balanceMatch, ExpectedMatchingBindItem lastNotFill) {
        // Without bind basket data, the limit is plain remaining stock. With it, only batches
        // listed in the bind item count. Each counts up to its bound quantity, minus what this
        // unit, this package and this call's tentative matches already took from that batch,
        // capped by remaining stock. Example: bound 3, unit used 1 and tentative 1 give 1, and
        // stock 5 keeps it at 1.
        if (lastNotFill == null || lastNotFill.getBasketItems().getDatas().size() <= 0) {
            //非固定配比，使用通用的库存目标
            return remainingQuantity(item, current, packageMatch);
        }
        ExpectedMatchingBasketItem data = lastNotFill.getBasketItems().getData(item.getBatchUid());//获取固定配比目标
        // A basket item whose batch is not bound contributes nothing while a bind item is being
        // filled.
        if (data == null) {
            return BigDecimal.ZERO;
        }
        BigDecimal surplus = data.getQuantity()
                .subtract(current.getUseQuantity(data.getBatchUid()))
                .subtract(packageMatch.getUseQuantity(data.getBatchUid()));//固定库存（减去已经匹配）
        // Splitting can leave several matches from one batch, so every one of them counts against
        // the bound quantity.
        for (PromotionComboMatch comboMatch : balanceMatch) {
            if (comboMatch.getBasketItem().getBatchUid() == data.getBatchUid()) {
                //经分割存在多个同批的情况，且多个购物车中都固定配比的情况
                surplus = surplus.subtract(comboMatch.getQuantity());
            }
        }

        //带走剩余的值
        BigDecimal MaxQuantity = this.remainingQuantity(item, current, packageMatch);
        // The bound limit never exceeds the stock still free on this item.
        if (surplus.compareTo(MaxQuantity) > 0) {
            surplus = MaxQuantity;
        }
        return surplus;
    }

    /**
     * 获取可用的数量
     * @param item   原始的购物车
     * @param current  当前的组合
     * @param packageMatch 当前遍历的组合
     */
    private BigDecimal remainingQuantity(BasketItem item, PromotionComboGroupMatch current, PromotionComboPackageMatch packageMatch) {
        // Usable quantity left on the item after subtracting what this unit and the package being
        // built have taken. Stock used by stored units is already gone from usableQuantity.
        return item.getUsableQuantity().subtract(usedQuantity(item, current, packageMatch));
    }

    /**
     * 获取已经使用的数量
     * @param item   原始的购物车
     * @param current  当前的组合组
     * @param packageMatch 当前遍历的组合
     */
    private BigDecimal usedQuantity(BasketItem item, PromotionComboGroupMatch current, PromotionComboPackageMatch packageMatch) {
        // The package match is counted separately because it is added to the unit only after all
        // its products match.
        BigDecimal used = BigDecimal.ZERO;
        used = used.add(current.getUseQuantity(item));
        used = used.add(packageMatch.getUseQuantity(item));
        return used;
    }

    /**
     * 创建最终模型
     *
     * @param discountContext 上下文
     * @param result          折扣结果
     * @param current         当前组合
     * @param lastNotFill     当前组合对应的期望
     */
    private void applyMatchedGroup(DiscountContext discountContext, DiscountSession result, PromotionComboGroupMatch current, ExpectedMatchingRuleItem lastNotFill) {
        // Cloning keeps the uid changes below off the rule the unit shares with other units.
        DiscountCompositeGroup discountCompositeGroup = this.buildCompositeGroup(discountContext, current.getPromotion(), true);


        PassProduct passProduct = current.getPassProduct();
        if (passProduct != null) {
            // The cash-back rule is pointed at the customer's pass product. The same pass product
            // makes calculateComboPrice price by pass use instead of by combo price.
            discountCompositeGroup.getDiscountModel().getPromotionRuleConfiguration().getCashBackRule().setUid(passProduct.getCustomerPassProductUid());//设置顾客通票
        }

        CustomerPrivilegeCardItem cardItem = current.getPrivilegeCardItem();
        if (cardItem != null) {
            discountCompositeGroup.getDiscountModel().getPromotionRuleConfiguration().getPrivilegeCardRule().setCardUid(cardItem.getCardUid());//设置顾客卡特惠详细
        }

        // The use count is the merged unit quantity, so one group can stand for several combos.
        discountCompositeGroup.getDiscountModel().setModelKey(current.getModelKey());
        discountCompositeGroup.addUseCount(current.getQuantity());//记录使用次数

        // Despite its name, this parameter is the whole expectation. The matched record carries
        // the unit's expected quantity and its per-bind-item counts.
        if (lastNotFill != null) {
            ExpectedMatchedRuleItem expected = new ExpectedMatchedRuleItem(lastNotFill, current.getExpectQuantity());
            expected.setBindItemDict(current.getExpectedItemDict());

            discountCompositeGroup.addExpectedRuleItem(expected);
        }

        discountCompositeGroup.setExeLowerCustomerPrice(false);

        // The discount is original money minus combo cost, capped at current money. Example:
        // original 100 and cost 70 give 30; with current money 25, it is cut to 25.
        BigDecimal totalMoney = current.getTotalMoney(discountCompositeGroup.getDiscountModel(), null, SubjectType.Goods);
        BigDecimal promotionTotal = this.calculateComboPrice(result, discountContext, discountCompositeGroup, current);//套餐成本
        BigDecimal couponMoney = current.getTotalOriginalMoney(discountCompositeGroup.getDiscountModel(), null, SubjectType.Goods).subtract(promotionTotal);//券点用了多少点值   (或每个组合多少钱的特惠)

        if (couponMoney.compareTo(totalMoney) > 0) {
            couponMoney = totalMoney;
        }

        //为了方便计算，做成本比率计算分配到具体的组合项中。--------优先合并计算，后拆分计算
        //1,计算出组合的成本，
        //2,现金返还券计算折扣
        //3,均摊到各组合组，在均摊到组合项
        //4,各组合项在均摊各商品
        BigDecimal current_balance_sale = totalMoney;//当前商品余额
        // Shares the discount across packages by money weight. The package at which the remaining
        // money reaches zero, normally the last, takes whatever is left, which absorbs rounding.
        // Example: 10 over packages worth 30 and 60 gives 3.33 to the first, and the last gets
        // 6.67.
        BigDecimal current_balance_price = couponMoney;//组合项使用成本
        for(PromotionComboPackageMatch item:current.getPackageMatchs()){
            BigDecimal item_old_money = item.getTotalMoney(discountCompositeGroup.getDiscountModel(), null, SubjectType.Goods);
            current_balance_sale = current_balance_sale.subtract(item_old_money);
            if(current_balance_sale.compareTo(BigDecimal.ZERO) ==0){//平分不均，作尾差处理
               this.distributePackageDiscount(discountContext, result, discountCompositeGroup, current, item, current_balance_price);
                current_balance_price = BigDecimal.ZERO;
            }else{
                // Rounding mode 4 is HALF_UP. A zero total gives zero, so no division by zero
                // occurs.
                BigDecimal item_now_promotion =  totalMoney.compareTo(BigDecimal.ZERO) == 0 ? BigDecimal.ZERO : DecimalUtils.roundMoneyByRule(couponMoney.multiply(item_old_money).divide(totalMoney, DecimalUtils.divisionScale, 4));
                this.distributePackageDiscount(discountContext, result, discountCompositeGroup, current, item, item_now_promotion);
                current_balance_price = current_balance_price.subtract(item_now_promotion);
            }
        }
        // Added only after every package has been distributed.
        result.addCompositeGroup(discountCompositeGroup);
    }


    /**
     * 创建最终key
     *
     * @param current 当前组合
     */
    private String buildMatchKey(PromotionComboGroupMatch current) {
        // Builds a key for a single combo unit. It concatenates the rule uid, coupon uid, pass
        // product uid and card item id. Then, for each package, it adds the package uid and,
        // sorted by product key through the TreeMap, each per-unit quantity and key. The result is
        // hashed with MD5, and quantities are divided by the unit quantity so the key describes
        // one combo.
        ComboRule promotion = current.getPromotion();


        StringBuilder keyBuilder = new StringBuilder();
        keyBuilder.append(promotion.getUid());
        keyBuilder.append(promotion.getPromotionCoupon().getUid());

        PassProduct passProduct = current.getPassProduct();
        if (passProduct != null) {
            keyBuilder.append(passProduct.getCustomerPassProductUid());
        }

        CustomerPrivilegeCardItem cardItem = current.getPrivilegeCardItem();
        if (cardItem != null) {
            keyBuilder.append(cardItem.getId());
        }


        for (PromotionComboPackageMatch packageMatch : current.getPackageMatchs()) {
            keyBuilder.append(packageMatch.getComboPackage().getUid());

            Map<String, BigDecimal> keyDict = new TreeMap<>();
            for (PromotionComboMatch comboMatch : packageMatch.getComboMatchs()) {
                BasketItem basketItem = comboMatch.getBasketItem();
                String productKey = basketItem.getMatchKey();//所有规格
                // Items that may not be merged or split get their batch uid appended, so equal
                // products from different batches give different keys.
                if (basketItem.getDisableMergeAndSplit() == 1) {
                    productKey = productKey + basketItem.getBatchUid();//相同商品,不能拆分与合并的
                }

                // Quantities under the same key within a package are summed, so two matches of 1
                // under one key become 2.
                BigDecimal quantties = keyDict.get(productKey);
                if (quantties == null) {
                    quantties = BigDecimal.ZERO;
                }
                keyDict.put(productKey, quantties.add(comboMatch.getQuantity()));
            }

            for (Map.Entry<String, BigDecimal> item : keyDict.entrySet()) {
                keyBuilder.append(DecimalUtils.formatPlain(item.getValue().divide(new BigDecimal(current.getQuantity()), DecimalUtils.divisionScale, 4)));
                keyBuilder.append(item.getKey());
            }
        }

        return Md5Util.md5Hex(keyBuilder.toString());
    }

    /**
     * 分摊组合成本折扣
     * @param result          最终结果
     * @param group           当前最终模型
     * @param current         当前匹配的组合
     * @param packageMatch    待均摊的组合组
     * @param cashBackValue   均摊该组合组的折扣
     */
    private void distributePackageDiscount(DiscountContext discountContext, DiscountSession result, DiscountCompositeGroup group, PromotionComboGroupMatch current, PromotionComboPackageMatch packageMatch,BigDecimal cashBackValue){
        // Same proportional split as applyMatchedGroup, one level down. Each combo match gets
        // cashBackValue weighted by its money, and the match at which the package's remaining
        // money reaches zero takes the rest.
        BigDecimal totalMoney = packageMatch.getTotalMoney(group.getDiscountModel(), null, SubjectType.Goods);
        BigDecimal current_balance_sale = totalMoney;//当前商品余额
        BigDecimal current_balance_price = cashBackValue;//组合项使用成本
        for (PromotionComboMatch comboMatch : packageMatch.getComboMatchs()) {
            BigDecimal item_old_money = comboMatch.getTotalMoney(group.getDiscountModel(), null, SubjectType.Goods);
            current_balance_sale = current_balance_sale.subtract(item_old_money);
            if(current_balance_sale.compareTo(BigDecimal.ZERO) ==0){//平分不均，作尾差处理
                this.distributeItemDiscount(result,group,current,comboMatch,current_balance_price);
                current_balance_price = BigDecimal.ZERO;
            }else {
                BigDecimal item_now_promotion = totalMoney.compareTo(BigDecimal.ZERO)==0 ? BigDecimal.ZERO : DecimalUtils.roundMoneyByRule(cashBackValue.multiply(item_old_money).divide(totalMoney, DecimalUtils.divisionScale, 4));
                this.distributeItemDiscount(result, group, current, comboMatch, item_now_promotion);
                current_balance_price = current_balance_price.subtract(item_now_promotion);
            }
        }
    }

    /**
     * 分摊商品折扣
     * @param result          最终结果
     * @param group           当前最终模型
     * @param current         当前匹配的组合
     * @param comboMatch    待均摊数据
     * @param promotionMoney   均摊该组合项的折扣
     */
    private void distributeItemDiscount(DiscountSession result,DiscountCompositeGroup group, PromotionComboGroupMatch current,PromotionComboMatch comboMatch,BigDecimal promotionMoney) {
        // With a cash-back rule, two composites are recorded: a PROMOTION_COMBO entry with no
        // discount at 100, and a pass-product entry carrying promotionMoney. Otherwise a single
        // PROMOTION_COMBO entry carries the discount, along with any card item id.
        BasketItem basketItem = comboMatch.getBasketItem();

        BigDecimal totalMoney = basketItem.getTotalMoney(group.getDiscountModel(), null, SubjectType.Goods);
        BigDecimal totalPrice = basketItem.getTotalPrice(group.getDiscountModel(), null, SubjectType.Goods);

        if (group.getDiscountModel().getPromotionRuleConfiguration().hasCashBackRule()) {
            DiscountComposite discountCashBack = new DiscountComposite(group, basketItem);
            discountCashBack.setDiscountMode(DiscountMode.Enjoy_Promotion);
            discountCashBack.setSubjectType(SubjectType.Goods);
            discountCashBack.setCalculateType(CalculateType.Money);
            discountCashBack.setDiscountType(DiscountType.PROMOTION_COMBO);
            discountCashBack.setQuantity(basketItem.getQuantity());

            discountCashBack.setDiscountPrice(BigDecimal.ZERO);
            discountCashBack.setDiscount(DecimalUtils.hundred);
            discountCashBack.setDiscountMoney(BigDecimal.ZERO);
            discountCashBack.setCredentialPrice(totalPrice);
            discountCashBack.setCredentialMoney(totalMoney);
            basketItem.addDiscountComposite(discountCashBack);


            DiscountComposite discountPasseProducts = new DiscountComposite(group, basketItem);
            discountPasseProducts.setDiscountMode(DiscountMode.Enjoy_Promotion);
            discountPasseProducts.setSubjectType(SubjectType.Goods);
            discountPasseProducts.setCalculateType(CalculateType.Money);
            discountPasseProducts.setDiscountType(DiscountType.CUSTOMER_PASS_PRODUCT_DISCOUNT);
            discountPasseProducts.setQuantity(basketItem.getQuantity());

            // The discount is the percentage of money kept: totalMoney minus promotionMoney, over
            // totalMoney, times 100, or 100 when totalMoney is zero. Example: 50 with 10 off gives
            // 80.
            discountPasseProducts.setDiscount(totalMoney.compareTo(BigDecimal.ZERO) == 0 ? DecimalUtils.hundred : DecimalUtils.roundEightDecimals(totalMoney.subtract(promotionMoney).divide(totalMoney, DecimalUtils.divisionScale, 4).multiply(DecimalUtils.hundred)));
            discountPasseProducts.setDiscountMoney(promotionMoney);
            // Example: totalMoney 50, promotionMoney 10 and quantity 2 keep 20 per unit, and that
            // 20, rounded to six places, is subtracted from totalPrice.
            discountPasseProducts.setDiscountPrice(totalPrice.subtract(DecimalUtils.roundSixDecimals(totalMoney.subtract(promotionMoney).divide(basketItem.getQuantity(), DecimalUtils.divisionScale, 4))));
            discountPasseProducts.setCredentialPrice(totalPrice);
            discountPasseProducts.setCredentialMoney(totalMoney);
            basketItem.addDiscountComposite(discountPasseProducts);
        } else {
            DiscountComposite discountComposite = new DiscountComposite(group, basketItem);
            discountComposite.setDiscountMode(DiscountMode.Enjoy_Promotion);
            discountComposite.setSubjectType(SubjectType.Goods);
            discountComposite.setCalculateType(CalculateType.Money);
            discountComposite.setDiscountType(DiscountType.PROMOTION_COMBO);
            discountComposite.setQuantity(basketItem.getQuantity());

            discountComposite.setDiscount(totalMoney.compareTo(BigDecimal.ZERO) == 0 ? DecimalUtils.hundred : DecimalUtils.roundEightDecimals(totalMoney.subtract(promotionMoney).divide(totalMoney, DecimalUtils.divisionScale, 4).multiply(DecimalUtils.hundred)));
            discountComposite.setDiscountMoney(promotionMoney);
            discountComposite.setDiscountPrice(totalPrice.subtract(DecimalUtils.roundSixDecimals(totalMoney.subtract(promotionMoney).divide(basketItem.getQuantity(), DecimalUtils.divisionScale, 4))));
            discountComposite.setCredentialPrice(totalPrice);
            discountComposite.setCredentialMoney(totalMoney);

            CustomerPrivilegeCardItem cardItem = current.getPrivilegeCardItem();
            if (cardItem != null) {
                discountComposite.setCustomerPrivilegeCardItemId(cardItem.getId());
            }
            basketItem.addDiscountComposite(discountComposite);
        }


    }

    /**
     * Caps how many combo units can be taken; the cap is unlimited by default. Non-exclusive
     * coupon rules are capped by the coupon limit. When the rule or the context uses pass products
     * only, the cap is also limited by remaining pass product uses. Exclusive rules are not capped
     * by coupons, because assignPassProductAndCard drops the coupon from extra units instead.
     */
    @Override
    public int getMaxTimes(DiscountContext discountContext, DiscountSession result, PromotionBundle promotionBundle, ExpectedMatchingRuleItem expectMatchRule) {
        ComboRule promotion = (ComboRule) promotionBundle;
        int maxTimes = Integer.MAX_VALUE;
        if (promotion.isOpenPromotionCoupon() && !promotion.isExclusive()) {
            maxTimes = this.getCouponLimit(discountContext, promotion);//需校验可使用的优惠券数量
        }

        int userType = promotion.getPromotionRule().getUseType();
        if (userType == 3) {
            //只使用顾客通票
            Integer passUseTimes = this.getPassProductLimit(result, promotion);
            // Null from getPassProductLimit means no matching pass product, which allows no units.
            maxTimes = Math.min(maxTimes, passUseTimes == null ? 0 : passUseTimes);
        } else {
            if (discountContext.isOnlyPassProduct()) {
                //只使用顾客通票时
                Integer passUseTimes = this.getPassProductLimit(result, promotion);
                maxTimes = Math.min(maxTimes, passUseTimes == null ? 0 : passUseTimes);
            }
        }
        return maxTimes;
    }

    /**
     * 获取优惠券使用数量
     *
     * @param discountContext 上下文
     * @param promotion   优惠组合
     */
    private int getCouponLimit(DiscountContext discountContext, ComboRule promotion) {
        // Coupons held times uses per coupon. A null usage count means unlimited, and holding no
        // coupons gives 0. Example: 2 coupons with 3 uses each give 6.
        int couponSize = discountContext.getDiscountCredential().getCouponSize(promotion.getPromotionCoupon().getUid());
        if (couponSize > 0) {
            Integer userTime = promotion.getCouponUsageNum();
            if (userTime == null) {
                return Integer.MAX_VALUE;//不限使用次数
            } else {
                return couponSize * userTime;//票 * 使用次数
            }
        }
        return 0;
    }

    /**
     * 获取顾客通票可用的次数
     */
    private Integer getPassProductLimit(DiscountSession result, ComboRule promotion) {
        // Returns null when the customer uid is not positive, pass products are not applied, the
        // list is null, or no pass product belongs to this rule. Otherwise it sums, over the
        // matching pass products, available times minus uses already counted in the session.
        DiscountContext discountContext = result.getDiscountContext();
        Integer passUseTimes = null;
        if (discountContext.getCustomer().getUid() > 0 && discountContext.getApplyPassProduct()) {
            List<PassProduct> passProducts = DiscountCalculator.getInstance().getCustomerPassProducts(result.getDiscountContext());
            if (passProducts == null) {
                return null;
            }
            for (PassProduct passProduct : passProducts) {
                // Pass products with no positive rule uid, or with a different rule uid, are
                // skipped.
                if ((passProduct.getPromotionRuleUid() == null ? 0 : passProduct.getPromotionRuleUid()) <= 0 || passProduct.getPromotionRuleUid() != promotion.getPromotionRule().getUid()) {
                    continue;
                }

                int passTimes = passProduct.getAvailableTimes() - result.countPassProductUses(passProduct);//可用量

                if (passUseTimes == null) {
                    passUseTimes = passTimes;
                } else {
                    passUseTimes += passTimes;
                }
            }
        }

        return passUseTimes;
    }

    /**
     * 获取当前可用的顾客通票 (只用于计算挑选)
     *
     * @param rule      当前需匹配期望
     */
    private List<SelectPassProduct> selectPassProducts(DiscountContext discountContext, DiscountSession result, ComboRule promotion, ExpectedMatchingRuleItem rule) {
        // Unlike getPassProductLimit, this keeps only pass products that have uses left and whose
        // expectation allows this rule, each paired with its remaining times. List order decides
        // which pass is drawn first.
        List<SelectPassProduct> datas = new ArrayList<>();

        if (discountContext.getCustomer().getUid() > 0 && discountContext.getApplyPassProduct()) {
            List<PassProduct> passProducts = DiscountCalculator.getInstance().getCustomerPassProducts(result.getDiscountContext());
            if (passProducts == null) {
                return datas;
            }
            for (PassProduct passProduct : passProducts) {

                if ((passProduct.getPromotionRuleUid() == null ? 0 : passProduct.getPromotionRuleUid()) <= 0 || passProduct.getPromotionRuleUid() != promotion.getPromotionRule().getUid()) {
                    continue;
                }

                // Uses already counted in the session are subtracted, so a pass with none left is
                // never offered.
                int passProductTimes = passProduct.getAvailableTimes()- result.countPassProductUses(passProduct);
                if (passProductTimes <= 0) {
                    continue;
                }

                ExpectedCustomerPassProduct expectCustomerPassProduct = this.findExpectedPassProduct(discountContext, passProduct);

                if (this.matchesPassProduct(expectCustomerPassProduct, rule)) {
                    datas.add(new SelectPassProduct(passProduct, passProductTimes));
                }
            }
        }

        return datas;
    }

    /**
     * Collects card items, from any of the credential's cards, that target this rule. Each item
     * takes the first limit carrying its id, if any, and is kept only when its enable times are
     * positive.
     */
    private List<SelectPrivilegeCardItem> selectPrivilegeCardItems(ComboContext discountContext) {
        List<SelectPrivilegeCardItem> datas = new ArrayList<>();
        long ruleUid = discountContext.getPromotion().getPromotionRule().getUid();

        for (CustomerPrivilegeCard card : discountContext.getContext().getDiscountCredential().getCustomerPrivilegeCards()) {
            for (CustomerPrivilegeCardItem cardItem : card.getItems()) {
                if (cardItem.getTargetRuleUid() != ruleUid) {
                    continue;
                }

                CustomerPrivilegeLimit restrict = null;
                for (CustomerPrivilegeLimit limit : discountContext.getContext().getCustomerPrivilegeLimits()) {
                    if (limit.getCardItemId() == cardItem.getId()) {
                        restrict = limit;
                        break;
                    }
                }
                // A null restrict is passed when no limit entry matches the card item.
                int enableTimes = cardItem.getEnableTimes(restrict);
                if (enableTimes > 0) {
                    datas.add(new SelectPrivilegeCardItem(cardItem, enableTimes));
                }
            }
        }
        return datas;
    }

    /**
     * A pass product is usable when there is no expectation or no expected entry for the pass. It
     * is also usable when the entry lists no rules, or when its list contains this expectation.
     */
    private boolean matchesPassProduct(ExpectedCustomerPassProduct customerPassProduct, ExpectedMatchingRuleItem rule) {

        if (rule == null || customerPassProduct == null) {
            return true;
        }

        List<ExpectedMatchingRuleItem> expectedRuleItems = customerPassProduct.getExpectedRuleItems();

        if (expectedRuleItems.size() == 0) {
            return true;
        } else if (expectedRuleItems.contains(rule)) {
            return true;
        }

        return false;
    }

    /**
     * Returns the first expected entry with the same customer pass product uid, or null.
     */
    private ExpectedCustomerPassProduct findExpectedPassProduct(DiscountContext discountContext, PassProduct passProduct) {
        for (ExpectedCustomerPassProduct customerPassProduct : discountContext.getExpectedCustomerPassProducts()) {
            if (customerPassProduct.getCustomerPassProductUid() == passProduct.getCustomerPassProductUid()) {
                return customerPassProduct;
            }
        }
        return null;
    }

    /**
     * 计算当前组合的成本
     *
     * @param result    最终折扣模型
     * @param context      全局上下文
     * @param group     当前模型
     * @param current   当前匹配的组合
     * @return 费用总成本
     */
    private BigDecimal calculateComboPrice(DiscountSession result,DiscountContext context, DiscountCompositeGroup group, PromotionComboGroupMatch current) {
        // Returns the total cost of the unit for its whole quantity. Without a pass product, the
        // per-combo base is the coupon combo price for exclusive coupon rules, otherwise the combo
        // price. Each combo product's addition money times its per-combo quantity is added, the
        // result is adjusted by any card item, then multiplied by the unit quantity.
        PassProduct passProduct = current.getPassProduct();
        int currentQuantity = current.getQuantity();


        ComboRule comboRule = (ComboRule) group.getDiscountModel().getPromotionRuleConfiguration();
        if (passProduct == null) {
            BigDecimal result2 = BigDecimal.ZERO;
            if (comboRule.hasCouponPromotion() && comboRule.isExclusive()) {
                //特惠等于优惠券
                result2 = comboRule.getCouponComboPrice();
            } else {
                result2 = comboRule.getComboPrice();//组合价格
            }

            for (PromotionComboPackageMatch packageMatch : current.getPackageMatchs()) {
                for (PromotionComboMatch comboMatch : packageMatch.getComboMatchs()) {
                    BigDecimal additionQuantity = comboMatch.getQuantity().divide(new BigDecimal(currentQuantity), DecimalUtils.divisionScale, 4);//每个数量的基配比例
                    // Example: addition money 5 on a match of quantity 2, in a unit of quantity 2,
                    // adds 5 per combo.
                    BigDecimal calcvalue = DecimalUtils.roundMoneyByRule(comboMatch.getCombo().getAdditionMoney().multiply(additionQuantity));//计算该项的附加值
                    result2 = result2.add(calcvalue);//计算总值
                }
            }

            CustomerPrivilegeCardItem cardItem = current.getPrivilegeCardItem();
            if (cardItem != null) {
                int discountType = cardItem.getDiscountType();
                // Type 1 treats the card's discount price as a percentage, so 55 at 90 becomes
                // 49.5; type 2 replaces the price outright.
                if (discountType == 1) {
                    result2 = result2.multiply(cardItem.getDiscountPrice()).divide(DecimalUtils.hundred, DecimalUtils.divisionScale, 4);//折扣率
                } else if (discountType == 2) {
                    //设置了固定值，重置组合的价格
                    result2 = cardItem.getDiscountPrice();
                }
            }

            // Rounded once on the total, after multiplying by quantity.
            return DecimalUtils.roundMoneyByRule(result2.multiply(new BigDecimal(currentQuantity))); //总成本：总成本价要舍入
        } else {
            // With a pass product, the cost comes from its actual price, or its list price when
            // that is absent, divided into per-use shares. Example: 100 over 3 uses gives 33.33
            // per use.
            BigDecimal result2 = passProduct.getActualPrice();//通票折价
            if (result2 == null) {
                result2 = passProduct.getPrice();
            }

            BigDecimal price = BigDecimal.ZERO;
            // The per-use share is rounded before being multiplied, which is why the final use
            // needs the remainder handling below.
            int times = passProduct.calculateTimes(context);//使用次数
            price = DecimalUtils.roundMoneyByRule(result2.divide(new BigDecimal(times), DecimalUtils.divisionScale, 4));//每剂次成本

            // When used times, minus uses counted in the session, minus this quantity is zero,
            // this quantity takes the rounding remainder. In the example above, a final single use
            // costs 100 minus 66.66, that is 33.34.
            if(passProduct.getUsedTimes() - result.countPassProductUses(passProduct) - currentQuantity == 0) {//判断是否通票已用完
                //最后一次使用承担尾差
                return  price.multiply(new BigDecimal(currentQuantity-1)).add(result2.subtract(price.multiply(new BigDecimal(times-1)))) ;
            }
            else
            {
                return price.multiply(new BigDecimal(currentQuantity));
            }
        }
    }

    /**
     * 加载组合规则
     */
    @Override
    public void loadPromotions(DiscountContext discountContext, AppliedDiscountManager orderReason, List<PromotionBundle> datas)
    {
        // Trims each rule to the combo products the basket can supply. It walks backwards so
        // datas.set and datas.remove by index stay valid. Trimmed rules replace the originals as
        // copies, and rules left with an empty option group are removed with a BasketItem reason.
        if(datas.size()<=0){
            return;
        }
        //可用的购物车商品ID
        List<Long> productUids = BasketCalculator.distinctProductUids(discountContext.getBasket().getBasketItems());

        //获取固定配比期望
        Map<Long, ExpectedMatchingRuleItem> expectedRuleItemDict = discountContext.getExpectedRule().getEnableRuleItemDict(getDiscountModelType());

        for(int i = datas.size()-1;i>=0;i--){
            ComboRule rule = (ComboRule) datas.get(i);

            // Includes the original products of bound items, so a combo product replaced by a
            // bound substitute is not pruned.
            List<Long> all = this.restrictProductUids(rule,productUids,expectedRuleItemDict);

            List<PromotionOption> group = new ArrayList<>();
            for (PromotionOption packageItem : rule.getComboOptions()) {
                List<ComboProduct> newProduct = new ArrayList<>();
                for (ComboProduct comboItem : packageItem.getOptionItems()) {
                    // Products that are absent are simply left out of an optional group, which
                    // stays valid while any product remains.
                    if (all.contains(comboItem.getProductUid())) {
                        newProduct.add(comboItem);
                    }else{//没有
                        // An all-required group missing one product is emptied. Any empty group
                        // then drops the whole rule.
                        if(BigDecimal.ZERO.compareTo(packageItem.getOptionQuantity())==0){
                            //需选完所有商品时，缺一个则该组合组失效
                            newProduct.clear();
                            break;
                        }

                    }
                }

                //移除未匹配商品
                if (newProduct.size() <= 0) {
                    group.clear();
                    break;
                } else {
                    // The option and the rule are copied so the originals keep their full product
                    // lists.
                    PromotionOption newPackageItem =packageItem.copy();
                    newPackageItem.setOptionItems(newProduct);

                    group.add(newPackageItem);
                }
            }

            if (group.size() > 0) {
                ComboRule newPromotion = (ComboRule) rule.copy();
                newPromotion.setComboOptions(group);
                datas.set(i,newPromotion);
            }
            else
            {
                orderReason.addIfAbsent(new PromotionReason(rule, PromotionReasonType.BasketItem));//记录未命中
                datas.remove(i);
            }
        }
    }

    /**
     * 获取绑定顾客购物项
     */
    private List<Long> restrictProductUids(ComboRule rule,List<Long> all,Map<Long, ExpectedMatchingRuleItem> expectedRuleItemDict ){
        // Returns the basket uids alone when there is no expectation or no bind items for this
        // rule. Otherwise it returns a new list with the non-zero original uids of bound items
        // ahead of the basket uids.
        ExpectedMatchingRuleItem expectedRuleItem = expectedRuleItemDict.get(rule.getPromotionRule().getUid());
        if(expectedRuleItem ==null){
            return all;
        }

        if(expectedRuleItem.getBindItems().size()<=0){
            return all;
        }

        List<Long> datas = new ArrayList<>();
        for (ExpectedMatchingBindItem bindItem :expectedRuleItem.getBindItems()) {
            for(ExpectedMatchingBasketItem basketItem :bindItem.getBasketItems().getDatas()){
                long uid = basketItem.getOrgProductUid();
                if(uid ==0){
                    continue;
                }
                datas.add(uid);
            }
        }

        // If no bound item had a non-zero original uid, the basket list is returned unchanged.
        if(datas.size()>0){
            datas.addAll(all);
            return datas;
        }
        return all;
    }


    /**
     * 获取满足当前规则的商品购物项
     */
    @Override
    public List<BasketItem> matchBasketItems(DiscountContext discountContext, AppliedDiscountManager appliedDiscounts, PromotionBundle bundle, List<BasketItem> basketItems, ExpectedMatchingRuleItem expected) {
        // Keeps only items that the session allows for this rule's composite group and whose
        // product is a combo product or a bound replacement product. The group is built without
        // cloning since it is used only for filtering.
        ComboRule promotion = (ComboRule) bundle;

        DiscountCompositeGroup discountCompositeGroup = this.buildCompositeGroup(discountContext, promotion, false);

        List<BasketItem> consumers = appliedDiscounts.getSession().filterItemsByGroup(basketItems, discountCompositeGroup);
        if (consumers.size() <= 0) {
            return consumers;
        }

        //合并绑定与固定配比的替换商品
        List<Long> all = new ArrayList<>();

        //1.合并固定配比商品
        for (PromotionOption packageItem : promotion.getComboOptions()) {
            for (ComboProduct comboItem : packageItem.getOptionItems()) {
                all.add(comboItem.getProductUid());
            }
        }

        //2.绑定替换商品
        if (expected != null) {
            for (ExpectedMatchingBindItem bindItem : expected.getBindItems()) {
                for (ExpectedMatchingBasketItem basketItem : bindItem.getBasketItems().getDatas()) {
                    // Bind entries without an original product are skipped; for the others, the
                    // replacement uid is admitted.
                    if (basketItem.getOrgProductUid() == 0) {
                        continue;
                    }
                    all.add(basketItem.getProductUid());//使用替换原商品
                }
            }
        }

        // Walks backwards so removal by index does not skip items.
        for (int i = consumers.size() - 1; i >= 0; i--) {
            if (!all.contains(consumers.get(i).getProductUid())) {
                consumers.remove(i);
            }
        }

        return consumers;
    }
}
