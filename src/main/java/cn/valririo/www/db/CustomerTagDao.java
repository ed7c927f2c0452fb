/*
 * Creates the customer tag table on demand; nothing here reads or writes rows. One lazily created
 * instance holds a database handle from DatabaseHelper, and createTable fetches it again before
 * running.
 */
package cn.valririo.www.db;

import com.tencent.wcdb.database.SQLiteDatabase;

/**
 * 顾客标签
 */
public class CustomerTagDao {
    private static CustomerTagDao instance;
    private SQLiteDatabase database;

    private CustomerTagDao() {
        database = DatabaseHelper.getDatabase();
    }

    /**
     * Gets instance
     *
     * @return the instance
     */
    public synchronized static CustomerTagDao getInstance() {
        if (instance == null) {
            instance = new CustomerTagDao();
        }
        return instance;
    }

    /**
     * Create table boolean
     *
     * @return the boolean
     */
    public boolean createTable() {
        this.database = DatabaseHelper.getDatabase();
        // The unique key is the pair (userId, uid), so the same tag uid may appear under different
        // userIds. groupUid is nullable, so a tag can exist without a group.
        this.database.execSQL(
                "CREATE TABLE IF NOT EXISTS customertag (" +
                        "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "userId INTEGER," +
                        "uid INTEGER," +
                        "name VARCHAR(32)," +
                        "orderIndex INTEGER," +
                        "groupUid BIGINT(19) DEFAULT NULL," +
                        "UNIQUE(userId, uid));"
        );
        return true;
    }
}
