/*
 * Creates the nutrient table, with a unique uid column, through one lazily built instance. That
 * instance fetches the database handle both when it is constructed and again in createTable.
 */
package cn.valririo.www.db;

import com.tencent.wcdb.database.SQLiteDatabase;

/**
 * 營養成分数据库操作类
 */
public class NutrientDao {

    private SQLiteDatabase database;
    // 单一实例
    private static NutrientDao instance;

    private NutrientDao() {
        database = DatabaseHelper.getDatabase();
    }

    public static NutrientDao getInstance() {
        if (instance == null) {
            instance = new NutrientDao();
        }
        return instance;
    }

    public boolean createTable() {
        database = DatabaseHelper.getDatabase();

        // Under UNIQUE(uid), a second row with an already stored uid is rejected, while SQLite
        // still allows several rows whose uid is NULL.
        database.execSQL("CREATE TABLE IF NOT EXISTS nutrient (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "uid INTEGER," +
                "userId INTEGER," +
                "name TEXT," +
                "unitName TEXT," +
                "standardQuantity decimal(10,5)," +
                "UNIQUE(uid)" +
                ");");

        return true;
    }

}
