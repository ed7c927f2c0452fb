/*
 * Maps rows of the pass product table to PassProduct objects and builds the full list of pass
 * products with display names. query and getByUid return raw rows through fromCursor.
 * getAllPassProducts runs four queries in turn and names each row after one of four sources: the
 * joined product, a not-found message, a combo group, or the row's own description. fromCursor
 * reads most fields by column position, so every query it serves must return this table's columns
 * first, in the order createTable declares them.
 */
package cn.valririo.www.db;

import android.database.Cursor;
import android.text.TextUtils;

import cn.garravan.valririo.checkout.promotion.PassProduct;
import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.res.R;
import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.util.ListUtil;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PassProductTable extends BaseTable {
    private static PassProductTable instance = null;

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized PassProductTable getInstance() {
        if (instance == null) {
            instance = new PassProductTable();
        }
        return instance;
    }

    private PassProductTable() {
        tableName = "passproduct";
    }

    @Override
    public boolean createTable() {
        database = DatabaseHelper.getDatabase();
        // Column order matters: fromCursor reads uid at position 1 through timeLimitable at
        // position 20, so adding a column before those would shift every positional read.
        database.execSQL(
                "CREATE TABLE IF NOT EXISTS " + tableName +
                        " (id INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "uid INT(19) DEFAULT NULL," +
                        "userId INT(19) DEFAULT NULL," +
                        "description VARCHAR(200) DEFAULT NULL," +
                        "productUid INT(19) DEFAULT NULL," +
                        "times INT(10) DEFAULT NULL," +
                        "price DECIMAL(10,2) DEFAULT NULL," +
                        "enable TINYINT(2) DEFAULT 1," +
                        "createUserId INT(10) DEFAULT NULL," +
                        "promotionRuleUid INT(19) DEFAULT NULL," +
                        "usageLimitType INT DEFAULT 0," +
                        "usageLimitTimes INT(10) DEFAULT NULL," +
                        "timeLimitType INT(2) NOT NULL DEFAULT 0," +
                        "limitBeginDateTime CHAR(19) DEFAULT NULL," +
                        "limitEndDateTime CHAR(19) DEFAULT NULL," +
                        "durationInDays INT(2) DEFAULT NULL," +
                        "commissionType INT(2) DEFAULT NULL," +
                        "commissionValue DECIMAL(10,2) DEFAULT NULL," +
                        "showInEshop INT(2) DEFAULT NULL," +
                        "showInRShop INT(2) DEFAULT NULL," +
                        "timeLimitable INT(2) DEFAULT NULL," +
                        "passProductType INT(2) DEFAULT NULL," + "UNIQUE(uid));");

        return true;
    }

    /**
     * Selects every column in declared order and maps each row through fromCursor, with where
     * using ? placeholders filled from values; an empty match gives an empty list, never null.
     */
    public ArrayList<PassProduct> query(String where, String[] values) {
        String table = "passproduct";
        ArrayList<PassProduct> passProductArrayList = new ArrayList<>();
        AppLog.printLong("GGG database = " + database + ", tbname = " + table + ", searchKeywords = " + where + ", values = " + values);
        Cursor cursor = database.query(table, null, where, values, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    PassProduct passProduct = fromCursor(cursor);
                    passProductArrayList.add(passProduct);

                    cursor.moveToNext();
                }
            }
            cursor.close();
        }

        return passProductArrayList;
    }

    public PassProduct getByUid(long uid) {
        // The uid is bound as a string parameter; since uid is UNIQUE at most one row matches, and
        // null means none does.
        List<PassProduct> passProducts = query("uid=?", new String[]{uid + ""});
        if (ListUtil.isNotEmpty(passProducts)) {
            return passProducts.get(0);
        }

        return null;
    }

    public CopyOnWriteArrayList<PassProduct> getAllPassProducts() {
        // A CopyOnWriteArrayList does not throw ConcurrentModificationException when it is
        // iterated while another thread changes it.
        CopyOnWriteArrayList<PassProduct> passProducts = new CopyOnWriteArrayList<>();

        // First pass: rows whose productUid matches a product row. This table's columns come first
        // and product.name is appended after them, so fromCursor's positional reads still line up;
        // the filter is written into the table string because the selection argument is null.
        Cursor cursor = database.query(tableName + " INNER JOIN product ON " + tableName + ".productUid = product.uid WHERE " + tableName + ".productUid IS NOT NULL", new String[]{tableName + ".*", "product.name"}, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    PassProduct pp = fromCursor(cursor);

                    pp.setProductName(cursor.getString(cursor.getColumnIndex("product.name")));

                    passProducts.add(pp);

                    cursor.moveToNext();
                }
            }

            cursor.close();
        }

        // Label for rows whose productUid matches no product row.
        String notFoundRelatedProduct = ManagerApp.getInstance().getString(R.string.not_found_related_product);

        // Collects the uids already added, comma separated; for example, uids 11 and 12 give
        // "11,12,", and removing the trailing comma below yields NOT IN(11,12).
        StringBuilder builder = new StringBuilder(1024 + 72);
        for (PassProduct pp : passProducts) {
            builder.append(pp.getUid());
            builder.append(',');
        }

        // Pass products whose linked product no longer exists
        if (builder.length() > 0) {
            // Drops the trailing comma so the IN list is valid SQL.
            builder.deleteCharAt(builder.length() - 1);
            cursor = database.query(tableName + " WHERE " + tableName + ".productUid IS NOT NULL AND " + tableName + ".uid NOT IN(" + builder + ")", new String[]{tableName + ".*"}, null, null, null, null, null);
        } else {
            // With no joined rows, every row that has a productUid counts as unmatched, and this
            // branch also avoids an empty NOT IN() list.
            cursor = database.query(tableName + " WHERE " + tableName + ".productUid IS NOT NULL", new String[]{tableName + ".*"}, null, null, null, null, null);
        }
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    PassProduct pp = fromCursor(cursor);

                    pp.setProductName(notFoundRelatedProduct);

                    passProducts.add(pp);

                    cursor.moveToNext();
                }
            }

            cursor.close();
        }

        // Third pass: rows tied to a combo group through promotionRuleUid, named after the group's
        // comboName; the inner join leaves out rules that have no group.
        cursor = database.query(tableName + " inner join promotioncombogroup on " + tableName + ".promotionRuleUid = promotioncombogroup.promotionRuleUid",
                new String[]{tableName + ".*", "comboName"}, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    PassProduct pp = fromCursor(cursor);

                    pp.setProductName(cursor.getString(cursor.getColumnIndex("comboName")));

                    passProducts.add(pp);

                    cursor.moveToNext();
                }
            }

            cursor.close();
        }

        // Last pass: enabled rows linked to neither a product nor a promotion rule. They have no
        // other name source, so their description serves as the name; only this pass filters on
        // enable.
        cursor = database.query(tableName, new String[]{tableName + ".*"}, "productUid IS NULL AND promotionRuleUid IS NULL AND enable=1", null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    PassProduct pp = fromCursor(cursor);

                    pp.setProductName(pp.getDescription());

                    passProducts.add(pp);

                    cursor.moveToNext();
                }
            }

            cursor.close();
        }

        return passProducts;
    }

    /**
     * Same four-pass list as getAllPassProducts.
     */
    public CopyOnWriteArrayList<PassProduct> queryAll() {
        return getAllPassProducts();
    }

    public PassProduct fromCursor(Cursor cursor) {
        // Positions follow createTable: 1 uid, 3 description, 4 productUid and so on up to 18
        // showInEshop; positions 2 and 8 are not read.
        long uid = cursor.getLong(1);
        String description = cursor.getString(3);
        long productUid = cursor.getLong(4);
        int times = cursor.getInt(5);
        String price = cursor.getString(6);
        int enable = cursor.getInt(7);
        long promotionRuleUid = cursor.getLong(9);
        int usageLimitType = cursor.getInt(10);
        int usageLimitTimes = cursor.getInt(11);
        int timeLimitType = cursor.getInt(12);
        String limitBeginDateTime = cursor.getString(13);
        String limitEndDateTime = cursor.getString(14);
        int durationInDays = cursor.getInt(15);
        int commissionType = cursor.getInt(16);
        String commissionValue = cursor.getString(17);
        int showInEshop = cursor.getInt(18);

        PassProduct passProduct = new PassProduct();

        passProduct.setUid(uid);
        passProduct.setDescription(description);
        passProduct.setProductUid(productUid);
        passProduct.setTimes(times);
        // Price is stored as text and turned into a BigDecimal by DecimalUtil.
        passProduct.setPrice(DecimalUtil.stringToBigDecimal(price));
        passProduct.setEnable(enable);
        passProduct.setPromotionRuleUid(promotionRuleUid);
        passProduct.setUsageLimitType(usageLimitType);
        passProduct.setUsageLimitTimes(usageLimitTimes);
        passProduct.setTimeLimitType(timeLimitType);
        // Dates are parsed only when the text is non-empty; Timestamp.valueOf needs the yyyy-mm-dd
        // hh:mm:ss form that fits CHAR(19), and it throws IllegalArgumentException for any other
        // form.
        if (!TextUtils.isEmpty(limitBeginDateTime)) {
            passProduct.setLimitBeginDateTime(Timestamp.valueOf(limitBeginDateTime));
        }
        if (!TextUtils.isEmpty(limitEndDateTime)) {
            passProduct.setLimitEndDateTime(Timestamp.valueOf(limitEndDateTime));
        }
        passProduct.setDurationInDays(durationInDays);
        passProduct.setCommissionType(commissionType);
        passProduct.setCommissionValue(DecimalUtil.stringToBigDecimal(commissionValue));
        passProduct.setShowInEshop(showInEshop);
        int promotionType;
        // Positions 19 and 20 are applied only when they are not SQL NULL, so a NULL leaves the
        // object's own default in place.
        if (!cursor.isNull(19)) {
            promotionType = cursor.getInt(19);
            passProduct.setPromotionType(promotionType);
        }
        if (!cursor.isNull(20)) {
            passProduct.setTimeLimitable(cursor.getInt(20));
        }
        // passProductType is looked up by name and skipped when the result has no such column
        // (index -1).
        int passproductTypeIndex = cursor.getColumnIndex("passProductType");
        if (passproductTypeIndex > -1) {
            passProduct.setPassProductType(cursor.getInt(passproductTypeIndex));
        }

        return passProduct;
    }
}
