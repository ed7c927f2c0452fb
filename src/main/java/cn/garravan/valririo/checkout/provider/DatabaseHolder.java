/*
 * Holds one static SQLiteDatabase reference; getDatabase() returns null until setDatabase() is
 * called, and each later call replaces it.
 */
package cn.garravan.valririo.checkout.provider;

import com.tencent.wcdb.database.SQLiteDatabase;

public class DatabaseHolder {


    private static SQLiteDatabase database;

    public static SQLiteDatabase getDatabase() {
        return database;
    }

    public static void setDatabase(SQLiteDatabase database) {
        DatabaseHolder.database = database;
    }
}
