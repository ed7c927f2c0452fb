/*
 * Decides which basket items may join a discount composite group, and whether a whole group may be
 * used, given the discounts each item already carries. Item filtering runs filterItemsByGroup,
 * then canUseGroup for the group as a whole, then isItemAllowedInGroup for each item against every
 * group already on it. When the per-user super promotion switch is on, both checks consult super
 * promotions. They pair two groups as the LEFT and RIGHT sides of a rule and read the rule's items
 * at level 1 or 2. Otherwise stacking rests on the groups' combined-model lists. The switch is
 * read on each call, while the super promotions are fetched only once.
 */
package cn.garravan.valririo.checkout.discount.filter;

import cn.garravan.valririo.checkout.promotion.PromotionBundle;
import cn.garravan.valririo.checkout.promotion.PromotionDiscount;
import cn.garravan.valririo.checkout.promotion.PromotionDiscountItem;
import cn.garravan.valririo.checkout.promotion.PromotionRule;
import cn.garravan.valririo.checkout.provider.ProviderHolder;
import cn.garravan.valririo.checkout.util.BasketCalculator;
import cn.garravan.valririo.checkout.util.DiscountEligibility;
import cn.garravan.valririo.checkout.vo.BasketItem;
import cn.garravan.valririo.checkout.vo.DiscountComposite;
import cn.garravan.valririo.checkout.vo.DiscountCompositeGroup;
import cn.garravan.valririo.checkout.vo.DiscountContext;
import cn.garravan.valririo.checkout.vo.DiscountModel;
import cn.garravan.valririo.checkout.vo.DiscountSwitch;

import java.util.ArrayList;
import java.util.List;

public class CompositeGroupMatcher {

    private DiscountContext context;
    private List<BasketItem> basketItems;
    private List<DiscountCompositeGroup> discountCompositeGroups;
    /**
     * Super promotions for the context's user and discount date. The list is empty when the switch
     * is off at construction, and then every rule-based check finds no matching rule.
     */
    private List<PromotionDiscount> superPromotions;

    /**
     * Level passed to the rule checks. At firstLevel every rule item and the rule itself count; at
     * secondLevel only those whose quantityFrom is 2 count.
     */
    private int firstLevel = 1; // 第一层级
    private int secondLevel = 2; // 第二层级

    public CompositeGroupMatcher(DiscountContext context, List<BasketItem> basketItems, List<DiscountCompositeGroup> discountCompositeGroups) {
        this.context = context;
        this.basketItems = basketItems;
        this.discountCompositeGroups = discountCompositeGroups;
        // Fetched only here. updateSource does not reload them, so a matcher keeps the super
        // promotions of its original user and date.
        if (isSuperPromotionOpen()) {
            superPromotions = ProviderHolder.getProvider().findSuperPromotions(context.getUserId(), context.getDiscountDate2(), null);
        } else {
            superPromotions = new ArrayList<>();
        }
    }

    /**
     * Replaces only the items and groups. From the next call on, canUseGroup compares against the
     * new group list.
     */
    public void updateSource(List<BasketItem> basketItems, List<DiscountCompositeGroup> discountCompositeGroups) {
        this.basketItems = basketItems;
        this.discountCompositeGroups = discountCompositeGroups;
    }

    /**
     * Read on every call rather than cached, so each check follows the switch's current state for
     * the context's user.
     */
    public boolean isSuperPromotionOpen() {
        return DiscountSwitch.openSuperPromotion(context.getUserId());
    }

    /**
     * Keeps, in input order, the items for which itemMatchesModels holds, in a new list.
     */
    public List<BasketItem> filterItemsByModels(List<BasketItem> basketItems, List<DiscountModel> discountModels) {
        List<BasketItem> filteredBasketItems = new ArrayList<>();
        for (BasketItem basketItem : basketItems) {
            if (itemMatchesModels(basketItem, discountModels)) {
                filteredBasketItems.add(basketItem);
            }
        }
        return filteredBasketItems;
    }

    /**
     * Returns an empty list when canUseGroup rejects the group as a whole. Otherwise it keeps, in
     * order, the items that isItemAllowedInGroup accepts.
     */
    public List<BasketItem> filterItemsByGroup(List<BasketItem> items,
                                               DiscountCompositeGroup discountCompositeGroup) {
        List<BasketItem> filtered = new ArrayList<>();
        if (!canUseGroup(discountCompositeGroup)) {
            return filtered;
        }
        for (BasketItem item : items) {
            if (isItemAllowedInGroup(item, discountCompositeGroup)) {
                filtered.add(item);
            }
        }
        return filtered;
    }

