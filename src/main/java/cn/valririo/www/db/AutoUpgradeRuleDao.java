/*
 * Singleton owner of the autoupgraderule table; it takes migration, clearing and counting from
 * BaseTable and supplies only the table name and schema.
 */
package cn.valririo.www.db;

public class AutoUpgradeRuleDao extends BaseTable {

    private static AutoUpgradeRuleDao instance;

    private AutoUpgradeRuleDao() {
        tableName = "autoupgraderule";
    }

    public static synchronized AutoUpgradeRuleDao getInstance() {
        if (instance == null) {
            instance = new AutoUpgradeRuleDao();
        }

        return instance;
    }

    @Override
    public boolean createTable() {
        database = DatabaseHelper.getDatabase();

        // UNIQUE(categoryUid) allows one rule per category, and value is NOT NULL, so a row
        // without it is rejected.
        database.execSQL("CREATE TABLE IF NOT EXISTS autoupgraderule (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "userId INTEGER,"
                + "categoryUid INTEGER,"
                + "upgradeType INTEGER,"
                + "value decimal(10,2) NOT NULL,"
                + "days INTEGER,"
                + "degradeType INTEGER,"
                + "degradeToValue INTEGER,"
                + "UNIQUE(categoryUid)"
                + ");");

        return false;
    }
}
