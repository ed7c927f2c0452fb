/*
 * Creates the stocktakingschemetaskresult table. It stores a product's details (name, barcode,
 * prices, stock limits, attributes, flags and dates) together with the scheme user, scheme, scheme
 * task, counted quantity and timestamps of a stock-taking scheme task result. One lazily built
 * instance holds the database handle.
 */
package cn.valririo.www.db;

import com.tencent.wcdb.database.SQLiteDatabase;

public class StockTakingSchemeTaskResultTable {
    private static StockTakingSchemeTaskResultTable instance;

    private SQLiteDatabase database;

    CategoryTable appConfig = CategoryTable.getInstance();

    private StockTakingSchemeTaskResultTable() {
        database = DatabaseHelper.getDatabase();
    }

    /**
     * Synchronized lazy creation, so only one instance and one captured handle exist.
     */
    public static synchronized StockTakingSchemeTaskResultTable getInstance() {
        if (instance == null) {
            instance = new StockTakingSchemeTaskResultTable();
        }

        return instance;
    }


    /**
     * @brief 生成表
     */
    public boolean createTable() {
        // Replaces the handle captured by the constructor with the one DatabaseHelper returns now.
        database = DatabaseHelper.getDatabase();
        // UNIQUE(uid,schemeUid,schemeTaskUid) keeps one result per product per scheme task.
        // schemeUserId, schemeUid, schemeTaskUid, quantity, createDatetime and sysUpdateDatetime
        // are NOT NULL and must be given on insert. createDatetime and createdDatetime are
        // separate columns, as are updatedDatetime and sysUpdateDatetime. customerPrice is TEXT
        // while the other prices are decimal.
        database.execSQL("CREATE TABLE IF NOT EXISTS stocktakingschemetaskresult (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "userId INTEGER," +
                "name TEXT," +
                "barcode TEXT," +
                "buyPrice decimal(10,5)," +
                "sellPrice decimal(10,5)," +
                "stock decimal(10,5)," +
                "maxStock decimal(10,5)," +
                "minStock decimal(10,5)," +
                "pinyin TEXT," +
                "sellPrice2 decimal(10,5)," +
                "customerPrice TEXT," +
                "productionDate TEXT," +
                "shelfLife INTEGER," +
                "attribute1 TEXT," +
                "attribute2 TEXT," +
                "attribute3 TEXT," +
                "attribute4 TEXT," +
                "isPoint INTEGER," +
                "isCustomerDiscount INTEGER," +
                "enable INTEGER," +
                "description TEXT," +
                "createdDatetime TEXT," +
                "updatedDatetime TEXT," +
                "isGift INTEGER," +
                "uid INTEGER," +
                "categoryUid INTEGER," +
                "iscaseproduct INTEGER," +
                "attribute5 TEXT," +
                "attribute6 TEXT," +
                "attribute7 TEXT," +
                "attribute8 TEXT," +
                "attribute9 TEXT," +
                "attribute10 TEXT," +
                "schemeUserId INT(10) NOT NULL," +
                "schemeUid BIGINT(19) NOT NULL," +
                "schemeTaskUid BIGINT(19) NOT NULL," +
                "quantity DECIMAL(11,3) NOT NULL," +
                "createDatetime DATETIME NOT NULL," +
                "sysUpdateDatetime DATETIME NOT NULL," +
                "UNIQUE(uid,schemeUid,schemeTaskUid)" +
                ");");
        return true;
    }
}
