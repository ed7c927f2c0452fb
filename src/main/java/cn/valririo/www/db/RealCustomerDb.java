/*
 * Creates the realCustomer table for customer records, with an autoincrement id as its key.
 * Amounts such as point, discount and money are kept in TEXT columns.
 */
package cn.valririo.www.db;

import com.tencent.wcdb.database.SQLiteDatabase;

public class RealCustomerDb {
    private SQLiteDatabase database;

    private static RealCustomerDb instance;

    private RealCustomerDb() {
        database = DatabaseHelper.getDatabase();
    }

    public synchronized static RealCustomerDb getInstance() {
        if (instance == null) {
            instance = new RealCustomerDb();
        }

        return instance;
    }

    public boolean createTable() {
        database = DatabaseHelper.getDatabase();

        // CREATE TABLE IF NOT EXISTS leaves an existing table as it is, so a column added to this
        // statement later does not reach databases that already have the table. uid carries no
        // UNIQUE constraint here, so several rows may share a uid. When an insert omits active, it
        // defaults to 0.
        String sql = "CREATE TABLE IF NOT EXISTS realCustomer(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "uid INTEGER," +
                "customerCategoryUid INTEGER," +
                "number TEXT," +
                "name TEXT," +
                "point TEXT," +
                "discount TEXT," +
                "money TEXT," +
                "tel TEXT," +
                "birthday TEXT," +
                "qq TEXT," +
                "email TEXT," +
                "address TEXT," +
                "remarks TEXT," +
                "createdDate TEXT," +
                "credit INTEGER," +
                "enable IINTEGER," +
                "account TEXT," +
                "password TEXT," +
                "active INTEGER DEFAULT 0," +
                "expiryDate TEXT" +
                ");";

        database.execSQL(sql);


        return false;
    }
}