    /**
     * A group is usable unless the switch is on and its rule uid is positive. In that case it is
     * compared at the first level with every other positive-uid group in discountCompositeGroups.
     * Groups with the same rule uid and a matching model are skipped as duplicates. If any rule
     * blocks the group against another group, the group is unusable. Otherwise it is usable only
     * if each other group matches some rule. With no other groups, neither loop finds anything and
     * the group is usable.
     */
    private boolean canUseGroup(DiscountCompositeGroup discountCompositeGroup) {
        if (!isSuperPromotionOpen()) {
            return true;
        }
        if (!hasPositiveRuleUid(discountCompositeGroup)) {
            return true;
        }
        List<DiscountCompositeGroup> otherGroups = new ArrayList<>();
        for (DiscountCompositeGroup candidate : discountCompositeGroups) {
            if (!hasPositiveRuleUid(candidate)) {
                continue;
            }
            if (isDuplicateGroup(discountCompositeGroup, candidate)) {
                continue;
            }
            otherGroups.add(candidate);
        }
        if (anyBlocksGroup(discountCompositeGroup, otherGroups, firstLevel, superPromotions)) {
            return false;
        }
        if (isAllCompatible(discountCompositeGroup, otherGroups, firstLevel, superPromotions)) {
            return true;
        }
        return false;
    }

    /**
     * Returns true when target may share an item with the given group; false makes
     * isItemAllowedInGroup refuse the item. With the switch on and both uids positive, a blocking
     * rule at the second level returns false and a matching rule returns true. If neither fires,
     * or the rule path does not apply, hasCombinableModel decides.
     */
    private boolean conflictsWithGroup(DiscountCompositeGroup target,
                                       DiscountCompositeGroup discountCompositeGroup) {
        if (isSuperPromotionOpen()
                && hasPositiveRuleUid(target)
                && hasPositiveRuleUid(discountCompositeGroup)) {
            if (anyMatchesRule(target, discountCompositeGroup, secondLevel, superPromotions)) {
                return false;
            }
            if (matchesAnyRule(target, discountCompositeGroup, secondLevel, superPromotions)) {
                return true;
            }
        }
        if (hasCombinableModel(target, discountCompositeGroup)) {
            return true;
        }
        return false;
    }

    /**
     * True when every other group matches at least one rule. An empty list gives true.
     */
    private boolean isAllCompatible(DiscountCompositeGroup target,
                                    List<DiscountCompositeGroup> other,
                                    int level,
                                    List<PromotionDiscount> rules) {
        for (DiscountCompositeGroup group : other) {
            if (!matchesAnyRule(target, group, level, rules)) {
                return false;
            }
        }
        return true;
    }

