/*
 * Creates the petType table, where id is unique and separate from the autoincrement _id, alongside
 * parentId, typeName and pinyin.
 */
package cn.valririo.www.db;

import com.tencent.wcdb.database.SQLiteDatabase;

public class PetTypeTable {
    private SQLiteDatabase database;

    private static PetTypeTable instance = null;

    public static PetTypeTable getInstance() {
        if (instance == null) {
            instance = new PetTypeTable();
        }
        return instance;
    }

    /**
     * database stays unset here and is assigned only when createTable runs.
     */
    private PetTypeTable() {
        
    }

    public boolean createTable() {
        database = DatabaseHelper.getDatabase();
        database.execSQL(
                "CREATE TABLE IF NOT EXISTS petType (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "id INTEGER DEFAULT 0," +
                        "parentId INTEGER DEFAULT 0," +
                        "typeName TEXT," +
                        "pinyin TEXT," +
                        "UNIQUE(id)" +
                        ");");

        return true;
    }
}
