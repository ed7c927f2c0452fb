/*
 * Creates the productstockpositionrecord table, a list of distinct stock position texts.
 */
package cn.valririo.www.db;

public class ProductStockPositionRecordTable extends BaseTable {

    private static ProductStockPositionRecordTable instance;

    /**
     * Fetches the handle here too, so the instance has one before createTable runs; createTable
     * fetches it again.
     */
    private ProductStockPositionRecordTable() {
        tableName = "productstockpositionrecord";
        database = DatabaseHelper.getDatabase();
    }


    public static synchronized ProductStockPositionRecordTable getInstance() {
        if (instance == null) {
            instance = new ProductStockPositionRecordTable();
        }

        return instance;
    }

    @Override
    public boolean createTable() {
        database = DatabaseHelper.getDatabase();
        // UNIQUE(stockPosition) keeps each position text only once.
        database.execSQL("CREATE TABLE IF NOT EXISTS " + tableName + " (id INTEGER PRIMARY KEY AUTOINCREMENT,stockPosition TEXT," +
                "UNIQUE(stockPosition));");

        return false;
    }
}
