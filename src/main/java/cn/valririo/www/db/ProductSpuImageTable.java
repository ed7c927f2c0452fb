/*
 * Creates the productspuimage table of images per spu, each with a path, a cover value and an
 * order index, keyed by a unique uid. The constructor sets tableName, and createTable fetches the
 * handle and runs the statement.
 */
package cn.valririo.www.db;

public class ProductSpuImageTable extends BaseTable {

    private static ProductSpuImageTable instance;

    private ProductSpuImageTable() {
        tableName = "productspuimage";
    }


    public static synchronized ProductSpuImageTable getInstance() {
        if (instance == null) {
            instance = new ProductSpuImageTable();
        }

        return instance;
    }

    @Override
    public boolean createTable() {
        database = DatabaseHelper.getDatabase();
        // isCover and orderIndex are plain integers with no constraint, so the schema itself does
        // not limit how many covers one spu has.
        database.execSQL("CREATE TABLE IF NOT EXISTS productspuimage (id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "userId INTEGER," +
                "uid INTEGER," +
                "spu TEXT," +
                "isCover INTEGER," +
                "path TEXT," +
                "orderIndex INTEGER," +
                "createdDatetime TEXT," +
                "updatedDatetime TEXT," +
                "UNIQUE(uid));");

        return false;
    }
}
