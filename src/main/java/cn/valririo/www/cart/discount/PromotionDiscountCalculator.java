/*
 * Prices products by promotion rules. findFirstProduct loads the rules active for the current user
 * and time and optionally drops member-only ones. queryProductsByRules then folds every rule's
 * product, category and tag selections into uid lists and queries products, and
 * applyRulesToProducts gives each product the price of the first discount that covers it. A
 * working map of unpriced products shrinks as prices are set, so earlier rules and items win and
 * later ones skip products already priced. Apart from the static instance there are no fields; all
 * state lives in locals of each call.
 */
package cn.valririo.www.cart.discount;

import cn.garravan.valririo.checkout.discount.filter.PromotionRuleLoader;
import cn.garravan.valririo.checkout.promotion.GiftDiscount;
import cn.garravan.valririo.checkout.promotion.SelectionRule;
import cn.garravan.valririo.checkout.promotion.ThresholdRule;
import cn.valririo.www.app.RamStatic;
import cn.valririo.www.db.ProductTable;
import cn.valririo.www.db.ProductTagMappingDao;
import cn.valririo.www.mo.Product;
import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.vo.SdkProduct;
import cn.valririo.www.vo.SdkProductTagMapping;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 按营销规则计算商品优惠
 */
public class PromotionDiscountCalculator {

    /**
     * Created eagerly when the class is initialized; with no instance fields, calls through the
     * shared instance do not affect each other through it.
     */
    private static PromotionDiscountCalculator instance =
            new PromotionDiscountCalculator();

    private PromotionDiscountCalculator() {
    }

    public static PromotionDiscountCalculator getInstance() {
        return instance;
    }

    /**
     * Asks queryProductsByRules for page 0 with page size 1, prices the result, and returns the
     * first product or null when the list is empty. With productUid > 0 the query is limited to
     * that uid whatever the rules select; with 0 it covers whatever the rules select.
     */
    public Product findFirstProduct(long productUid, boolean excludeForCustomer) {
        Integer userUid = RamStatic.userOption.getUserId();
        Date now = new Date();

        // 读取营销规则
        PromotionRuleLoader loader =
                PromotionRuleLoader.getInstance();
        List<ThresholdRule> thresholdRules = loader.loadPromotionRules(userUid, now, false, false);

        // 不包含会员规则
        if (excludeForCustomer) {
            if (thresholdRules != null && thresholdRules.size() > 0) {
                // Matches are gathered first and removed after the loop, since removing during the
                // for-each would throw ConcurrentModificationException.
                List<ThresholdRule> removed = new ArrayList<>(thresholdRules.size());
                for (ThresholdRule thresholdRule : thresholdRules) {
                    // A value of 1 marks a rule as for members only; any other value keeps the
                    // rule.
                    if (thresholdRule.getPromotionRule().getForCustomer() == 1) {
                        removed.add(thresholdRule);
                    }
                }

                thresholdRules.removeAll(removed);
            }
        }

        // 先找到规则中需要用到的商品
        List<SdkProduct> products = queryProductsByRules(thresholdRules, 0, 1, productUid);
        List<Product> resultProducts = applyRulesToProducts(products, thresholdRules);
        if (resultProducts.size() > 0) {
            return resultProducts.get(0);
        } else {
            return null;
        }
    }

    /**
     * Wraps each SdkProduct as a Product of quantity ONE, indexes it by uid, then walks the rules
     * and their threshold items in order, pricing whatever each item covers. Example: if the first
     * rule gives product 5 a rate and a later rule a fixed price, product 5 keeps the rate price
     * because the first pricing removed it from the map. If two SdkProducts share a uid, both are
     * returned but only the later one, kept in the map, can be priced.
     */
    public List<Product> applyRulesToProducts(List<SdkProduct> sdkProducts, List<ThresholdRule> thresholdRules) {
        List<Product> products = new ArrayList<>();
        Map<Long, Product> productMap = new HashMap<>();
        for (SdkProduct sdkProduct : sdkProducts) {
            Product product = new Product(sdkProduct, BigDecimal.ONE);
            products.add(product);
            productMap.put(sdkProduct.getUid(), product);
        }

        // 所有商品的标签
        Map<Long, List<Long>> tagUidsMapInCart = loadTagUidsByProduct(new ArrayList<Long>(productMap.keySet()));

        for (ThresholdRule rule : thresholdRules) {
            List<GiftDiscount> thresholdItems = rule.getThresholdItems();
            for (GiftDiscount discount : thresholdItems) {
                applyDiscountToProducts(discount, productMap, tagUidsMapInCart);
                if (productMap.isEmpty()) {
                    break;
                }
            }

            if (productMap.isEmpty()) {
                break;
            }
        }

        return products;
    }

