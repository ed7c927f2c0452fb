/*
 * Stores one option row per category (discount, e-shop display name, visibility flags and order)
 * in the categoryOption table, keyed by the category uid. A lazily created singleton owns the
 * table. createTable() builds the schema and indexes and assigns the database handle that the
 * write methods use, so it must run before any write. Writes go through insertOrUpdate(), which
 * checks for an existing row by category uid and then calls insertOption() or updateOption(). All
 * three write methods are synchronized on the one instance, so a check and its write are not
 * interleaved with another write made through this object.
 */
package cn.valririo.www.db;

import android.content.ContentValues;

import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.vo.SdkCategoryOption;

/**
 * 分类选项的表对象
 */
public class CategoryOptionTable extends BaseTable {

    private static CategoryOptionTable instance;

    private CategoryOptionTable() {
        this.tableName = "categoryOption";
    }

    /**
     * Double-checked creation: the outer null test avoids taking the lock once the instance
     * exists, and the inner test stops two threads that both saw null from each building an
     * instance.
     */
    public static CategoryOptionTable getInstance() {
        if (instance == null) {
            synchronized (CategoryOptionTable.class) {
                if (instance == null) {
                    instance = new CategoryOptionTable();
                }
            }
        }

        return instance;
    }

    @Override
    public boolean createTable() {
        database = DatabaseHelper.getDatabase();

        // UNIQUE(sdkCategoryUid) allows at most one option row per category; insertOrUpdate() relies
        // on this to pick insert or update.
        String createTable = "CREATE TABLE IF NOT EXISTS " + tableName + " (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "sdkCategoryUid INTEGER," +
                "discount TEXT," +
                "eShopDisplayName TEXT," +
                "hideFromEShop INTEGER," +
                "categoryOrder INTEGER DEFAULT 0," +
                "hideFromClient INTEGER DEFAULT 0," +
                "UNIQUE(sdkCategoryUid)" +
                ");";

        // Create table
        database.execSQL(createTable);

        // These indexes serve the category queries that join this table, sort by co.categoryOrder
        // and filter on co.hideFromClient.
        database.execSQL("CREATE INDEX IF NOT EXISTS `categoryOrderIdx` ON `categoryOption` (`categoryOrder`);");
        database.execSQL("CREATE INDEX IF NOT EXISTS `hideFromClientIdx` ON `categoryOption` (`hideFromClient`);");

        return true;
    }

    /**
     * 插入分类选项
     *
     * @param categoryOption 分类选项
     */
    public synchronized void insertOption(SdkCategoryOption categoryOption) {
        ContentValues values = new ContentValues();
        values.put("sdkCategoryUid", categoryOption.getSdkCategory().getUid());
        // Discount is stored as text, and "100" is passed as the fallback for when the option has
        // no discount value.
        values.put("discount", DecimalUtil.toStringOrDefault(categoryOption.getDiscount(), "100"));
        values.put("eShopDisplayName", categoryOption.geteShopDisplayName());
        values.put("hideFromEShop", categoryOption.getHideFromEShop());
        values.put("categoryOrder", categoryOption.getCategoryOrder());
        values.put("hideFromClient", categoryOption.getHideFromClient());

        database.insert(tableName, null, values);
    }

    public synchronized void updateOption(SdkCategoryOption categoryOption) {
        ContentValues values = new ContentValues();
        values.put("sdkCategoryUid", categoryOption.getSdkCategory().getUid());
        values.put("discount", DecimalUtil.toStringOrDefault(categoryOption.getDiscount(), "100"));
        values.put("eShopDisplayName", categoryOption.geteShopDisplayName());
        values.put("hideFromEShop", categoryOption.getHideFromEShop());
        values.put("categoryOrder", categoryOption.getCategoryOrder());
        values.put("hideFromClient", categoryOption.getHideFromClient());

        // The row is matched by category uid, not by the local id, which is the one row
        // UNIQUE(sdkCategoryUid) allows; the uid is bound as a string argument.
        database.update(tableName, values, "sdkCategoryUid=?", new String[]{categoryOption.getSdkCategory().getUid() + ""});
    }

    public synchronized void insertOrUpdate(SdkCategoryOption option) {
        // getSdkCategory() must be non-null here and in both write methods, since each one reads
        // its uid.
        boolean exists = existsRows("sdkCategoryUid=?", new String[]{option.getSdkCategory().getUid() + ""});
        if (!exists) {
            insertOption(option);
        } else {
            updateOption(option);
        }
    }
}
