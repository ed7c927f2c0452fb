/*
 * Creates the productSpecification table of named specifications per uid. It follows the BaseTable
 * pattern: the name is set in the constructor and the handle is fetched in createTable.
 */
package cn.valririo.www.db;

public class ProductSpecificationTable extends BaseTable {

    private static ProductSpecificationTable instance;

    private ProductSpecificationTable() {
        tableName = "productSpecification";
    }


    public static synchronized ProductSpecificationTable getInstance() {
        if (instance == null) {
            instance = new ProductSpecificationTable();
        }

        return instance;
    }

    @Override
    public boolean createTable() {
        database = DatabaseHelper.getDatabase();
        // name falls back to a fixed default when an insert omits it, and UNIQUE(uid,name) allows
        // each name only once per uid.
        database.execSQL("CREATE TABLE IF NOT EXISTS productSpecification (id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "userId INTEGER unsigned NOT NULL," +
                "uid bigint(19) NOT NULL," +
                "name varchar(50) not null default '默认规格'," +
                "createdDateTime datetime not null," +
                "UNIQUE(uid,name));");

        return true;
    }
}
