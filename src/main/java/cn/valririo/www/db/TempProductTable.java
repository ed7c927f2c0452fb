/*
 * Creates the tempProduct table, a product record keyed uniquely by uid with prices, stock limits,
 * attributes, flags and timestamps. The class holds a lazily built shared instance and a database
 * handle. createTable refreshes that handle from DatabaseHelper before running its single IF NOT
 * EXISTS statement, so calling it again on an existing table changes nothing.
 */
package cn.valririo.www.db;

import com.tencent.wcdb.database.SQLiteDatabase;

public class TempProductTable {
    private static TempProductTable instance;
    private SQLiteDatabase database;

    private TempProductTable() {
        database = DatabaseHelper.getDatabase();
    }

    public static synchronized TempProductTable getInstance() {
        if (instance == null) {
            instance = new TempProductTable();
        }
        return instance;
    }

    public boolean createTable() {
        database = DatabaseHelper.getDatabase();

        // Rows inserted without productOrder get 9999999, and rows without iscaseproduct or
        // quickTick get 0. Because uid is unique, a second row with the same uid is refused by the
        // constraint.
        String sql = "CREATE TABLE IF NOT EXISTS tempProduct ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "userId INTEGER,"
                + "name TEXT,"
                + "barcode TEXT,"
                + "buyPrice decimal(10,5),"
                + "sellPrice decimal(10,5),"
                + "stock decimal(10,5),"
                + "maxStock decimal(10,5),"
                + "minStock decimal(10,5),"
                + "pinyin TEXT,"
                + "sellPrice2 decimal(10,5),"
                + "customerPrice TEXT,"
                + "productionDate TEXT,"
                + "shelfLife INTEGER,"
                + "attribute1 TEXT,"
                + "attribute2 TEXT,"
                + "attribute3 TEXT,"
                + "attribute4 TEXT,"
                + "isPoint INTEGER,"
                + "isCustomerDiscount INTEGER,"
                + "enable INTEGER,"
                + "description TEXT,"
                + "createdDatetime TEXT,"
                + "updatedDatetime TEXT,"
                + "isGift INTEGER,"
                + "uid INTEGER,"
                + "categoryUid INTEGER,"
                + "supplierUid INTEGER,"
                + "productOrder INTEGER default 9999999,"
                + "iscaseproduct INTEGER default 0,"
                + "quickTick INTEGER default 0,"
                + "UNIQUE(uid));";
        database.execSQL(sql);

        return true;
    }
}
