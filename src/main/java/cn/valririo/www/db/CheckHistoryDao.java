/*
 * Creates the checkHistory table on the DatabaseHelper connection; the class is a lazily built
 * singleton whose constructor only sets the table name.
 */
package cn.valririo.www.db;

public class CheckHistoryDao extends BaseTable {

    private static CheckHistoryDao instance;

    public static synchronized CheckHistoryDao getInstance() {
        if (instance == null) {
            instance = new CheckHistoryDao();
        }

        return instance;
    }

    private CheckHistoryDao() {
        tableName = "checkHistory";
    }

    @Override
    public boolean createTable() {
        database = DatabaseHelper.getDatabase();
        // UNIQUE(categoryUid) allows one history row per category, so a second insert for the same
        // categoryUid hits the constraint instead of adding a row.
        database.execSQL("CREATE TABLE IF NOT EXISTS checkHistory (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "categoryUid INTEGER," +
                "datetime TEXT," +
                "state INTEGER," +
                "UNIQUE(categoryUid));");
        return true;
    }


}
