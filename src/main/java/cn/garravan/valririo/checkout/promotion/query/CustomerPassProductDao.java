/*
 * Loads a customer's usable pass products and their per-product items from the local database,
 * then optionally narrows the list through a pluggable filter. loadAvailable first queries pass
 * purchases that still have uses left and fall inside their valid window, oldest purchase first.
 * It then runs a second query that fetches the items for all those purchases at once and attaches
 * each item to its parent by customer-pass-product uid. The filter given to setFilter is instance
 * state read on every load; when it is null, the unfiltered list is returned.
 */
package cn.garravan.valririo.checkout.promotion.query;

import android.database.Cursor;

import cn.garravan.valririo.checkout.promotion.PassProduct;
import cn.garravan.valririo.checkout.promotion.PassProductItem;
import cn.garravan.valririo.checkout.provider.DatabaseHolder;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomerPassProductDao extends PromotionQueryBase {
    /**
     * Optional post-processing step; while null, loadAvailable returns the query result unchanged.
     */
    private PassProductFilter filter;

    public List<PassProduct> loadAvailable(int dbSource, long customerUid) {
        List<PassProduct> passProducts = this.queryPassProducts(customerUid);
        // Items are attached before filtering, so a filter sees each pass product with its items
        // already filled in.
        this.attachItems(dbSource, passProducts);
        return this.filter != null ? this.filter.applyFilter(passProducts) : passProducts;
    }

    private void attachItems(int dbSource, List<PassProduct> passProducts) {
        // Returning early avoids building an empty IN() list in the item query.
        if (passProducts.isEmpty()) return;
        StringBuilder cppUids = new StringBuilder();
        // Lets each item row find its parent pass product by customer-pass-product uid without
        // scanning the list.
        Map<Long, PassProduct> passProductMap = new HashMap<>();

        for (PassProduct passProduct : passProducts) {
            long uid = passProduct.getCustomerPassProductUid();
            passProductMap.put(uid, passProduct);
            cppUids.append(uid).append(",");
        }
        // Drops the trailing comma, e.g. uids 5 and 9 build "5,9," which becomes "5,9".
        if (cppUids.length() > 0) cppUids.deleteCharAt(cppUids.length() - 1);
        // The left join keeps items whose product row is missing; productPrice is then null and is
        // read as zero below.
        String sql = "SELECT c.*,p.sellPrice as productPrice " +
                "FROM customerpassproductitem c left join product p on c.productUid = p.uid " +
                "WHERE c.customerPassProductUid IN(" + cppUids.toString() + ") ";
        List<String> args = new ArrayList<>();
        Cursor cursor = DatabaseHolder.getDatabase()
                .rawQuery(sql, args.toArray(new String[args.size()]));
        // Without a cursor, the pass products are returned with no items attached.
        if (cursor == null) return;
        while (cursor.moveToNext()) {
            PassProductItem item = new PassProductItem();
            item.setSourceUid(readLong(cursor, "uid"));
            item.setCustomerPassProductUid(readLong(cursor, "customerPassProductUid"));
            item.setProductUid(readLong(cursor, "productUid"));
            item.setTimes(readInt(cursor, "buyAvailableTimes"));
            item.setAvailableTimes(readInt(cursor, "availableTimes"));
            item.setUsedTimes(readInt(cursor, "availableTimes"));
            item.setProductPrice(readDecimal(cursor, "productPrice", BigDecimal.ZERO));

            PassProduct passProduct = passProductMap.get(item.getCustomerPassProductUid());
            // An item whose parent uid is not in the map is dropped.
            if (passProduct != null) passProduct.getItems().add(item);
        }
        cursor.close();
    }

    private List<PassProduct> queryPassProducts(long customerUid) {
        // Keeps only this customer's purchases with availableTimes above zero that have not
        // expired and have already started, compared against SQLite's local current time; sorting
        // by buyDate ascending puts earlier purchases first.
        String sql = "SELECT c.availableTimes,c.uid as customerPassProductUid,c.buyPrice,c.validStartTime,c.buyAvailableTimes " +
                ",p.description,p.enable,p.price,p.productUid,p.times,p.uid,p.usageLimitType,p.promotionRuleUid,p.timeLimitType,p.limitBeginDateTime,p.limitEndDateTime,p.durationInDays " +
                "FROM customerPassProduct c INNER JOIN passproduct p ON c.[passProductUid]=p.[uid] " +
                "WHERE c.[customerUid] = ? AND c.availableTimes > 0 " +
                "AND (c.expireDate is null OR c.expireDate > datetime('now', 'localtime')) " +
                "AND (c.validStartTime is null OR c.validStartTime <= datetime('now', 'localtime')) " +
                "order by c.buyDate asc ";

        Cursor cursor = DatabaseHolder.getDatabase()
                .rawQuery(sql, new String[]{customerUid + ""});

        List<PassProduct> passProducts = new ArrayList<>();
        // A null cursor yields an empty list, so loadAvailable still works and attachItems returns
        // at once.
        if (cursor == null) return passProducts;
        while (cursor.moveToNext()) {
            PassProduct passProduct = new PassProduct();
            passProduct.setAvailableTimes(readIntOrDefault(cursor, "availableTimes", 0));
            passProduct.setUsedTimes(readIntOrDefault(cursor, "availableTimes", 0));
            passProduct.setDescription(readString(cursor, "description"));
            passProduct.setEnable(readIntOrDefault(cursor, "enable", 0));
            passProduct.setPrice(readDecimal(cursor, "price", (BigDecimal) null));
            passProduct.setProductUid(readLongOrDefault(cursor, "productUid", 0L));
            Integer times = readIntOrDefault(cursor, "buyAvailableTimes", null);
            Integer passTimes = readIntOrDefault(cursor, "times", null);
            // The purchase's buyAvailableTimes wins over the pass definition's times, e.g. 10
            // bought against a definition of 12 gives 10; if both are null, setTimes is not
            // called.
            if (times != null) {
                passProduct.setTimes(times);
            } else if (passTimes != null) {
                passProduct.setTimes(passTimes);
            }
            // uid is the pass product definition's uid, while customerPassProductUid below is the
            // purchase row's uid, aliased in the query and used as the key in attachItems.
            passProduct.setUid(readLongOrDefault(cursor, "uid", 0L));
            passProduct.setCustomerPassProductUid(readLongOrDefault(cursor, "customerPassProductUid", 0L));
            passProduct.setUsageLimitType(readIntOrDefault(cursor, "usageLimitType", null));
            passProduct.setPromotionRuleUid(readLongOrDefault(cursor, "promotionRuleUid", null));
            passProduct.setActualPrice(readDecimal(cursor, "buyPrice", (BigDecimal) null));
            passProduct.setTimeLimitType(readIntOrDefault(cursor, "timeLimitType", null));
            passProduct.setLimitBeginDateTime(readTimestamp(cursor, "limitBeginDateTime", (Timestamp) null));
            passProduct.setLimitEndDateTime(readTimestamp(cursor, "limitEndDateTime", (Timestamp) null));
            passProduct.setDurationInDays(readIntOrDefault(cursor, "durationInDays", (Integer) null));
            passProduct.setValidStartTime(readString(cursor, "validStartTime"));

            passProducts.add(passProduct);
        }
        cursor.close();
        return passProducts;
    }

    public void setFilter(PassProductFilter filter) {
        this.filter = filter;
    }
}
