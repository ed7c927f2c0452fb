/*
 * Creates the iboxPayConfig table, which can hold at most one row per userId because of
 * UNIQUE(userId). tableName and database are inherited from BaseTable and are set here before use.
 */
package cn.valririo.www.db;

public class IboxPayConfigDao extends BaseTable {
    private static IboxPayConfigDao instance;

    private IboxPayConfigDao() {
        tableName = "iboxPayConfig";
    }

    public synchronized static IboxPayConfigDao getInstance() {
        if (instance == null) {
            instance = new IboxPayConfigDao();
        }

        return instance;
    }

    @Override
    public boolean createTable() {
        // Refreshes the inherited handle before running the statement; if the table already exists
        // it is left unchanged.
        database = DatabaseHelper.getDatabase();
        String createSql = "CREATE TABLE IF NOT EXISTS iboxPayConfig (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "userId INT(10)," +
                "appCode VARCHAR(128)," +
                "tpfUrl VARCHAR(128)," +
                "apiKey VARCHAR(128)," +
                "md5key VARCHAR(128)," +
                "callbackUrl VARCHAR(128)," +
                "merchantNo VARCHAR(128)," +
                "md5 VARCHAR(128)," +
                "UNIQUE(userId));";
        database.execSQL(createSql);
        return true;
    }
}
