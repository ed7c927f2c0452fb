/*
 * Stores discounts keyed by a pair of customer category and product category, and reads them back
 * as SyncCustomerCategoryDiscount objects. queryDiscounts turns any WHERE clause into a list by
 * reading columns by position. findDiscount builds the pair condition on top of it and returns a
 * single discount. The table has no unique constraint, so one pair can appear in several rows.
 */
package cn.valririo.www.db;

import android.database.Cursor;

import cn.garravan.valririo.sync.entity.SyncCustomerCategoryDiscount;
import cn.valririo.www.util.NumberUtil;

import com.tencent.wcdb.database.SQLiteDatabase;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CustomerCategoryDiscountTable {
    private static CustomerCategoryDiscountTable instance;
    private SQLiteDatabase database = DatabaseHelper.getDatabase();

    /**
     * Synchronized so that concurrent first calls share one instance.
     */
    public static synchronized CustomerCategoryDiscountTable getInstance() {
        if (instance == null) {
            instance = new CustomerCategoryDiscountTable();
        }

        return instance;
    }

    private CustomerCategoryDiscountTable() {
    }

    public boolean createTable() {
        database = DatabaseHelper.getDatabase();
        // The column order here sets the cursor indices in queryDiscounts: userId 1, uid 2,
        // customerCategoryUid 3, productCategoryUserId 4, productCategoryUid 5, discount 6.
        database.execSQL("CREATE TABLE IF NOT EXISTS customerCategoryDiscount (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "userId INTEGER," +
                "uid BIGINT(19)," +
                "customerCategoryUid BIGINT(19)," +
                "productCategoryUserId INTEGER," +
                "productCategoryUid BIGINT(19)," +
                "discount DECIMAL(10,2)" +
                ");");
        return true;
    }

    /**
     * condition uses ? placeholders bound in order from values. An empty list comes back when
     * nothing matches, and the cursor is closed once every row has been read.
     */
    public ArrayList<SyncCustomerCategoryDiscount> queryDiscounts(String condition, String[] values) {
        ArrayList<SyncCustomerCategoryDiscount> list = new ArrayList<>();

        Cursor discountCursor = database.query("customerCategoryDiscount", null, condition, values, null, null, null);
        if (discountCursor != null) {
            if (discountCursor.moveToFirst()) {
                while (!discountCursor.isAfterLast()) {
                    int userId = discountCursor.getInt(1);
                    long uid = discountCursor.getLong(2);
                    long customerCategoryUid = discountCursor.getLong(3);
                    int productCategoryUserId = discountCursor.getInt(4);
                    long productCategoryUid = discountCursor.getLong(5);
                    // The DECIMAL column is read as text and handed to NumberUtil.parseDecimal to
                    // get a BigDecimal.
                    BigDecimal discount = NumberUtil.parseDecimal(discountCursor.getString(6));

                    SyncCustomerCategoryDiscount syncCustomerCategoryDiscount = new SyncCustomerCategoryDiscount();
                    syncCustomerCategoryDiscount.setUserId(userId);
                    syncCustomerCategoryDiscount.setUid(uid);
                    syncCustomerCategoryDiscount.setCustomerCategoryUid(customerCategoryUid);
                    syncCustomerCategoryDiscount.setProductCategoryUserId(productCategoryUserId);
                    syncCustomerCategoryDiscount.setProductCategoryUid(productCategoryUid);
                    syncCustomerCategoryDiscount.setDiscount(discount);
                    list.add(syncCustomerCategoryDiscount);

                    discountCursor.moveToNext();
                }
            }
            discountCursor.close();
        }

        return list;
    }

    /**
     * For productCategoryUid 12 and customerCategoryUid 3, the arguments become "12" and "3". When
     * several rows match, the first one the query returns wins. When none match, the result is
     * null, so callers must handle a missing discount.
     */
    public BigDecimal findDiscount(long productCategoryUid, long customerCategoryUid) {
        String sql = "productCategoryUid=? and customerCategoryUid=?";
        String[] args = {productCategoryUid + "", customerCategoryUid + ""};
        List<SyncCustomerCategoryDiscount> discounts = queryDiscounts(sql, args);

        if (discounts.size() > 0) {
            return discounts.get(0).getDiscount();
        }

        return null;
    }
}
