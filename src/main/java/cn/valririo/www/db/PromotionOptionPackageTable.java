/*
 * Creates and reads the promotionoptionpackage table, where each uid row holds an option quantity,
 * a package name and a sort order. queryOptionPackages reads the inherited database field that
 * createTable assigns. It returns matching rows sorted by packageOrder, with each row mapped to a
 * SyncPromotionOptionPackage. The query method simply forwards to queryOptionPackages.
 */
package cn.valririo.www.db;

import android.database.Cursor;
import android.text.TextUtils;

import cn.garravan.valririo.sync.entity.SyncPromotionOptionPackage;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.util.DecimalUtil;

import java.util.ArrayList;

public class PromotionOptionPackageTable extends BaseTable {
    private static PromotionOptionPackageTable instance;

    private PromotionOptionPackageTable() {
        // This name feeds both the CREATE statement and the query's table argument.
        tableName = "promotionoptionpackage";
    }

    public static synchronized PromotionOptionPackageTable getInstance() {
        if (instance == null) {
            instance = new PromotionOptionPackageTable();
        }
        return instance;
    }

    @Override
    public boolean createTable() {
        database = DatabaseHelper.getDatabase();

        String sql = "CREATE TABLE IF NOT EXISTS " + tableName
                + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "uid INTEGER,"
                + "userId INTEGER,"
                // 份数
                + "optionQuantity DECIMAL(10,5),"
                // 潮牌名称
                + "packageName VARCHAR(64),"
                // 排序
                + "packageOrder INTEGER,"
                + "UNIQUE(uid)"
                + ");";

        database.execSQL(sql);

        return true;
    }


    /**
     * sqlWhere is passed to SQLite as the WHERE clause, with its ? placeholders bound from
     * selectionArgs in order, and a null sqlWhere selects every row. The result is a new list that
     * comes back empty, not null, when nothing matches.
     */
    public ArrayList<SyncPromotionOptionPackage> queryOptionPackages(String sqlWhere, String[] selectionArgs) {
        ArrayList<SyncPromotionOptionPackage> result = new ArrayList<>();

        // 查询的列
        String[] columns = null;

        // The array is concatenated directly, so the log shows the array's reference, not the
        // bound values.
        AppLog.printLong("GGG database = " + database + ", tbname = " + tableName + ", searchKeywords = " + sqlWhere + ", values = " + selectionArgs);
        // sortExp : 定义排序规则，如 "id DESC", 排序列为空时, 采用默认的排序方式
        String sortExp = "packageOrder ASC";
        // Because columns is null, all columns come back in declaration order (0 id, 1 uid, 2
        // userId, 3 optionQuantity, 4 packageName, 5 packageOrder), and the position reads below
        // depend on that order.
        Cursor cur = database.query(tableName, columns, sqlWhere, selectionArgs, null, null, sortExp);
        if (cur != null) {
            if (cur.moveToFirst()) {
                while (!cur.isAfterLast()) {
                    // Column 0, the local id, is skipped; the entity is filled from the uid
                    // onward.
                    long uid = cur.getLong(1);
                    int userId = cur.getInt(2);
                    // The decimal is read as text and converted to BigDecimal by DecimalUtil.
                    String optionQuantity = cur.getString(3);
                    String packageName = cur.getString(4);
                    String packageOrder = cur.getString(5);

                    SyncPromotionOptionPackage syncPromotionOptionPackage = new SyncPromotionOptionPackage();
                    syncPromotionOptionPackage.setUid(uid);
                    syncPromotionOptionPackage.setUserId(userId);
                    syncPromotionOptionPackage.setOptionQuantity(DecimalUtil.stringToBigDecimal(optionQuantity));
                    syncPromotionOptionPackage.setPackageName(packageName);
                    // A NULL packageOrder reads as null and is skipped, leaving the entity's
                    // default. Text that is not an integer, such as "1.5", makes parseInt throw
                    // NumberFormatException.
                    if (!TextUtils.isEmpty(packageOrder)) {
                        syncPromotionOptionPackage.setPackageOrder(Integer.parseInt(packageOrder));
                    }

                    result.add(syncPromotionOptionPackage);

                    // Advancing is the loop's only exit path: isAfterLast turns true once the
                    // cursor moves past the last row.
                    cur.moveToNext();
                }
            }

            cur.close();
        }

        return result;
    }

    public ArrayList<SyncPromotionOptionPackage> query(String sqlWhere, String[] selectionArgs) {
        return queryOptionPackages(sqlWhere, selectionArgs);
    }
}
