/*
 * Sets the inherited table name to cashIncomeExpenseStyle and creates that table on the helper's
 * database. UNIQUE(uid) keeps one row per style uid. The class declares no query or write methods
 * of its own.
 */
package cn.valririo.www.db;

public class CashIncomeExpenseStyleDao extends BaseTable {
    private static CashIncomeExpenseStyleDao instance;

    private CashIncomeExpenseStyleDao() {
        tableName = "cashIncomeExpenseStyle";
    }

    public static CashIncomeExpenseStyleDao getInstance() {
        if (instance == null) {
            instance = new CashIncomeExpenseStyleDao();
        }
        return instance;
    }

    @Override
    public boolean createTable() {
        database = DatabaseHelper.getDatabase();
        String sql = "CREATE TABLE IF NOT EXISTS cashIncomeExpenseStyle(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "userId INTEGER," +
                "uid INTEGER," +
                "enable INTEGER," +
                "datetime TEXT," +
                "content TEXT," +
                "UNIQUE(uid));";
        database.execSQL(sql);
        return true;
    }
}
