/*
 * Static helpers for checkout baskets: they group, filter and sum basket items by product or batch
 * uid, clone items along with the discount composite groups they share, split items into unit
 * pieces and merge them back by group key inside a DiscountSession, and parse
 * "productUid:quantity|..." strings. splitItem, mergeItem and mergeItemsByGroupKey change the
 * session's basket item list in place, and mergeItemsByGroupKey also moves expected-rule matching
 * entries from a merged-away batch uid to the surviving one. A last group of methods recomputes a
 * discount composite's discount price, discount money and discount percentage from whichever one
 * was set, works out the till rounding wipe for a total, and splits the tax portion out of an
 * amount.
 */
package cn.garravan.valririo.checkout.util;

import cn.garravan.valririo.checkout.discount.DiscountSession;
import cn.garravan.valririo.checkout.discount.filter.ShoppingCardProductFilter;
import cn.garravan.valririo.checkout.vo.BasketCompositeGroup;
import cn.garravan.valririo.checkout.vo.BasketItem;
import cn.garravan.valririo.checkout.vo.BasketItemDiscountMergeType;
import cn.garravan.valririo.checkout.vo.DiscountComposite;
import cn.garravan.valririo.checkout.vo.DiscountCompositeGroup;
import cn.garravan.valririo.checkout.vo.DiscountContext;
import cn.garravan.valririo.checkout.vo.DiscountMode;
import cn.garravan.valririo.checkout.vo.DiscountModel;
import cn.garravan.valririo.checkout.vo.ExpectedMatchingAssignItem;
import cn.garravan.valririo.checkout.vo.ExpectedMatchingBasketItem;
import cn.garravan.valririo.checkout.vo.ExpectedMatchingBindItem;
import cn.garravan.valririo.checkout.vo.ExpectedMatchingRuleItem;
import cn.garravan.valririo.checkout.vo.ExpectedMatchedRuleItem;
import cn.garravan.valririo.checkout.vo.NormalBasketItem;
import cn.garravan.valririo.checkout.vo.Paymethod;
import cn.garravan.valririo.checkout.vo.RoundingType;
import cn.garravan.valririo.checkout.vo.ShoppingCard;
import cn.garravan.valririo.checkout.vo.ShoppingCardBasis;
import cn.garravan.valririo.checkout.vo.ShoppingCardProductSelectionRule;
import cn.garravan.valririo.checkout.vo.SortData;
import cn.garravan.valririo.checkout.vo.SubjectType;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BasketCalculator {

    /**
     * Builds a new list that keeps the input order; an input with no matching product uid gives an
     * empty list.
     */
    public static List<BasketItem> filterByProductUid(List<BasketItem> basketItems, long productUid) {
        List<BasketItem> basketItemList = new ArrayList<BasketItem>();
        for (int i = 0; i < basketItems.size(); ++i) {
            BasketItem basketItem = basketItems.get(i);
            if (basketItem.getProductUid() == productUid) {
                basketItemList.add(basketItem);
            }
        }
        return basketItemList;
    }

    /**
     * Each bucket keeps its items in input order, but the map is a HashMap, so the order of
     * product uids is not defined.
     */
    public static Map<Long, List<BasketItem>> groupByProductUid(List<BasketItem> basketItems) {
        Map<Long, List<BasketItem>> basketItemListMap = new HashMap<Long, List<BasketItem>>();
        for (BasketItem basketItem: basketItems) {
            long productUid = basketItem.getProductUid();
            List<BasketItem> basketItemList = basketItemListMap.get(productUid);
            if (basketItemList == null) {
                basketItemList = new ArrayList<BasketItem>();
                basketItemListMap.put(productUid, basketItemList);
            }
            basketItemList.add(basketItem);
        }
        return basketItemListMap;
    }

    /**
     * Same bucketing as groupByProductUid but keyed by batch uid, so items sharing one batch uid
     * end up in one list.
     */
    public static Map<Long, List<BasketItem>> groupByBatchUid(List<BasketItem> basketItems) {
        Map<Long, List<BasketItem>> batchBasketItemListMap = new HashMap<Long, List<BasketItem>>();
        for (BasketItem basketItem: basketItems) {
            long batchUid = basketItem.getBatchUid();
            List<BasketItem> basketItemList = batchBasketItemListMap.get(batchUid);
            if (basketItemList == null) {
                basketItemList = new ArrayList<BasketItem>();
                batchBasketItemListMap.put(batchUid, basketItemList);
            }
            basketItemList.add(basketItem);
        }
        return batchBasketItemListMap;
    }

    /**
     * A missing entry counts as zero before the add; for example, two items of batch 5 with
     * quantities 2 and 1.5 give 5 -> 3.5.
     */
    public static Map<Long, BigDecimal> sumQuantityByBatchUid(List<BasketItem> basketItems) {
        Map<Long, BigDecimal> batchQuantitySumMap = new HashMap<Long, BigDecimal>();
        for (BasketItem basketItem: basketItems) {
            long batchUid = basketItem.getBatchUid();
            BigDecimal quantitySum = batchQuantitySumMap.get(batchUid);
            if (quantitySum == null) {
                quantitySum = BigDecimal.ZERO;
            }
            quantitySum = quantitySum.add(basketItem.getQuantity());
            batchQuantitySumMap.put(batchUid, quantitySum);
        }
        return batchQuantitySumMap;
    }

    public static Map<Long, BigDecimal> sumQuantityByProductUid(List<BasketItem> basketItems) {
        Map<Long, BigDecimal> productQuantitySumMap = new HashMap<Long, BigDecimal>();
        for (BasketItem basketItem: basketItems) {
            long productUid = basketItem.getProductUid();
            BigDecimal quantitySum = productQuantitySumMap.get(productUid);
            if (quantitySum == null) {
                quantitySum = BigDecimal.ZERO;
            }
            quantitySum = quantitySum.add(basketItem.getQuantity());
            productQuantitySumMap.put(productUid, quantitySum);
        }
        return productQuantitySumMap;
    }

    /**
     * Starts from ZERO, so an empty collection sums to 0; sumUsableQuantity below follows the same
     * pattern with getUsableQuantity.
     */
    public static BigDecimal sumQuantity(Collection<BasketItem> basketItems) {
        BigDecimal sum = BigDecimal.ZERO;
        for (BasketItem basketItem: basketItems) {
            sum = sum.add(basketItem.getQuantity());
        }
        return sum;
    }

    public static BigDecimal sumUsableQuantity(Collection<BasketItem> basketItems) {
        BigDecimal sum = BigDecimal.ZERO;
        for (BasketItem basketItem: basketItems) {
            sum = sum.add(basketItem.getUsableQuantity());
        }
        return sum;
    }

    /**
     * The map is shared across all items, so a group referenced by several items is cloned once
     * and the cloned items share that one clone just as the originals shared the original. The
     * returned group list comes from the map's values, so its order does not follow the item
     * order.
     */
    public static BasketCompositeGroup buildCompositeGroup(List<BasketItem> basketItems) {
        List<BasketItem> clonedBasketItems = new ArrayList<BasketItem>();

        Map<DiscountCompositeGroup, DiscountCompositeGroup> discountCompositeGroupMap = new HashMap<DiscountCompositeGroup, DiscountCompositeGroup>();
        for (BasketItem basketItem: basketItems) {
            BasketItem clonedBasketItem = cloneItemWithCompositeGroups(basketItem, discountCompositeGroupMap);
            clonedBasketItems.add(clonedBasketItem);
        }

        return new BasketCompositeGroup(clonedBasketItems, new ArrayList<DiscountCompositeGroup>(discountCompositeGroupMap.values()));
    }

    /**
     * The map is keyed by the original group; the first item that meets a group clones it and
     * stores the clone, later items reuse it. The cloned item gets a fresh empty composite list
     * before the loop, and each composite clone is pointed at the cloned group and cloned item
     * before bind() is called.
     */
    private static BasketItem cloneItemWithCompositeGroups(BasketItem basketItem, Map<DiscountCompositeGroup, DiscountCompositeGroup> discountCompositeGroupMap) {
        BasketItem clonedBasketItem = basketItem.clone();
        List<DiscountComposite> discountComposites = clonedBasketItem.getDiscountComposites();
        clonedBasketItem.setDiscountComposites(new ArrayList<DiscountComposite>());
        for (DiscountComposite discountComposite: discountComposites) {
            DiscountCompositeGroup compositeGroup = discountComposite.getDiscountCompositeGroup();
            DiscountCompositeGroup clonedCompositeGroup = discountCompositeGroupMap.get(compositeGroup);
            if (clonedCompositeGroup == null) {
                clonedCompositeGroup = compositeGroup.clone();
                discountCompositeGroupMap.put(compositeGroup, clonedCompositeGroup);
                // The group clone's lists are replaced by copies so later edits through the clone
                // act on lists of its own, and its composite list starts empty.
                clonedCompositeGroup.setExpectedRuleItems(new ArrayList<ExpectedMatchedRuleItem>(clonedCompositeGroup.getExpectedRuleItems()));
                clonedCompositeGroup.setCombinedDiscountModels(new ArrayList<DiscountModel>(clonedCompositeGroup.getCombinedDiscountModels()));
                clonedCompositeGroup.setUncombinedDiscountModels(new ArrayList<DiscountModel>(clonedCompositeGroup.getUncombinedDiscountModels()));
                clonedCompositeGroup.setDiscountComposites(new ArrayList<DiscountComposite>());
            }
            DiscountComposite clonedComposite = discountComposite.clone();
            clonedComposite.setDiscountCompositeGroup(clonedCompositeGroup);
            clonedComposite.setBasketItem(clonedBasketItem);
            clonedComposite.bind();
        }
        return clonedBasketItem;
    }

    /**
     * Items whose disableMergeAndSplit is non-zero pass through unchanged. For the rest, the loop
     * ends only as splitByQuantity lowers the item's own quantity below or to 1; each split-off
     * piece is added first and the item itself last with what is left. An item of quantity 1 or
     * less is added as it is. The session list is not touched.
     */
    public static List<BasketItem> splitIntoUnitItems(DiscountSession session, List<BasketItem> basketItems) {
        List<BasketItem> basketItemList = new ArrayList<BasketItem>();
        for (BasketItem basketItem: basketItems) {
            if (basketItem.getDisableMergeAndSplit() == 0) {
                while (basketItem.getQuantity().compareTo(BigDecimal.ONE) > 0) {
                    BasketItem originalBasketItem = basketItem.splitByQuantity(BigDecimal.ONE);
                    basketItemList.add(originalBasketItem);
                }
                basketItemList.add(basketItem);
            } else {
                basketItemList.add(basketItem);
            }
        }
        return basketItemList;
    }

    /**
     * When splitQuantity is at least the item's quantity, nothing is split and the item itself is
     * returned. Otherwise the split-off piece is inserted into the session list directly before
     * the item, so the item must already be in that list: indexOf would return -1 and List.add
     * would throw IndexOutOfBoundsException.
     */
    public static BasketItem splitItem(DiscountSession session, BasketItem basketItem, BigDecimal splitQuantity) {
        if (splitQuantity.compareTo(basketItem.getQuantity()) >= 0) {
            return basketItem;
        }
        BasketItem originalBasketItem = basketItem.splitByQuantity(splitQuantity);
        session.getBasketItems().add(session.getBasketItems().indexOf(basketItem), originalBasketItem);
        return originalBasketItem;
    }

    /**
     * The item's quantity is folded into originalBasketItem, then the item is dropped from the
     * session list with List.remove(Object), which removes the first element equal to it.
     */
    public static BasketItem mergeItem(DiscountSession session, BasketItem originalBasketItem, BasketItem item) {
        originalBasketItem.mergeByQuantity(item);
        List<BasketItem> basketItems = session.getBasketItems();
        basketItems.remove(item);
        return originalBasketItem;
    }

    /**
     * The disable flag is only consulted when batch uids differ, so two items of the same batch
     * can merge even when the flag is 1. Beyond that, the context's merge type decides: anything
     * but SPLIT allows the merge. For example, batches 1 and 2 with the flag 1 on the first item
     * give false.
     */
    public static boolean canMergeItems(DiscountSession session, BasketItem originalBasketItem, BasketItem item) {
        if (originalBasketItem.getBatchUid() != item.getBatchUid()) {
            if (originalBasketItem.getDisableMergeAndSplit() == 1) {
                return false;
            }
        }
        DiscountContext context = session.getDiscountContext();
        return context.getMergeOrSplitType() != BasketItemDiscountMergeType.SPLIT;
    }

    /**
     * First fit by group key: the first item seen for a key becomes the survivor, and each later
     * item with that key merges into the first survivor that canMergeItems accepts. The returned
     * list holds only survivors in order of first appearance, and merged items are also removed
     * from the session list by mergeItem.
     */
    public static List<BasketItem> mergeItemsByGroupKey(DiscountSession session, List<BasketItem> items, boolean shouldRefreshBindItem) {
        // 合并后的items
        List<BasketItem> resultItems = new ArrayList<BasketItem>();
        // 从items中取一个商品加入的时候，现在可用的groupKey对应的BasketItem列表
        Map<String, List<BasketItem>> usableItemMap = new HashMap<String, List<BasketItem>>();
        // Per rule item, the bind items that had a basket entry moved to another batch uid; used
        // after the loop to refresh their match keys.
        Map<ExpectedMatchingRuleItem, List<ExpectedMatchingBindItem>> updatedBindItemMap = new HashMap<ExpectedMatchingRuleItem, List<ExpectedMatchingBindItem>>();
        // Iterating a copy keeps the loop valid even when items is the session list that mergeItem
        // removes from.
        List<BasketItem> basketItems = new ArrayList<BasketItem>(items);
        for (BasketItem item: basketItems) {
            String groupKey = item.getGroupKey();
            List<BasketItem> groupKeyUsableItems = usableItemMap.get(groupKey);
            if (groupKeyUsableItems == null) {
                groupKeyUsableItems = new ArrayList<BasketItem>();
                usableItemMap.put(groupKey, groupKeyUsableItems);
            }

            boolean merged = false;
            // The break after a merge means an item merges into at most one survivor.
            for (BasketItem usableBasketItem: groupKeyUsableItems) {
                if (canMergeItems(session, usableBasketItem, item)) {
                    mergeItem(session, usableBasketItem, item);

                    long batchUid = item.getBatchUid();
                    long usableBatchUid = usableBasketItem.getBatchUid();
                    // 批次不同时，把匹配信息迁移到合并后的批次上，绑定信息在最后统一刷新
                    if (shouldRefreshBindItem && usableBatchUid != batchUid) {
                        // Records the absorbed batch uid on the survivor before its matching
                        // entries are moved over.
                        usableBasketItem.getMergeBatchUids().add(batchUid);
                        DiscountContext discountContext = session.getDiscountContext();
                        // For every rule item, an entry stored under the absorbed batch uid in a
                        // bind item or the assign item is reused: its batch uid is rewritten to
                        // the survivor's, it is removed under the old key and added back through
                        // addBasketItem. Only bind items are tracked for the later refresh; the
                        // assign item is not.
                        for (ExpectedMatchingRuleItem ruleItem: discountContext.getExpectedRule().getExpectedRuleItems()) {
                            List<ExpectedMatchingBindItem> bindItems = ruleItem.getBindItems();
                            for (ExpectedMatchingBindItem bindItem: bindItems) {
                                SortData<Long, ExpectedMatchingBasketItem> basketItems1 = bindItem.getBasketItems();
                                ExpectedMatchingBasketItem sortable1 = basketItems1.getData(batchUid);
                                if (sortable1 != null) {
                                    sortable1.setBatchUid(usableBatchUid);
                                    basketItems1.removeData(batchUid);
                                    bindItem.addBasketItem(sortable1);

                                    List<ExpectedMatchingBindItem> updatedBindItems = updatedBindItemMap.get(ruleItem);
                                    if (updatedBindItems == null) {
                                        updatedBindItems = new ArrayList<ExpectedMatchingBindItem>();
                                        updatedBindItemMap.put(ruleItem, updatedBindItems);
                                    }
                                    // The contains check keeps a bind item that gained entries
                                    // from several merges from being refreshed twice.
                                    if (!updatedBindItems.contains(bindItem)) {
                                        updatedBindItems.add(bindItem);
                                    }
                                }
                            }
                            ExpectedMatchingAssignItem assignItem = ruleItem.getAssignItem();
                            SortData<Long, ExpectedMatchingBasketItem> basketItems1 = assignItem.getBasketItems();
                            ExpectedMatchingBasketItem sortable2 = basketItems1.getData(batchUid);
                            if (sortable2 != null) {
                                sortable2.setBatchUid(usableBatchUid);
                                basketItems1.removeData(batchUid);
                                assignItem.addBasketItem(sortable2);
                            }
                        }
                    }
                    merged = true;
                    break;
                }
            }
            // An item that merged nowhere becomes a candidate survivor for later items with the
            // same key and goes into the result.
            if (!merged) {
                groupKeyUsableItems.add(item);
                resultItems.add(item);
            }
        }

        // 刷新满足细码的信息
        for (Map.Entry<ExpectedMatchingRuleItem, List<ExpectedMatchingBindItem>> entry: updatedBindItemMap.entrySet()) {
            List<ExpectedMatchingBindItem> updatedItems = entry.getValue();
            for (ExpectedMatchingBindItem bindItem: updatedItems) {
                // Match keys are refreshed before the rule's list is rebuilt, so the re-adds below
                // see the new keys.
                bindItem.refreshMatchKey();
            }
            ExpectedMatchingRuleItem expectedMatchingRuleItem = entry.getKey();
            // The rule's bind items are copied, the list is reset, and each is re-added through
            // addBindItem, so whatever addBindItem does runs again on the refreshed items.
            List<ExpectedMatchingBindItem> bindItems = new ArrayList<ExpectedMatchingBindItem>(expectedMatchingRuleItem.getBindItems());
            expectedMatchingRuleItem.setBindItems(new ArrayList<ExpectedMatchingBindItem>());
            for (ExpectedMatchingBindItem bindItem: bindItems) {
                expectedMatchingRuleItem.addBindItem(bindItem);
            }
        }

        return resultItems;
    }

    /**
     * Parses "productUid:quantity" pieces joined by "|"; for example "1001:2|1002:0.5" gives two
     * NormalBasketItems. A null or empty string gives an empty list, and a non-numeric uid or
     * quantity throws NumberFormatException.
     */
    public static List<BasketItem> parseBasketItems(String batchBasketItems) {
        List<BasketItem> basketItems = new ArrayList<BasketItem>();
        if (batchBasketItems == null || batchBasketItems.length() == 0) {
            return basketItems;
        }
        String[] pieces = batchBasketItems.split("\\|");
        for (String piece: pieces) {
            String[] basketItemPieces = piece.split(":");
            // A piece without a colon is skipped; parts after the second are ignored.
            if (basketItemPieces.length < 2) {
                continue;
            }
            long productUid = Long.parseLong(basketItemPieces[0]);
            BigDecimal quantity = new BigDecimal(basketItemPieces[1]);
            BasketItem basketItem = new NormalBasketItem();
            // Each parsed item gets its own generated batch uid, so two pieces for one product
            // stay separate items.
            basketItem.setBatchUid(DecimalUtils.generateUniqueId());
            basketItem.setProductUid(productUid);
            basketItem.setQuantity(quantity);
            basketItems.add(basketItem);
        }
        return basketItems;
    }

    /**
     * Same format as parseBasketItems, but a repeated product uid overwrites the earlier quantity:
     * "7:1|7:3" gives {7=3}.
     */
    public static Map<Long, BigDecimal> parseQuantityMap(String basketItems) {
        Map<Long, BigDecimal> basketItemMap = new HashMap<Long, BigDecimal>();
        if (basketItems == null || basketItems.length() == 0) {
            return basketItemMap;
        }
        String[] basketItemArray = basketItems.split("\\|");
        for (String basketItem: basketItemArray) {
            String[] basketItemPieces = basketItem.split(":");
            if (basketItemPieces.length < 2) {
                continue;
            }
            long productUid = Long.parseLong(basketItemPieces[0]);
            BigDecimal quantity = new BigDecimal(basketItemPieces[1]);
            basketItemMap.put(productUid, quantity);
        }
        return basketItemMap;
    }

    /**
     * Keeps product uids in order of first appearance, with no repeats.
     */
    public static List<Long> distinctProductUids(List<BasketItem> basketItems) {
        List<Long> productUidList = new ArrayList<Long>();
        for (BasketItem basketItem: basketItems) {
            if (!productUidList.contains(basketItem.getProductUid())) {
                productUidList.add(basketItem.getProductUid());
            }
        }
        return productUidList;
    }

    /**
     * Each money sum starts at ZERO, so an empty collection gives 0; the per-item amount depends
     * on the model, mode and subject type passed through to the item.
     */
    public static BigDecimal sumOriginalMoney(DiscountModel discountModel, DiscountMode discountMode,
                                              SubjectType subjectType, Collection<BasketItem> items) {
        BigDecimal money = BigDecimal.ZERO;
        for (BasketItem item: items) {
            money = money.add(item.getTotalOriginalMoney(discountModel, discountMode, subjectType));
        }
        return money;
    }

    public static BigDecimal sumOriginalUsableMoney(DiscountModel discountModel, DiscountMode discountMode,
                                                    SubjectType subjectType, Collection<BasketItem> items) {
        BigDecimal money = BigDecimal.ZERO;
        for (BasketItem item: items) {
            money = money.add(item.getTotalOriginalUsableMoney(discountModel, discountMode, subjectType));
        }
        return money;
    }

    public static BigDecimal sumTotalBasketAmount(Collection<BasketItem> items) {
        BigDecimal money = BigDecimal.ZERO;
        for (BasketItem item: items) {
            money = money.add(item.getTotalBasketAmount());
        }
        return money;
    }

    public static BigDecimal sumTotalMoney(DiscountModel discountModel, DiscountMode discountMode,
                                           SubjectType subjectType, Collection<BasketItem> items) {
        BigDecimal money = BigDecimal.ZERO;
        for (BasketItem item: items) {
            money = money.add(item.getTotalMoney(discountModel, discountMode, subjectType));
        }
        return money;
    }

    public static BigDecimal sumTotalUsableMoney(DiscountModel discountModel, DiscountMode discountMode,
                                                 SubjectType subjectType, Collection<BasketItem> items) {
        BigDecimal money = BigDecimal.ZERO;
        for (BasketItem item: items) {
            money = money.add(item.getTotalUsableMoney(discountModel, discountMode, subjectType));
        }
        return money;
    }

    public static BigDecimal sumTotalTaxMoney(DiscountModel discountModel, DiscountMode discountMode,
                                              SubjectType subjectType, Collection<BasketItem> items) {
        BigDecimal tax = BigDecimal.ZERO;
        for (BasketItem item: items) {
            tax = tax.add(item.getTotalTaxMoney(discountModel, discountMode, subjectType));
        }
        return tax;
    }

    /**
     * A null list gives false; each list element is the receiver of isMatch, with the given model
     * as the argument.
     */
    public static boolean anyModelMatches(List<DiscountModel> models, DiscountModel model) {
        if (models == null) {
            return false;
        }
        for (DiscountModel item: models) {
            if (item.isMatch(model)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Works on a copy, so the caller's list is not changed here. With a selection rule the
     * filtering is left to ShoppingCardProductFilter; without one, an item is kept only if some
     * card basis has its category uid, so a card with no bases removes every item.
     */
    public static List<BasketItem> filterBySelectionCard(List<BasketItem> basketItemList, ShoppingCard shoppingCard) {
        List<BasketItem> clonedBasketItems = new ArrayList<BasketItem>(basketItemList);
        ShoppingCardProductSelectionRule selectionRule = shoppingCard.getSelectionRule();

        if (selectionRule != null) {
            clonedBasketItems = ShoppingCardProductFilter.filterByShoppingCardRule(clonedBasketItems, selectionRule);
        } else {
            // Walking from the end keeps the indices of not-yet-visited items stable while items
            // are removed.
            for (int i = clonedBasketItems.size() - 1; i >= 0; i--) {
                BasketItem basketItem = clonedBasketItems.get(i);
                boolean find = false;
                for (ShoppingCardBasis basis: shoppingCard.getShoppingCardBasiss()) {
                    if (basis.getCategoryUid() == basketItem.getCategoryUid()) {
                        find = true;
                        break;
                    }
                }
                if (!find) {
                    clonedBasketItems.remove(basketItem);
                }
            }
        }

        return clonedBasketItems;
    }

    /**
     * Distinct groups in order of first appearance across all items' composites, compared with
     * contains, that is by equals.
     */
    public static List<DiscountCompositeGroup> collectDiscountCompositeGroups(List<BasketItem> basketItems) {
        List<DiscountCompositeGroup> discountCompositeGroups = new ArrayList<DiscountCompositeGroup>();
        for (BasketItem basketItem: basketItems) {
            for (DiscountComposite discountComposite: basketItem.getDiscountComposites()) {
                DiscountCompositeGroup discountCompositeGroup = discountComposite.getDiscountCompositeGroup();
                if (!discountCompositeGroups.contains(discountCompositeGroup)) {
                    discountCompositeGroups.add(discountCompositeGroup);
                }
            }
        }
        return discountCompositeGroups;
    }

    /**
     * The reduction in money is credential money minus discount money; its per-unit share, rounded
     * to six decimals, is taken off the credential price. For example, credential price 10,
     * quantity 3, credential money 30 and discount money 24 give a reduction of 6, a per-unit
     * share of 2 and a discount price of 8.
     */
    public static void recalcFromMoney(DiscountComposite discountComposite) {
        // 先更新单价
        BigDecimal calculatedMoney = discountComposite.getCredentialMoney().subtract(discountComposite.getDiscountMoney());
        BigDecimal calculatedPrice = discountComposite.getCredentialPrice().subtract(DecimalUtils.roundSixDecimals(
                DecimalUtils.divideOrFallback(calculatedMoney, discountComposite.getQuantity(), BigDecimal.ZERO)));
        discountComposite.setDiscountPrice(calculatedPrice);
        // The discount is the reduction as a percentage of credential money: 6 / 30 * 100 = 20 in
        // the example. If divideOrFallback yields its fallback of 1, the discount becomes 100.
        BigDecimal discount = DecimalUtils.roundEightDecimals(
                DecimalUtils.divideOrFallback(calculatedMoney, discountComposite.getCredentialMoney(), BigDecimal.ONE)
                        .multiply(DecimalUtils.hundred));
        discountComposite.setDiscount(discount);
    }

    /**
     * The per-unit reduction times the quantity, rounded by roundMoneyByRule, is taken off
     * credential money. For example, credential price 10, discount price 8 and quantity 3 give a
     * reduction of 2, money reduction 6, and with credential money 30 a discount money of 24 and a
     * discount of 2 / 10 * 100 = 20.
     */
    public static void recalcFromPrice(DiscountComposite discountComposite) {
        // 先更新折扣额
        BigDecimal discountPriceValue = discountComposite.getCredentialPrice().subtract(discountComposite.getDiscountPrice());
        BigDecimal roundedMoney = DecimalUtils.roundMoneyByRule(discountPriceValue.multiply(discountComposite.getQuantity()));
        discountComposite.setDiscountMoney(discountComposite.getCredentialMoney().subtract(roundedMoney));
        BigDecimal discount = DecimalUtils.roundEightDecimals(
                DecimalUtils.divideOrFallback(discountPriceValue, discountComposite.getCredentialPrice(), BigDecimal.ONE)
                        .multiply(DecimalUtils.hundred));
        discountComposite.setDiscount(discount);
    }

    /**
     * The discount is the percentage taken off: the per-unit reduction is credentialPrice *
     * discount / 100 rounded to six decimals, and the money reduction is that per-unit amount
     * times the quantity rather than a share of credential money. For example, price 10, discount
     * 20, quantity 3 and credential money 30 give reduction 2, discount price 8, money reduction 6
     * and discount money 24.
     */
    public static void recalcFromDiscount(DiscountComposite discountComposite) {
        // 先更新折扣额
        BigDecimal discountCredentialPrice = discountComposite.getCredentialPrice().multiply(discountComposite.getDiscount());
        BigDecimal discountPrice = DecimalUtils.roundSixDecimals(
                DecimalUtils.divideOrFallback(discountCredentialPrice, DecimalUtils.hundred, BigDecimal.ZERO));
        BigDecimal discountMoney = DecimalUtils.roundMoneyByRule(discountPrice.multiply(discountComposite.getQuantity()));
        discountComposite.setDiscountPrice(discountComposite.getCredentialPrice().subtract(discountPrice));
        discountComposite.setDiscountMoney(discountComposite.getCredentialMoney().subtract(discountMoney));
    }

    /**
     * A blank limit list allows the wipe whatever the pay methods; with limits set, an empty pay
     * method list refuses it, and otherwise one matching code is enough. For example, limits "1,3"
     * with pay method codes 2 and 3 give true, with code 2 alone false.
     */
    public static boolean isBalanceWipeAllowed(DiscountContext discountContext) {
        String balanceWipeLimitPayMethods = discountContext.getBalanceWipeLimitPayMethods();
        if (balanceWipeLimitPayMethods == null || balanceWipeLimitPayMethods.length() <= 0) {
            return true;
        }
        if (discountContext.getPaymethods().size() <= 0) {
            return false;
        }
        List<Paymethod> paymethods = discountContext.getPaymethods();
        List<Integer> paymethodCodes = new ArrayList<Integer>();
        for (Paymethod paymethod: paymethods) {
            paymethodCodes.add(paymethod.getCode());
        }
        List<Integer> balanceWipeLimitPayMethodCodes = new ArrayList<Integer>();
        // Pieces are parsed with Integer.parseInt as they stand, so a blank or space-padded piece
        // throws NumberFormatException.
        String[] pieces = balanceWipeLimitPayMethods.split("[,]");
        for (String piece: pieces) {
            balanceWipeLimitPayMethodCodes.add(Integer.parseInt(piece));
        }
        for (Integer paymethodCode: paymethodCodes) {
            if (balanceWipeLimitPayMethodCodes.contains(paymethodCode)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the amount minus its rounded value: positive when rounding lowered the amount,
     * negative when it raised it. A zero or negative amount, or a context that refuses the wipe,
     * gives 0 whatever the rounding type.
     */
    public static BigDecimal computeRoundingWipe(DiscountContext discountContext, BigDecimal productMoney) {
        if (!isBalanceWipeAllowed(discountContext)) {
            return BigDecimal.ZERO;
        }
        RoundingType roundingType = discountContext.getRoundingType();
        BigDecimal mamat = BigDecimal.ZERO;
        BigDecimal zero = BigDecimal.ZERO;
        BigDecimal roundedProductMoney;
        if (productMoney.compareTo(zero) > 0) {
            if (roundingType == RoundingType.ROUNDING_FEN) {
                // Half-up to two decimals: 12.345 becomes 12.35, a wipe of -0.005; the next two
                // branches do the same at one and zero decimals, so 12.34 becomes 12.3 (wipe 0.04)
                // and 12.5 becomes 13 (wipe -0.5).
                roundedProductMoney = productMoney.setScale(2, RoundingMode.HALF_UP);
            } else if (roundingType == RoundingType.ROUNDING_JIAO) {
                roundedProductMoney = productMoney.setScale(1, RoundingMode.HALF_UP);
            } else if (roundingType == RoundingType.ROUNDING_YUAN) {
                roundedProductMoney = productMoney.setScale(0, RoundingMode.HALF_UP);
            } else if (roundingType == RoundingType.WIPE_ZERO_FEN) {
                // FLOOR drops digits instead of rounding: 12.38 becomes 12.3 here (wipe 0.08) and
                // 12 in the next branch (wipe 0.38).
                roundedProductMoney = productMoney.setScale(1, RoundingMode.FLOOR);
            } else if (roundingType == RoundingType.WIPE_ZERO_JIAO) {
                roundedProductMoney = productMoney.setScale(0, RoundingMode.FLOOR);
            } else if (roundingType == RoundingType.MEDIAN_DOWN) {
                // Snaps down to the nearest multiple of 0.05 using the remainder modulo 0.1: 12.33
                // becomes 12.30 (wipe 0.03), 12.38 becomes 12.35 (wipe 0.03), 12.35 stays.
                BigDecimal defaultDecimal = new BigDecimal("0.05");
                BigDecimal mantassa = productMoney.remainder(new BigDecimal("0.1"));
                if (mantassa.compareTo(BigDecimal.ZERO) == 0) {
                    roundedProductMoney = productMoney;
                } else if (mantassa.compareTo(defaultDecimal) < 0) {
                    roundedProductMoney = productMoney.subtract(mantassa);
                } else if (mantassa.compareTo(defaultDecimal) == 0) {
                    roundedProductMoney = productMoney;
                } else {
                    roundedProductMoney = productMoney.subtract(mantassa).add(defaultDecimal);
                }
            } else if (roundingType == RoundingType.MEDIAN) {
                // Any non-zero remainder snaps to the 0.05 point inside its tenth, up or down:
                // 12.31 becomes 12.35 (wipe -0.04), 12.38 becomes 12.35 (wipe 0.03).
                BigDecimal mantassa = productMoney.remainder(new BigDecimal("0.1"));
                if (mantassa.compareTo(BigDecimal.ZERO) != 0) {
                    BigDecimal defaultDecimal = new BigDecimal("0.05");
                    roundedProductMoney = productMoney.subtract(mantassa).add(defaultDecimal);
                } else {
                    roundedProductMoney = productMoney;
                }
            } else if (roundingType == RoundingType.MEDIAN_UP) {
                // Snaps up to the next multiple of 0.05: 12.31 becomes 12.35 (wipe -0.04), 12.38
                // becomes 12.40 (wipe -0.02), 12.35 stays.
                BigDecimal median = new BigDecimal("0.05");
                BigDecimal mantassa = productMoney.remainder(new BigDecimal("0.1"));
                if (mantassa.compareTo(BigDecimal.ZERO) == 0) {
                    roundedProductMoney = productMoney;
                } else if (mantassa.compareTo(median) < 0) {
                    roundedProductMoney = productMoney.subtract(mantassa).add(median);
                } else if (mantassa.compareTo(median) == 0) {
                    roundedProductMoney = productMoney;
                } else {
                    roundedProductMoney = productMoney.subtract(mantassa).add(median).add(median);
                }
            } else if (roundingType == RoundingType.THREE_HALF_DOWN) {
                // Remainders up to 0.02 go down to the tenth, up to 0.07 go to the 0.05 point,
                // above that up to the next tenth: 12.32 gives 12.30, 12.33 and 12.37 give 12.35,
                // 12.38 gives 12.40.
                BigDecimal lower = new BigDecimal("0.02");
                BigDecimal median = new BigDecimal("0.05");
                BigDecimal upper = new BigDecimal("0.07");
                BigDecimal residue = productMoney.remainder(new BigDecimal("0.1"));
                if (residue.compareTo(BigDecimal.ZERO) == 0) {
                    roundedProductMoney = productMoney;
                } else if (residue.compareTo(lower) <= 0) {
                    roundedProductMoney = productMoney.subtract(residue);
                } else if (residue.compareTo(upper) <= 0) {
                    roundedProductMoney = productMoney.subtract(residue).add(median);
                } else {
                    roundedProductMoney = productMoney.subtract(residue).add(median).add(median);
                }
            } else {
                // Any other rounding type, null included, leaves the amount unchanged, so the wipe
                // is 0.
                roundedProductMoney = productMoney;
            }
            mamat = productMoney.subtract(roundedProductMoney);
        }
        return mamat;
    }

    /**
     * The tax rate is a percentage. With tax included, the tax is the total minus the total
     * divided by (1 + rate / 100): 113 at 13 gives 113 - 100 = 13. Without it, the tax is total *
     * rate / 100: 100 at 13 gives 13. Both results go through roundMoneyByRule.
     */
    public static BigDecimal splitTaxAmount(boolean priceIncludeTax, BigDecimal totalMoney, BigDecimal taxRate) {
        if (priceIncludeTax) {
            // The rounding argument 4 is the value of BigDecimal.ROUND_HALF_UP, so the
            // intermediate divisions round half up at divisionScale.
            BigDecimal discountRatio = taxRate.divide(DecimalUtils.hundred, DecimalUtils.divisionScale, 4).add(BigDecimal.ONE);
            BigDecimal priceExcludingTax = totalMoney.divide(discountRatio, DecimalUtils.divisionScale, 4);
            return DecimalUtils.roundMoneyByRule(totalMoney.subtract(priceExcludingTax));
        } else {
            BigDecimal tax = totalMoney.multiply(taxRate).divide(DecimalUtils.hundred, DecimalUtils.divisionScale, 4);
            return DecimalUtils.roundMoneyByRule(tax);
        }
    }
}