    /**
     * 取得商品的所有标签UID
     */
    private Map<Long, List<Long>> loadTagUidsByProduct(List<Long> productUids) {
        // Groups mappings per product. Products with no mapping get no key, so lookups return
        // null, which hasMatchingTag treats as having no tags; a tag listed twice for a product is
        // kept twice.
        Map<Long, List<Long>> tagUidsMapInCart = new HashMap<>();
        ProductTagMappingDao productTagMappingDao = ProductTagMappingDao.getInstance();
        List<SdkProductTagMapping> mappings = productTagMappingDao.getMappingsByProductUids(productUids);
        for (SdkProductTagMapping mapping : mappings) {
            long productUid = mapping.getProductUid();
            long tagUid = mapping.getProductTagUid();

            List<Long> uids = tagUidsMapInCart.get(productUid);
            if (uids == null) {
                uids = new ArrayList<>();
                tagUidsMapInCart.put(productUid, uids);
            }
            uids.add(tagUid);
        }

        return tagUidsMapInCart;
    }

    /**
     * A positive productUid targets just that product; remove returns null when it is absent or
     * already priced, and applyDiscountToProduct then does nothing. Otherwise a selection rule uid
     * of 0 prices every remaining product, and any other rule is resolved by scope.
     */
    private void applyDiscountToProducts(GiftDiscount discount, Map<Long, Product> productMap, Map<Long, List<Long>> tagUidsMapInCart) {
        long productUid = discount.getProductUid();
        SelectionRule selectionRule = discount.getProductGroupRule();
        if (productUid > 0) {
            applyDiscountToProduct(discount, productMap.remove(productUid));
        } else {
            // 商品规则，决定哪些商品受影响
            // 规则UID为0时，全部商品
            if (selectionRule.getUid() == 0) {
                // 全部商品都满足条件
                Set<Long> keys = productMap.keySet();
                // Keys are copied because removing from the map while iterating its live keySet
                // would throw ConcurrentModificationException.
                for (Long key : new ArrayList<>(keys)) {
                    applyDiscountToProduct(discount, productMap.remove(key));
                }
            } else {
                applyDiscountByScope(discount, productMap, tagUidsMapInCart, selectionRule);
            }
        }
    }

    /**
     * A discount type of null or 1 sets the amount to sell price times the rate, divided by
     * DecimalUtil.HUNDRED at scale 6 rounding half up; if HUNDRED is 100, a sell price of 25.00
     * and a rate of 85 give 21.250000. Any other type sets the amount to the fixed discount price.
     * Both start from the sell price, not the product's current amount.
     */
    private void applyDiscountToProduct(GiftDiscount discount, Product product) {
        if (product == null) {
            return;
        }

        Integer type = discount.getDiscountType();
        if (type == null || type == 1) {
            BigDecimal discountRate = discount.getDiscount();
            product.setAmount(product.getSdkProduct().getSellPrice().multiply(discountRate).divide(DecimalUtil.HUNDRED, 6, BigDecimal.ROUND_HALF_UP));
        } else {
            BigDecimal discountAmount = discount.getDiscountPrice();
            product.setAmount(discountAmount);
        }
    }