    private boolean matchesAnyRule(DiscountCompositeGroup target,
                                   DiscountCompositeGroup group,
                                   int level,
                                   List<PromotionDiscount> rules) {
        for (PromotionDiscount rule : rules) {
            if (matchesRule(target, group, level, rule)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Places target on the rule's LEFT or RIGHT side and requires group to be on the opposite
     * side. Either way, the item check runs on whichever group sits on the RIGHT side, so the
     * rule's item uids are compared with that group's rule uid.
     */
    private boolean matchesRule(DiscountCompositeGroup target,
                                DiscountCompositeGroup group,
                                int level,
                                PromotionDiscount rule) {
        Side side = classifyGroup(target, rule);
        if (side == Side.NONE) {
            return false;
        }
        if (side == Side.LEFT) {
            return matchesLeftRule(group, level, rule);
        } else {
            return matchesRightRule(target, group, level, rule);
        }
    }

    private boolean matchesRightRule(DiscountCompositeGroup target,
                                     DiscountCompositeGroup group,
                                     int level,
                                     PromotionDiscount rule) {
        if (!isLeftRule(group, rule)) {
            return false;
        }
        return checkItemsForRule(target, level, rule);
    }

    private boolean matchesLeftRule(DiscountCompositeGroup group,
                                    int level,
                                    PromotionDiscount rule) {
        if (!isRightRule(group, rule)) {
            return false;
        }
        return checkItemsForRule(group, level, rule);
    }

    /**
     * Scans the rule items at this level that name the group's rule uid. Such an item with
     * quantityTo 2 rejects at once; any other such item marks a match. After the scan, a rule at
     * this level with quantityTo 1 matches regardless of the items. Example at level 1, with one
     * item of uid 7 and quantityTo 1, and rule quantityTo 0: group uid 7 gives true and group uid
     * 9 gives false. If that item had quantityTo 2, uid 7 would give false even with rule
     * quantityTo 1.
     */
    private boolean checkItemsForRule(DiscountCompositeGroup target,
                                      int level,
                                      PromotionDiscount rule) {
        boolean matchedRuleItem = false;
        boolean matchedRuleLevel = false;
        for (PromotionDiscountItem item : rule.getItems()) {
            if (!isItemLevelMatch(item, level)) {
                continue;
            }
            if (isSameRuleItem(target, item)) {
                if (item.getQuantityTo() == 2) {
                    return false;
                }
                matchedRuleItem = true;
            }
        }
        if (isRuleLevelMatch(rule, level) && rule.getQuantityTo() == 1) {
            matchedRuleLevel = true;
        }
        return matchedRuleLevel ? true : matchedRuleItem;
    }

    /**
     * True as soon as any rule blocks target against one of the other groups. An empty list gives
     * false.
     */
    private boolean anyBlocksGroup(DiscountCompositeGroup target,
                                   List<DiscountCompositeGroup> other,
                                   int level,
                                   List<PromotionDiscount> rules) {
        for (DiscountCompositeGroup group : other) {
            if (anyMatchesRule(target, group, level, rules)) {
                return true;
            }
        }
        return false;
    }

    private boolean anyMatchesRule(DiscountCompositeGroup target,
                                   DiscountCompositeGroup group,
                                   int level,
                                   List<PromotionDiscount> rules) {
        for (PromotionDiscount rule : rules) {
            if (matchesRuleReverse(target, group, level, rule)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the same side pairing as matchesRule but ends in checkItemsReverse. For the same inputs
     * it is therefore true only when the sides pair and checkItemsForRule is false.
     */
    private boolean matchesRuleReverse(DiscountCompositeGroup target,
                                       DiscountCompositeGroup group,
                                       int level,
                                       PromotionDiscount rule) {
        Side side = classifyGroup(target, rule);
        if (side == Side.NONE) {
            return false;
        }
        if (side == Side.LEFT) {
            return matchesRuleLeftReverse(group, level, rule);
        } else {
            return matchesRuleOnRight(target, group, level, rule);
        }
    }

    private boolean matchesRuleOnRight(DiscountCompositeGroup target,
                                       DiscountCompositeGroup group,
                                       int level,
                                       PromotionDiscount rule) {
        if (!isLeftRule(group, rule)) {
            return false;
        }
        return checkItemsReverse(target, level, rule);
    }

    private boolean matchesRuleLeftReverse(DiscountCompositeGroup group,
                                           int level,
                                           PromotionDiscount rule) {
        if (!isRightRule(group, rule)) {
            return false;
        }
        return checkItemsReverse(group, level, rule);
    }

    /**
     * Mirrors checkItemsForRule. A matching item with quantityTo 2 returns true at once, and a
     * rule at this level with quantityTo 1 returns false. Otherwise the result is true only when
     * no item at this level named the group's rule uid. Both methods walk the items in the same
     * order and stop at the same item, so for the same group, level and rule this is always the
     * negation of checkItemsForRule. In the level-1 example, uid 7 gives false and uid 9 gives
     * true.
     */
    private boolean checkItemsReverse(DiscountCompositeGroup target,
                                      int level,
                                      PromotionDiscount rule) {
        boolean hasMatch = false;
        for (PromotionDiscountItem item : rule.getItems()) {
            if (!isItemLevelMatch(item, level)) {
                continue;
            }
            if (isSameRuleItem(target, item)) {
                if (item.getQuantityTo() == 2) {
                    return true;
                }
                hasMatch = true;
            }
        }
        if (isRuleLevelMatch(rule, level) && rule.getQuantityTo() == 1) {
            return false;
        }
        return !hasMatch;
    }

    /**
     * At level 1 every item counts; at any other level only items whose quantityFrom is 2 count.
     */
    private boolean isItemLevelMatch(PromotionDiscountItem item, int level) {
        return (level == firstLevel) ? true : (item.getQuantityFrom() == 2);
    }

    /**
     * Same test applied to the rule itself; the literal 1 here equals firstLevel.
     */
    private boolean isRuleLevelMatch(PromotionDiscount rule, int level) {
        return (level == 1) ? true : (rule.getQuantityFrom() == 2);
    }

    private boolean isSameRuleItem(DiscountCompositeGroup target, PromotionDiscountItem item) {
        return target.getDiscountModel().getPromotionRuleConfiguration().getPromotionRule().getUid() == item.getPromotionRuleUid();
    }

    /**
     * LEFT is tested first, so a group that fits both sides of a rule is treated as LEFT.
     */
    private Side classifyGroup(DiscountCompositeGroup group, PromotionDiscount rule) {
        if (isLeftRule(group, rule)) {
            return Side.LEFT;
        }
        if (isRightRule(group, rule)) {
            return Side.RIGHT;
        }
        return Side.NONE;
    }

    /**
     * LEFT side means the group's model type equals the rule's promotion model type and the
     * group's rule uid equals the rule's promotion rule uid.
     */
    private boolean isLeftRule(DiscountCompositeGroup group, PromotionDiscount rule) {
        DiscountModel model = group.getDiscountModel();
        long ruleUid = model.getPromotionRuleConfiguration().getPromotionRule().getUid();
        return model.getDiscountModelType() == rule.getPromotionModelType()
                && ruleUid == rule.getPromotionRuleUid();
    }

    /**
     * RIGHT side means the group's model type equals the rule's super promotion model type, and
     * the group's rule is isUseTypeOne exactly when the super promotion is a coupon. The rule uid
     * is not compared.
     */
    private boolean isRightRule(DiscountCompositeGroup group, PromotionDiscount rule) {
        DiscountModel model = group.getDiscountModel();
        PromotionRule promotionRule = model.getPromotionRuleConfiguration().getPromotionRule();
        if (model.getDiscountModelType() == rule.getSuperPromotionModelType()) {
            if (rule.isSuperPromotionCoupon()) {
                if (promotionRule.isUseTypeOne()) {
                    return true;
                }
            } else if (!promotionRule.isUseTypeOne()) {
                return true;
            }
        }
        return false;
    }

    /**
     * An item is refused if it is not eligible for the target's model type, if it already carries
     * a duplicate of the target, or if any group already on it cannot stack with the target. An
     * item with no composites only needs to be eligible.
     */
    private boolean isItemAllowedInGroup(BasketItem item, DiscountCompositeGroup target) {
        if (!DiscountEligibility.isApplicable(item, target.getDiscountModel().getDiscountModelType())) {
            return false;
        }
        for (DiscountComposite composite : item.getDiscountComposites()) {
            DiscountCompositeGroup group = composite.getDiscountCompositeGroup();
            if (isDuplicateGroup(target, group)) {
                return false;
            }
            if (!conflictsWithGroup(target, group)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Duplicate means the candidate's model matches the target's model and both share the same
     * promotion rule uid.
     */
    private boolean isDuplicateGroup(DiscountCompositeGroup target,
                                     DiscountCompositeGroup candidate) {
        DiscountModel model = target.getDiscountModel();
        PromotionBundle rule = model.getPromotionRuleConfiguration();
        DiscountModel otherModel = candidate.getDiscountModel();
        PromotionBundle otherRule = otherModel.getPromotionRuleConfiguration();
        return otherModel.isMatch(model)
                && otherRule.getPromotionRule().getUid() == rule.getPromotionRule().getUid();
    }

    /**
     * Checks both directions, so one group listing the other's discount model among its combined
     * models is enough.
     */
    private boolean hasCombinableModel(DiscountCompositeGroup target,
                                       DiscountCompositeGroup group) {
        List<DiscountModel> combinable = target.getCombinedDiscountModels();
        if (BasketCalculator.anyModelMatches(combinable, group.getDiscountModel())) {
            return true;
        }
        combinable = group.getCombinedDiscountModels();
        if (BasketCalculator.anyModelMatches(combinable, target.getDiscountModel())) {
            return true;
        }
        return false;
    }

    /**
     * An item qualifies only if it is eligible for every requested model type. Also, no discount
     * it already carries may match a requested model, whether that is the carrying group's own
     * model or one of the group's uncombined models.
     */
    public boolean itemMatchesModels(BasketItem basketItem, List<DiscountModel> discountModels) {
        for (DiscountModel discountModel : discountModels) {
            if (!DiscountEligibility.isApplicable(basketItem, discountModel.getDiscountModelType())) {
                return false;
            }
        }
        // 基于已参与商品促销为准
        for (DiscountComposite discountComposite : basketItem.getDiscountComposites()) {
            if (BasketCalculator.anyModelMatches(discountModels, discountComposite.getDiscountCompositeGroup().getDiscountModel())) {
                return false;
            }
            for (DiscountModel discountModel : discountComposite.getDiscountCompositeGroup().getUncombinedDiscountModels()) {
                if (BasketCalculator.anyModelMatches(discountModels, discountModel)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * A rule uid above zero marks a group that takes part in the super promotion checks. Zero or
     * negative uids skip those checks in canUseGroup and conflictsWithGroup.
     */
    private boolean hasPositiveRuleUid(DiscountCompositeGroup group) {
        long ruleUid = group.getDiscountModel().getPromotionRuleConfiguration().getPromotionRule().getUid();
        return ruleUid > 0;
    }

    /**
     * The side of a super promotion rule that a group falls on, as set by classifyGroup.
     */
    public enum Side {
        NONE,
        LEFT,
        RIGHT,
    }
}
