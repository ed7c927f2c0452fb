/*
 * Creates the storeCommitment table of store commitments, each with a title, content, signature,
 * commitment time, record time and status, keyed by a unique uid.
 */
package cn.valririo.www.db;

import com.tencent.wcdb.database.SQLiteDatabase;

public class StoreCommitmentTable {

    private static StoreCommitmentTable instance;

    private SQLiteDatabase database;

    private StoreCommitmentTable() {
        database = DatabaseHelper.getDatabase();
    }

    /**
     * Synchronized, so the single instance is built only once even with concurrent first callers.
     */
    public static synchronized StoreCommitmentTable getInstance() {
        if (instance == null) {
            instance = new StoreCommitmentTable();
        }

        return instance;
    }

    /**
     * @brief 生成表
     */
    public boolean createTable() {
        database = DatabaseHelper.getDatabase();

        // uid, title, content, signature and datetime are NOT NULL, while commitmentTime is
        // nullable. status defaults to '1', which the INT column stores as integer 1 under SQLite
        // type affinity.
        database.execSQL("CREATE TABLE IF NOT EXISTS storeCommitment (" +
                        "`id` INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "`userId` INT(10)," +
                        "`uid` BIGINT(20) NOT NULL," +
                        "`title` VARCHAR(255) NOT NULL," +
                        "`content` VARCHAR(255) NOT NULL," +
                        "`signature` VARCHAR(255) NOT NULL," +
                        "`commitmentTime` CHAR(21) DEFAULT NULL," +
                        "`datetime` CHAR(21) NOT NULL," +
                        "`status` INT(11) NOT NULL DEFAULT '1'," +
                        "UNIQUE(uid)" +
                        ");");
        return true;
    }

}
