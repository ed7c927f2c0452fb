/*
 * Creates the productSpecificationAttribute table, which stores named attributes under a
 * specification uid. The constructor sets tableName, and createTable fetches the handle and runs
 * the statement.
 */
package cn.valririo.www.db;

public class ProductSpecificationAttributeTable extends BaseTable {

    private static ProductSpecificationAttributeTable instance;

    private ProductSpecificationAttributeTable() {
        tableName = "productSpecificationAttribute";
    }


    public static synchronized ProductSpecificationAttributeTable getInstance() {
        if (instance == null) {
            instance = new ProductSpecificationAttributeTable();
        }

        return instance;
    }

    @Override
    public boolean createTable() {
        database = DatabaseHelper.getDatabase();
        // The unique triple (specificationUid, uid, name) lets one uid carry several names, but
        // not the same name twice under one specification.
        database.execSQL("CREATE TABLE IF NOT EXISTS productSpecificationAttribute (id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "userId INTEGER unsigned NOT NULL," +
                "specificationUid bigint(19) NOT NULL," +
                "uid bigint(19) NOT NULL," +
                "name varchar(50) not null," +
                "createdDateTime datetime not null," +
                "UNIQUE(specificationUid,uid,name));");

        return true;
    }
}
