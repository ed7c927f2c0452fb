/*
 * Creates the serviceProjectType table that holds service project categories, using one shared
 * instance whose handle createTable refreshes.
 */
package cn.valririo.www.db;

import com.tencent.wcdb.database.SQLiteDatabase;

/**
 * 服务项目分类表CRUD
 *
 */
public class ServiceProjectTypeDao {
    private static ServiceProjectTypeDao instance = null;
    private SQLiteDatabase db;

    private ServiceProjectTypeDao() {
        db = DatabaseHelper.getDatabase();
    }

    public static ServiceProjectTypeDao getInstance() {
        if (instance == null) {
            instance = new ServiceProjectTypeDao();
        }
        return instance;
    }

    public boolean createTable() {
        // Refreshes the handle so the table is created on the database DatabaseHelper currently
        // returns.
        db = DatabaseHelper.getDatabase();
        // order is written as [order] because ORDER is an SQL keyword; uid is unique, so each
        // category appears once.
        String sql = "CREATE TABLE IF NOT EXISTS serviceProjectType ("
                + "id INTEGER PRIMARY KEY,"
                + "userId INTEGER,"
                + "uid INTEGER,"
                + "enable INT(1),"
                + "typeName TEXT,"
                + "[order] INTEGER,"
                + "UNIQUE(uid));";
        db.execSQL(sql);
        return true;
    }

}