    /**
     * Excluded products are skipped but stay in the map, so a later discount item may still price
     * them. Otherwise a product is priced and removed when the rule includes all, or lists its
     * uid, its category or one of its tags. Example: a product in an included category that also
     * carries an excluded tag is left unpriced here.
     */
    private void applyDiscountByScope(GiftDiscount discount, Map<Long, Product> productMap, Map<Long, List<Long>> tagUidsMapInCart, SelectionRule selectionRule) {
        /**
         * 1. 是否全部商品
         */
        boolean includeAll = selectionRule.isIncludeAll();

        /**
         * 2. 包含的商品
         */
        List<Long> includeProductUids = selectionRule.getIncludeProductUids();

        /**
         * 3. 排除的商品
         */
        List<Long> exceptProductUids = selectionRule.getExceptProductUids();

        /**
         * 4. 包含的商品分类
         */
        List<Long> includeCategoryUids = selectionRule.getIncludeCategoryUids();

        /**
         * 5. 排除的商品分类
         */
        List<Long> exceptCategoryUids = selectionRule.getExceptCategoryUids();

        /**
         * 6. 包含的商品标签
         */
        List<Long> includeTagUids = selectionRule.getIncludeTagUids();

        /**
         * 7. 排除的商品标签
         */
        List<Long> exceptTagUids = selectionRule.getExceptTagUids();

        Set<Long> keys = productMap.keySet();
        for (Long key : new ArrayList<>(keys)) {
            Product product = productMap.get(key);
            SdkProduct sdkProduct = product.getSdkProduct();
            long productUid = sdkProduct.getUid();
            long categoryUid = sdkProduct.getCategoryUid();

            // 忽略需要排除的商品
            if (exceptProductUids.contains(productUid)
                    || exceptCategoryUids.contains(categoryUid)
                    || hasMatchingTag(productUid, exceptTagUids, tagUidsMapInCart)) {
                continue;
            }

            if (includeAll) {
                applyDiscountToProduct(discount, product);
                productMap.remove(key);
            } else if (includeProductUids.contains(productUid)) {
                applyDiscountToProduct(discount, product);
                productMap.remove(key);
            } else if (includeCategoryUids.contains(categoryUid)) {
                applyDiscountToProduct(discount, product);
                productMap.remove(key);
            } else if (hasMatchingTag(productUid, includeTagUids, tagUidsMapInCart)) {
                applyDiscountToProduct(discount, product);
                productMap.remove(key);
            }
        }
    }

