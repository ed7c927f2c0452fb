/*
 * Creates, if absent, a customer category table with a name, a discount kept as text, a uid,
 * enable and point flags, an image path, an upgrade flag and a purchase amount; no column is
 * declared unique.
 */
package cn.valririo.www.db;

import com.tencent.wcdb.database.SQLiteDatabase;

public class CustomerCategoryTable {

	private static CustomerCategoryTable instance;
	private SQLiteDatabase database = DatabaseHelper.getDatabase();

	public static synchronized CustomerCategoryTable getInstance() {
		if (instance == null) {
			instance = new CustomerCategoryTable();
		}

		return instance;
	}

	private CustomerCategoryTable() {
	}

	public boolean createTable() {
		// Refreshes the field from DatabaseHelper before the DDL runs.
		database = DatabaseHelper.getDatabase();
        database.execSQL("CREATE TABLE IF NOT EXISTS customercategory (id INTEGER PRIMARY KEY AUTOINCREMENT,userId INTEGER," + "name TEXT,"
                + "discount VARCHAR(16) DEFAULT NULL," // 顾客折扣
                + "uid BIGINT(19)," + "enable INT(2)," + "isPoint INT(2)," + "defaultImagePath VARCHAR(255),"
                + "payUpgrade SMALLINT(2) DEFAULT NULL,"
                + "purchaseAmount DECIMAL(10,2)"
                + ");");
		return true;
	}
}
