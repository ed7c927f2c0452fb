/*
 * Creates the customer tag group table on demand. The class inherits its database and tableName
 * fields from BaseTable and keeps one lazily created instance.
 */
package cn.valririo.www.db;

public class CustomerTagGroupDao extends BaseTable {
    private static CustomerTagGroupDao instance;

    private CustomerTagGroupDao() {
        // tableName has to be set here, because createTable builds its SQL from it.
        tableName = "customerTagGroup";
    }

    public synchronized static CustomerTagGroupDao getInstance() {
        if (instance == null) {
            instance = new CustomerTagGroupDao();
        }
        return instance;
    }

    @Override
    public boolean createTable() {
        // The handle is fetched again before running, so the statement uses the database
        // DatabaseHelper currently returns; uid is unique across the table.
        this.database = DatabaseHelper.getDatabase();
        this.database.execSQL(
                "CREATE TABLE IF NOT EXISTS " + tableName + " (" +
                        "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "userId INTEGER," +
                        "uid INTEGER," +
                        "name VARCHAR(32)," +
                        "orderIndex SMALLINT(4) DEFAULT NULL," +
                        "groupType SMALLINT(4) DEFAULT NULL," +
                        "isRequired INTEGER DEFAULT NULL," +
                        "UNIQUE(uid));"
        );

        return true;
    }
}
