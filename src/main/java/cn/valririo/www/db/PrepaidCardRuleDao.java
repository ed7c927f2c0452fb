/*
 * Lazily created singleton whose only job is to create the prepaid card rule table in the shared
 * database.
 */
package cn.valririo.www.db;

import com.tencent.wcdb.database.SQLiteDatabase;

public class PrepaidCardRuleDao {
    private static PrepaidCardRuleDao instance = null;

    private SQLiteDatabase database = DatabaseHelper.getDatabase();

    private PrepaidCardRuleDao() {
    }

    public static synchronized PrepaidCardRuleDao getInstance() {
        if (instance == null) {
            instance = new PrepaidCardRuleDao();

        }
        return instance;
    }

    // 建立预付卡表
    public boolean createTable() {
        // Re-reads the handle so the statement runs on the database DatabaseHelper currently
        // holds.
        database = DatabaseHelper.getDatabase();
        // With UNIQUE(uid), a second row with the same uid is rejected. A row inserted without
        // enable gets 1.
        String createPrepaidCardRuleTable = "CREATE TABLE IF NOT EXISTS prepaidcardrule ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "userId INTEGER,"
                + "uid INTEGER,"
                + "name TEXT,"
                + "cardAmount decimal(10,5),"
                + "depositAmount decimal(10,5),"
                + "sellPrice decimal(10,5),"
                + "beginDateTime TEXT,"
                + "endDateTime TEXT,"
                + "enable INTEGER DEFAULT 1,"
                + "datetime TEXT,"
                + "UNIQUE(uid));";
        database.execSQL(createPrepaidCardRuleTable);
        return true;
    }
}
