/*
 * Creates the online shop reminder table on demand. One lazily created instance holds a database
 * handle that createTable fetches again from DatabaseHelper.
 */
package cn.valririo.www.db;

import com.tencent.wcdb.database.SQLiteDatabase;

public class EshopRemindDao {
    private static EshopRemindDao instance;
    private SQLiteDatabase database;

    private EshopRemindDao() {
        database = DatabaseHelper.getDatabase();
    }

    public synchronized static EshopRemindDao getInstance() {
        if (instance == null) {
            instance = new EshopRemindDao();
        }
        return instance;
    }

    public boolean createTable() {
        this.database = DatabaseHelper.getDatabase();
        // Only message is required. The table has no unique key besides id, so repeated inserts
        // add new rows. forEshop defaults to 1 and forRshop to 0 when an insert leaves them out.
        this.database.execSQL(
                "CREATE TABLE IF NOT EXISTS eshopRemind (" +
                        "`id` INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "`userId` INT(10)," +
                        "`beginTime` CHAR(8) DEFAULT NULL," +
                        "`endTime` CHAR(8) DEFAULT NULL," +
                        "`enable` TINYINT(4) DEFAULT NULL," +
                        "`message` varchar(255) NOT NULL," +
                        "`forEshop` TINYINT(1) DEFAULT '1'," +
                        "`forRshop` TINYINT(1) DEFAULT '0'" +
                        ");"
        );
        return true;
    }
}
