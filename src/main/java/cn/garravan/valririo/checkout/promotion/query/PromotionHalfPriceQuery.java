/*
 * Loads enabled second-product half-price promotions from the local database as
 * SecondProductDiscountBundle objects, one per group. queryHalfPriceGroups assembles the SQL and
 * lets the base class add rule columns plus date and rule filters, whose bound values collect in
 * args. It orders the rows by rule uid. loadHalfPriceGroups then folds the joined rows, one per
 * product of a group, into bundles kept in first-seen order.
 */
package cn.garravan.valririo.checkout.promotion.query;

import android.database.Cursor;

import cn.garravan.valririo.checkout.cache.QueryCondition;
import cn.garravan.valririo.checkout.promotion.PromotionProduct;
import cn.garravan.valririo.checkout.promotion.SecondProductDiscountBundle;
import cn.garravan.valririo.checkout.provider.DatabaseHolder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PromotionHalfPriceQuery extends PromotionQueryBase {
    public PromotionHalfPriceQuery() {
    }

    public List<SecondProductDiscountBundle> queryHalfPriceGroups(QueryCondition queryCondition) {
        String sql = "select ";
        sql = sql + "pspg.promotionRuleUid,pspg.uid as promotionSecondProductHalfPriceGroupUid,pspg.secondProductDiscount,pspg.limitSameProduct,pspg.promotionProductSelectionRuleUid,psp.productUid ";
        sql = sql + buildRuleColumns();
        sql = sql + "from promotionrule pr ";
        sql = sql + "inner join promotionsecondproducthalfpricegroup pspg on pspg.promotionRuleUid = pr.uid ";
        sql = sql + "left join promotionsecondproducthalfprice psp on psp.promotionSecondProductHalfPriceGroupUid = pspg.uid ";
        // Left joins keep a group that has no products or no enabled coupon; its columns from
        // those tables come back null.
        sql = sql + "left join promotioncoupon pc on pc.uid = pr.promotionCouponUid and pc.`enable`=1 ";
        sql = sql + "where pr.`enable`=1 and pr.type in ('PromotionSecondProductHalfPrice') ";
        List<String> args = new ArrayList();
        // Placeholders and args must stay in the same order, so the date filter has to be appended
        // before the rule filter.
        sql = sql + this.buildDateFilter(args, queryCondition);
        sql = sql + this.buildRuleFilter(args, queryCondition);
        sql = sql + "order by pr.uid asc";
        return this.loadHalfPriceGroups(sql, args);
    }

    private List<SecondProductDiscountBundle> loadHalfPriceGroups(String sql, List<String> args) {
        Cursor cursor = DatabaseHolder.getDatabase().rawQuery(sql, args.toArray(new String[args.size()]));
        List<SecondProductDiscountBundle> bundles = new ArrayList();
        // A null cursor yields an empty list.
        if (cursor == null) {
            return bundles;
        } else {
            Map<Long, SecondProductDiscountBundle> bundleMap = new HashMap();

            // The outer loop runs once: the inner loop drains the cursor, then the cursor is
            // closed and the bundles are returned.
            while(true) {
                while(cursor.moveToNext()) {
                    long groupUid = this.readLong(cursor, "promotionSecondProductHalfPriceGroupUid");
                    SecondProductDiscountBundle bundle = bundleMap.get(groupUid);
                    // Group and rule fields are read only from the first row of each group uid;
                    // later rows only add products.
                    if (bundle == null) {
                        bundle = new SecondProductDiscountBundle();
                        bundleMap.put(groupUid, bundle);
                        bundles.add(bundle);
                        bundle.setUid(groupUid);
                        bundle.setThreshold(this.readDecimal(cursor, "maxDiscountableQuantity", (BigDecimal)null));
                        bundle.setLimitSameProduct(this.readIntOrDefault(cursor, "limitSameProduct", (Integer)null));
                        bundle.setSecondProductDiscount(this.readDecimal(cursor, "secondProductDiscount", (BigDecimal)null));
                        bundle.setPromotionProductSelectionRuleUid(this.readLongOrDefault(cursor, "promotionProductSelectionRuleUid", (Long)null));
                        this.fillRuleFields(bundle, cursor);
                    }

                    // one row per product of the group
                    Long productUid = this.readLongOrDefault(cursor, "productUid", (Long)null);
                    // A group without products yields a single row with a null productUid, so its
                    // bundle gets no product from it.
                    if (productUid != null) {
                        PromotionProduct product = new PromotionProduct();
                        product.setProductUid(productUid);
                        bundle.getProducts().add(product);
                    }
                }

                cursor.close();
                return bundles;
            }
        }
    }
}
