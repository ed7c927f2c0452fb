/*
 * Singleton for the producttagext table, which holds an optional tax percentage for each product
 * tag. createTable defines the schema, and queryExtensions maps rows to SyncProductTagExt objects
 * by column position.
 */
package cn.valririo.www.db;

import android.database.Cursor;

import cn.garravan.valririo.sync.entity.SyncProductTagExt;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.util.DecimalUtil;

import com.tencent.wcdb.database.SQLiteDatabase;

import java.math.BigDecimal;
import java.util.ArrayList;

public class ProductTagExtDao {
    private SQLiteDatabase database = DatabaseHelper.getDatabase();

    private static ProductTagExtDao instance;

    private ProductTagExtDao() {
    }

    public static synchronized ProductTagExtDao getInstance() {
        if (instance == null) {
            instance = new ProductTagExtDao();
        }

        return instance;
    }

    /**
     * 创建表
     */
    public boolean createTable() {
        this.database = DatabaseHelper.getDatabase();

        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE IF NOT EXISTS producttagext (");
        sb.append("id INTEGER PRIMARY KEY AUTOINCREMENT");
        sb.append(",userId INT(10)");
        // NOT NULL together with the UNIQUE constraint below gives exactly one extension row per
        // tag uid.
        sb.append(",productTagUid BIGINT(19) NOT NULL");  //标签id
        sb.append(",taxPercent DECIMAL(7,2) DEFAULT NULL");  //税率
        sb.append(",UNIQUE(productTagUid)");
        sb.append(");");

        database.execSQL(sb.toString());
        return true;
    }

    /**
     * searchKeywords and values form a WHERE clause with bound arguments; nulls select all rows.
     * The result is an empty list when nothing matches.
     */
    public ArrayList<SyncProductTagExt> queryExtensions(String searchKeywords, String[] values) {
        ArrayList<SyncProductTagExt> tagExtensions = new ArrayList<>();

        AppLog.printLong("GGG database = " + database + ", tbname = producttagext, searchKeywords = " + searchKeywords + ", values = " + values);

        Cursor cursor = database.query("producttagext", null, searchKeywords, values, null, null, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    // Column 0 is the id and is skipped; positions 1 to 3 follow createTable's
                    // order of userId, productTagUid, taxPercent.
                    int userId = cursor.getInt(1);
                    long productTagUid = cursor.getLong(2);

                    SyncProductTagExt tagExt = new SyncProductTagExt();
                    tagExt.setUserId(userId);
                    tagExt.setProductTagUid(productTagUid);
                    // A NULL tax percent stays null, so "no rate set" stays distinct from a zero
                    // rate; otherwise the text value is parsed into a BigDecimal by DecimalUtil.
                    if (cursor.isNull(3)) {
                        tagExt.setTaxPercent(null);
                    } else {
                        BigDecimal taxPercent = DecimalUtil.parseDecimal(cursor.getString(3));
                        tagExt.setTaxPercent(taxPercent);
                    }
                    tagExtensions.add(tagExt);
                    cursor.moveToNext();
                }
            }

            cursor.close();
        }

        return tagExtensions;
    }
}
