/*
 * Keeps one lazily built instance that gives its base class the table name orderNoteQuickPhrases
 * and creates that table. createTable is where the inherited database handle gets assigned.
 */
package cn.valririo.www.db;

public class OrderNoteQuickPhrasesDao extends BaseTable {

    private static OrderNoteQuickPhrasesDao instance;

    private OrderNoteQuickPhrasesDao() {
        tableName = "orderNoteQuickPhrases";
    }

    public static OrderNoteQuickPhrasesDao getInstance() {
        if (instance == null) {
            instance = new OrderNoteQuickPhrasesDao();
        }
        return instance;
    }

    @Override
    public boolean createTable() {
        database = DatabaseHelper.getDatabase();
        // Every column except userId is NOT NULL and uid is unique. So a phrase missing its uid,
        // type, content or creation time, or reusing a uid, is rejected.
        database.execSQL("CREATE TABLE IF NOT EXISTS " + tableName + " (" +
                "`id` INTEGER PRIMARY KEY AUTOINCREMENT," +
                "`userId` INT(10)," +
                "`uid` BIGINT(19) NOT NULL," +
                "`contentType` INT(10) NOT NULL," +
                "`content` VARCHAR(256) NOT NULL," +
                "`createdDatetime` CHAR(19) NOT NULL," +
                "UNIQUE(uid)" +
                ");");

        return true;
    }
}