    /**
     * True as soon as any one of the product's tags is in tagUids; a product without tags never
     * matches, and neither does an empty tagUids.
     */
    private boolean hasMatchingTag(long productUid, List<Long> tagUids, Map<Long, List<Long>> tagUidsMapInCart) {
        // 取本商品的标签
        List<Long> productTagUids = tagUidsMapInCart.get(productUid);
        if (productTagUids != null && !productTagUids.isEmpty()) {
            // 再和给定的标签进行比较
            for (Long product : productTagUids) {
                // 在等于条件中
                if (tagUids.contains(product)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * With an all-match, the page is queried with empty uid and category lists. Otherwise product
     * uids found through the selected tags are appended to the rule product uids, without removing
     * duplicates. An empty list is returned without querying when neither products nor categories
     * remain.
     */
    public List<SdkProduct> queryProductsByRules(List<ThresholdRule> thresholdRules, int pageNo, int pageSize, long productUid) {
        // step1 -> 确定符合的商品ID，分类ID和标签ID
        MatchedUids matchedUids =
                collectMatchedUids(thresholdRules, productUid);

        // 需要搜索全部商品，不限商品和分类
        if (matchedUids.isAllMatched()) {
            return ProductTable.getInstance().queryPage(pageNo, pageSize, new ArrayList<Long>(), new ArrayList<Long>());
        } else {
            List<Long> productUids = matchedUids.getProductUids();
            List<Long> categoryUids = matchedUids.getCategoryUids();
            ProductTagMappingDao productTagMappingDao = ProductTagMappingDao.getInstance();

            // 从标签列表找商品
            List<Long> productUidsFromTag = productTagMappingDao.getProductUidsByTagUids(matchedUids.getTagUids());
            productUids.addAll(productUidsFromTag);

            if (productUids.isEmpty() && categoryUids.isEmpty()) {
                return new ArrayList<>();
            } else {
                return ProductTable.getInstance().queryPage(pageNo, pageSize, productUids, categoryUids);
            }
        }
    }

    /**
     * A positive productUid skips the rules entirely and yields just that uid. Otherwise every
     * threshold item of every rule is folded into one result, stopping as soon as an item matches
     * all products, since further uids would not narrow the query.
     */
    private MatchedUids collectMatchedUids(List<ThresholdRule> thresholdRules, long productUid) {
        MatchedUids result = new MatchedUids();

        // 指定商品
        if (productUid > 0) {
            result.getProductUids().add(productUid);
        } else {
            for (ThresholdRule thresholdRule : thresholdRules) {
                List<GiftDiscount> thresholdItems = thresholdRule.getThresholdItems();
                for (GiftDiscount discount : thresholdItems) {
                    collectFromProductRule(discount, result);
                    if (result.isAllMatched()) {
                        break;
                    }
                }

                if (result.isAllMatched()) {
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Product uids are added once; an include-all selection sets the all-match flag instead of
     * listing uids.
     */
    private void collectFromProductRule(GiftDiscount discount, MatchedUids result) {
        long productUid = discount.getProductUid();
        SelectionRule selectionRule = discount.getProductGroupRule();
        if (productUid > 0) {
            List<Long> uids = result.getProductUids();
            if (!uids.contains(productUid)) {
                uids.add(productUid);
            }
        } else {
            // 商品规则，决定哪些商品受影响
            if (selectionRule.isIncludeAll()) {
                // 全部商品都满足条件
                result.setAllMatched(true);
            } else {
                collectFromScope(selectionRule, result);
            }
        }
    }

    private void collectFromScope(SelectionRule selectionRule, MatchedUids result) {
        collectIncludeAll(selectionRule, result);

        collectIncludeProducts(selectionRule, result);

        collectIncludeCategories(selectionRule, result);

        collectIncludeTags(selectionRule, result);
    }

    private void collectIncludeAll(SelectionRule selectionRule, MatchedUids result) {
        if (selectionRule.isIncludeAll()) {
            result.setAllMatched(true);
        }
    }

    private void collectIncludeTags(SelectionRule selectionRule, MatchedUids result) {
        // 包含的商品标签
        List<Long> includeTagUids = selectionRule.getIncludeTagUids();

        // 排除的商品标签
        List<Long> exceptTagUids = selectionRule.getExceptTagUids();

        List<Long> tagUids = result.getTagUids();
        // Exclusions only filter this rule's own inclusions, so a tag excluded here but included
        // by another rule stays in the result. Example: include [3, 4], except [4], with the
        // result already [3], leaves [3].
        for (Long tagUid : includeTagUids) {
            // 在排除名单中的不加入
            if (exceptTagUids.contains(tagUid)) {
                continue;
            }

            if (tagUids.contains(tagUid)) {
                continue;
            }

            tagUids.add(tagUid);
        }
    }

    private void collectIncludeCategories(SelectionRule selectionRule, MatchedUids result) {
        // 包含的商品分类
        List<Long> includeCategoryUids = selectionRule.getIncludeCategoryUids();

        // 排除的商品分类
        List<Long> exceptCategoryUids = selectionRule.getExceptCategoryUids();

        List<Long> categoryUids = result.getCategoryUids();
        // Category exclusions are not applied to product uids, so the query can return products
        // that applyDiscountByScope later skips, leaving them at their unpriced amount.
        for (Long categoryUid : includeCategoryUids) {
            // 在排除名单中的不加入
            if (exceptCategoryUids.contains(categoryUid)) {
                continue;
            }

            if (categoryUids.contains(categoryUid)) {
                continue;
            }

            categoryUids.add(categoryUid);
        }
    }

    private void collectIncludeProducts(SelectionRule selectionRule, MatchedUids result) {
        // 包含的商品
        List<Long> includeProductUids = selectionRule.getIncludeProductUids();

        // 排除的商品
        List<Long> exceptProductUids = selectionRule.getExceptProductUids();

        List<Long> productUids = result.getProductUids();
        for (Long productUid : includeProductUids) {
            // 在排除名单中的不加入
            if (exceptProductUids.contains(productUid)) {
                continue;
            }

            if (productUids.contains(productUid)) {
                continue;
            }

            productUids.add(productUid);
        }
    }
}
