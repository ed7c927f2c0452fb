/*
 * Singleton over the productUnit table. It inherits the database and tableName fields through
 * BaseTable. createTable defines the schema. queryUnits reads units sorted by orderIndex, and
 * getUnitByUid wraps it to look up a single uid.
 */
package cn.valririo.www.db;

import android.database.Cursor;

import cn.garravan.valririo.sync.entity.SyncProductUnit;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.util.ListUtil;

import java.util.ArrayList;

public class ProductUnitDao extends BaseTable {

    private static ProductUnitDao instance;

    private ProductUnitDao() {
        // queryUnits reads from this inherited name, so it must stay equal to the table name used
        // in createTable.
        tableName = "productUnit";
    }

    /**
     * Double-checked creation: the outer check skips the lock once the instance exists, and the
     * inner check inside the lock stops two threads that passed the outer check from both
     * constructing one.
     */
    public static ProductUnitDao getInstance() {
        if (instance == null) {
            synchronized (ProductUnitDao.class) {
                if (instance == null) {
                    instance = new ProductUnitDao();
                }
            }
        }

        return instance;
    }

    @Override
    public boolean createTable() {
        // Refreshes the inherited handle before the DDL so this and later queries use the database
        // DatabaseHelper currently returns.
        this.database = DatabaseHelper.getDatabase();

        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE IF NOT EXISTS productUnit (");
        sb.append("id INTEGER PRIMARY KEY AUTOINCREMENT");
        sb.append(",userId INTEGER");
        sb.append(",uid INTEGER");
        sb.append(",name VARCHAR(32)");
        sb.append(",enable INTEGER"); //是否启用
        sb.append(",orderIndex INTEGER"); //排序
        sb.append(",UNIQUE(uid)");
        sb.append(");");
        database.execSQL(sb.toString());
        return true;
    }

    /**
     * 查询计量单位
     *
     * @param searchKeywords 查询条件
     * @param values 查询条件参数
     * @return 按orderIndex升序排列的计量单位
     */
    public ArrayList<SyncProductUnit> queryUnits(String searchKeywords, String[] values) {
        ArrayList<SyncProductUnit> productUnits = new ArrayList<>();

        AppLog.printLong("GGG database = " + database + ", tbname = " + tableName + ", searchKeywords = " + searchKeywords + ", values = " + values);

        // The SQL sorts by orderIndex ascending, so the returned list is in that order.
        Cursor cursor = database.query(tableName, null, searchKeywords, values, null, null, "orderIndex ASC");

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    // userId, uid and name are read by position 1 to 3, while enable and
                    // orderIndex are looked up by column name.
                    int userId = cursor.getInt(1);
                    long productUnitUid = cursor.getLong(2);
                    String presentName = cursor.getString(3);
                    Integer enable = cursor.getInt(cursor.getColumnIndex("enable"));
                    Integer orderIndex = cursor.getInt(cursor.getColumnIndex("orderIndex"));

                    SyncProductUnit productUnit = new SyncProductUnit();
                    productUnit.setUserId(userId);
                    productUnit.setUid(productUnitUid);
                    productUnit.setName(presentName);
                    productUnit.setEnable(enable);
                    productUnit.setOrderIndex(orderIndex);

                    productUnits.add(productUnit);
                    cursor.moveToNext();
                }
            }

            cursor.close();
        }

        return productUnits;
    }

    /**
     * 通过uid查找计量单位
     *
     * @param productUnitUid 计量单位uid
     * @return 找到的计量单位，没有则为null
     */
    public SyncProductUnit getUnitByUid(long productUnitUid) {
        // The uid is bound as a string. UNIQUE(uid) allows at most one row, so the first element
        // is the only match; null is returned when there is none.
        ArrayList<SyncProductUnit> units = queryUnits("uid=?", new String[]{productUnitUid + ""});

        if (ListUtil.isNotEmpty(units)) {
            return units.get(0);
        }

        return null;
    }
}
