/*
 * Stores how many points exchange for one unit of a product, and reads those rows back as
 * ProductExchangeRule objects. A single lazily created instance takes its database handle from
 * DatabaseHelper. createTable builds the table when it is absent, and query turns a filtered scan
 * of it into a list.
 */
package cn.valririo.www.db;

import android.database.Cursor;

import cn.garravan.valririo.checkout.promotion.ProductExchangeRule;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.util.DecimalUtil;

import com.tencent.wcdb.database.SQLiteDatabase;

import java.math.BigDecimal;
import java.util.ArrayList;

public class CustomerPointExchangeProductDao {
    private static CustomerPointExchangeProductDao instance;
    private SQLiteDatabase database;

    private CustomerPointExchangeProductDao() {
        database = DatabaseHelper.getDatabase();
    }

    /**
     * The method is synchronized on the class, so two threads making the first call still end up
     * sharing one instance.
     */
    public synchronized static CustomerPointExchangeProductDao getInstance() {
        if (instance == null) {
            instance = new CustomerPointExchangeProductDao();
        }
        return instance;
    }

    public boolean createTable() {
        this.database = DatabaseHelper.getDatabase();
        // The unique pair lets one product carry several point prices, but the same product and
        // price can appear only once. IF NOT EXISTS leaves an existing table as it is.
        this.database.execSQL(
                "CREATE TABLE IF NOT EXISTS CustomerPointExchangeProduct (" +
                        "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "userId INT(10) NOT NULL," +
                        "productUid INT(19) NOT NULL," +
                        "pointExchangeOneProduct DECIMAL(10,2)," +
                        "UNIQUE(productUid, pointExchangeOneProduct));"
        );
        return true;
    }

    /**
     * searchKeywords is a WHERE clause with ? placeholders, filled from values in order; a null
     * clause matches every row. The list is never null and is simply empty when nothing matches.
     */
    public ArrayList<ProductExchangeRule> query(String searchKeywords, String[] values) {
        ArrayList<ProductExchangeRule> rules = new ArrayList<>();

        String tbname = "CustomerPointExchangeProduct";
        AppLog.printLong("GGG database = " + database + ", tbname = " + tbname + ", searchKeywords = " + searchKeywords + ", values = " + values);
        Cursor cursor = database.query(tbname, null, searchKeywords, values, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    // With every column selected, the indexes follow the table definition: 0 id, 1
                    // userId, 2 productUid, 3 pointExchangeOneProduct.
                    long productUid = cursor.getLong(2);
                    BigDecimal pointExchangeOneProduct = DecimalUtil.toBigDecimal(cursor.getString(3));

                    ProductExchangeRule productExchangeRule = new ProductExchangeRule();
                    productExchangeRule.setProductUid(productUid);
                    productExchangeRule.setPointExchangeOneProduct(pointExchangeOneProduct);
                    rules.add(productExchangeRule);
                    cursor.moveToNext();
                }
            }
            // The cursor is closed only after every row has been copied into its own object, so
            // the returned list does not depend on it.
            cursor.close();
        }
        return rules;
    }
}
