/*
 * Singleton that only defines the producttaggroup table. createTable re-reads the database handle
 * and issues CREATE TABLE IF NOT EXISTS, so repeated calls leave an existing table and its rows
 * untouched.
 */
package cn.valririo.www.db;

import com.tencent.wcdb.database.SQLiteDatabase;

public class ProductTagGroupDao {
    private SQLiteDatabase database = DatabaseHelper.getDatabase();

    private static ProductTagGroupDao instance;

    private ProductTagGroupDao() {
    }

    public static synchronized ProductTagGroupDao getInstance() {
        if (instance == null) {
            instance = new ProductTagGroupDao();
        }

        return instance;
    }

    /**
     * 创建表
     */
    public boolean createTable() {
        this.database = DatabaseHelper.getDatabase();

        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE IF NOT EXISTS producttaggroup (");
        sb.append("id INTEGER PRIMARY KEY AUTOINCREMENT");
        sb.append(",userId INTEGER");
        sb.append(",uid INTEGER");
        sb.append(",name VARCHAR(32)");
        sb.append(",groupType INTEGER");  //标签组类型
        sb.append(",orderIndex INTEGER"); //排序
        // uid identifies a group and must be unique; tags point to a group through their own
        // groupUid column.
        sb.append(",UNIQUE(uid)");
        sb.append(");");
        database.execSQL(sb.toString());
        return true;
    }
}
