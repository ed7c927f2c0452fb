/*
 * Persists product categories in the category table and builds top-level and child category lists,
 * wrapping each row in a default SdkCategoryOption. Sync code writes through insertOrUpdate() and
 * delete(); delete() soft-deletes a category by setting enable to -1. Every read ends in
 * readCategories(), which maps rows by column position and closes the cursor. The option getters
 * combine shared RamStatic state (sale mode, the logged-in cashier's product authorization, the
 * cached categoryOptionMap) with SQL filters on enable, parent uid and hideFromClient.
 * createTable() assigns the database handle that the queries and writes use, so it must run first.
 */
package cn.valririo.www.db;

import android.content.ContentValues;
import android.database.Cursor;

import cn.garravan.valririo.sync.entity.SyncCategory;
import cn.valririo.www.app.RamStatic;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.basket.ShoppingCart;
import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.util.ListUtil;
import cn.valririo.www.vo.SdkCategory;
import cn.valririo.www.vo.SdkCategoryOption;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 分类的表对象
 */
public class CategoryTable extends BaseTable {

    private static CategoryTable instance;

    private CategoryTable() {
        this.tableName = "category";

    }

    public static CategoryTable getInstance() {
        if (instance == null) {
            synchronized (CategoryTable.class) {
                if (instance == null) {
                    instance = new CategoryTable();
                }
            }
        }

        return instance;
    }

    @Override
    public boolean createTable() {
        database = DatabaseHelper.getDatabase();

        // UNIQUE(uid) means inserting an existing uid fails; insertOrUpdate() checks first and
        // updates instead.
        String createTable = "CREATE TABLE IF NOT EXISTS " + tableName + " (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "userId INTEGER," +
                "uid INTEGER," +
                "parentUid INTEGER," +
                "categoryImageId INTEGER," +
                "name TEXT," +
                "enable INTEGER," +
                "categoryOrder INTEGER DEFAULT 0," +
                "createdDatetime TEXT," +
                "updatedDatetime TEXT," +
                "UNIQUE(uid));";

        // Create table
        database.execSQL(createTable);

        // Indexes for lookups by name and for the parentUid and enable filters used by the queries
        // below.
        database.execSQL("CREATE INDEX IF NOT EXISTS `categoryNameIds` ON `category` (`name`);");
        database.execSQL("CREATE INDEX IF NOT EXISTS `categoryParentUidIds` ON `category` (`parentUid`);");
        database.execSQL("CREATE INDEX IF NOT EXISTS `categoryEnableIds` ON `category` (`enable`);");

        return true;
    }

    /**
     * 插入分类
     *
     * @return 新插入行的id
     */
    public long insertCategory(SdkCategory sdkCategory) {
        ContentValues values = new ContentValues();
        // userId, categoryImageId and categoryOrder are always written as 0, so categoryOrder read
        // back for these rows is 0. Display order in the getters comes from co.categoryOrder in
        // the categoryOption table instead.
        values.put("userId", 0);
        values.put("uid", sdkCategory.getUid());
        values.put("parentUid", sdkCategory.getParentUid());
        values.put("categoryImageId", 0);
        values.put("name", sdkCategory.getName());
        values.put("enable", sdkCategory.getEnable());
        values.put("categoryOrder", 0);
        values.put("createdDatetime", sdkCategory.getCreatedDatetime());
        values.put("updatedDatetime", sdkCategory.getUpdatedDatetime());
        // Returns the new row id, or -1 if the insert fails, for example when the uid already
        // exists under UNIQUE(uid).
        return database.insert(tableName, null, values);
    }

    /**
     * Marks the category deleted by setting its enable flag to -1. An unknown uid is ignored.
     */
    public void delete(SyncCategory delSdkCategory) {

        // Loads the current row so the update keeps its other columns; a limit of "1" is enough
        // because uid is unique.
        List<SdkCategory> delSdkCategories = this.queryCategories("uid=?", new String[]{delSdkCategory.getUid() + ""}, "1");

        AppLog.printLong("XXXXXX delSdkCategories = " + delSdkCategories);

        if (delSdkCategories.size() == 0) {
            return;
        }

        SdkCategory sdkCategory = delSdkCategories.get(0);
        // Every getter below requires ctg.enable=1, so a category marked -1 drops out of all the
        // lists they return.
        sdkCategory.setEnable(-1);
        this.updateCategory(sdkCategory);
    }

    public void updateCategory(SdkCategory sdkCategory) {
        ContentValues values = new ContentValues();
        values.put("userId", 0);
        values.put("uid", sdkCategory.getUid());
        values.put("parentUid", sdkCategory.getParentUid());
        values.put("categoryImageId", 0);
        values.put("name", sdkCategory.getName());
        values.put("enable", sdkCategory.getEnable());
        // Like insertCategory, this writes 0 into userId, categoryImageId and categoryOrder on
        // every update, overwriting whatever those columns held.
        values.put("categoryOrder", 0);
        values.put("createdDatetime", sdkCategory.getCreatedDatetime());
        values.put("updatedDatetime", sdkCategory.getUpdatedDatetime());
        // Rows are matched by uid, not by the local id; an unknown uid updates no row.
        database.update(tableName, values, "uid=?", new String[]{sdkCategory.getUid() + ""});
    }

    /**
     * 读取一组分类
     *
     * @param cursor 查询游标
     * @return SdkCategory
     */
    public static List<SdkCategory> readCategories(Cursor cursor) {
        // Rows keep cursor order; a null cursor yields an empty list.
        List<SdkCategory> result = new LinkedList<>();

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    result.add(CategoryTable.readCategory(cursor));
                    cursor.moveToNext();
                }
            }

            // The cursor is closed here, so a caller must not use it again after passing it in.
            cursor.close();

        }

        return result;
    }

    /**
     * 读取分类
     *
     * @param cursor 查询游标
     * @return SdkCategory
     */
    public static SdkCategory readCategory(Cursor cursor) {
        // Columns are read by position and index 0, the local id, is skipped. The join queries
        // therefore select ctg.* or c.*, so that positions 1 to 9 are the category columns in
        // CREATE TABLE order.
        int userId = cursor.getInt(1);
        long uid = cursor.getLong(2);
        long parentUid = cursor.getLong(3);
        long categoryImageId = cursor.getLong(4);
        String name = cursor.getString(5);
        int enable = cursor.getInt(6);
        int categoryOrder = cursor.getInt(7);
        String createdDatetime = cursor.getString(8);
        String updatedDatetime = cursor.getString(9);

        SdkCategory sdkCategory = new SdkCategory(uid);
        sdkCategory.setUserId(userId);
        sdkCategory.setUid(uid);
        sdkCategory.setParentUid(parentUid);
        sdkCategory.setName(name);
        sdkCategory.setEnable(enable);
        sdkCategory.setCategoryOrder(categoryOrder);
        sdkCategory.setCreatedDatetime(createdDatetime);
        sdkCategory.setUpdatedDatetime(updatedDatetime);

        return sdkCategory;
    }

    /**
     * 通过条件查询分类
     *
     * @param sql 条件
     * @return 分类列表
     */
    public List<SdkCategory> findCategories(String sql, String[] selectionArgs) {
        // Same as queryCategories but with no row limit.
        return queryCategories(sql, selectionArgs, null);
    }

    /**
     * 通过条件查询分类
     *
     * @param sql 条件
     * @return 分类列表
     */
    public List<SdkCategory> queryCategories(String sql, String[] selectionArgs, String limit) {
        // Passing null columns selects every column in table order, which readCategory's
        // positional reads depend on. sql is the WHERE clause and selectionArgs binds its ?
        // placeholders.
        return readCategories(
                database.query(tableName, null, sql,
                        selectionArgs, null, null, null, limit));
    }

    /**
     * 获得产品一级分类带选项的结构数据
     *
     * @return 结构数据列表
     */
    public List<SdkCategoryOption> getCategoryOptions(boolean includeAll, boolean includePlaceData) {
        // Sale mode 10 limits the list to top-level categories that hold enabled products flagged
        // isWeighing or isBarcodeScale. In other modes with includePlaceData set, a cashier
        // limited by product authorization sees only authorized categories.
        int currentMode = RamStatic.shoppingCart.saleMode;
        String extraConditions = "";
        if (currentMode == 10) {
            // Finds enabled products flagged isWeighing or isBarcodeScale, groups them by
            // product.categoryUid and returns that category's columns as c.*, giving one row per
            // product category.
            String temStr = "SELECT c.* FROM product LEFT JOIN cate ON cate.productUid=product.uid LEFT JOIN productcommonattribute pcb ON product.uid=pcb.productUid LEFT JOIN category c ON c.uid=product.categoryUid WHERE product.enable=1 AND (cate.isWeighing=1 OR pcb.isBarcodeScale=1) GROUP BY product.categoryUid";
            Cursor cursor = database.rawQuery(temStr, null);
            List<SdkCategory> categories = CategoryTable.readCategories(cursor);
            List<SdkCategory> tmpCategories = new ArrayList<>();
            // Subcategories go into a separate list because adding to categories while iterating
            // over it would throw ConcurrentModificationException. The later ctg.parentUid=0
            // filter removes the subcategory uids themselves.
            for (SdkCategory sdkCategory : categories) {
                if (sdkCategory.getParentUid() != 0) {
                    tmpCategories.add(sdkCategory);
                }
            }

            // Example: a weighed product in category 30, whose parent is 20 and whose grandparent
            // uid is 0, appends category 20, and 20 then passes the parentUid=0 filter.
            for (SdkCategory tmpCategory : tmpCategories) {
                SdkCategory rootCategory = findRootCategory(tmpCategory);
                if (rootCategory != null) {
                    categories.add(rootCategory);
                }
            }

            // Builds a quoted, comma-separated uid list such as '20','30', then removes the
            // trailing comma. If no category matched, the clause becomes IN (), which matches no
            // row in SQLite, so the result is empty.
            StringBuilder sb = new StringBuilder();
            for (SdkCategory sdkCategory : categories) {
                sb.append("'").append(sdkCategory.getUid()).append("',");
            }

            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }

            extraConditions = " AND ctg.uid IN (" + sb.toString() + ")";
        } else if (includePlaceData) {
            // A cashier with limitProductAuth equal to 1 is limited to the categories listed for
            // their uid in cashierproductauth. A null or any other value adds no filter.
            Integer limitProductAuth = RamStatic.cashierData.getLoginCashier().getLimitProductAuth();
            if (limitProductAuth != null && limitProductAuth == 1) {
                String cauids = " AND ctg.uid IN (select categoryUid from cashierproductauth where cashierUid =" + RamStatic.cashierData.getLoginCashier().getUid() + ") ";
                extraConditions = cauids;
            }

            // Forcing includeAll off here means the hideFromClient filter is not applied when
            // includePlaceData is set.
            includeAll = false;
        }

        // Keeps only enabled top-level categories. With includeAll true it also drops categories
        // whose option row sets hideFromClient, while a category with no option row (co columns
        // null) is kept.
        String selection =
                "ctg.enable=1 AND ctg.parentUid=0"
                        + (includeAll ? " AND (co.hideFromClient IS NULL OR co.hideFromClient=0) " : " ")
                        + extraConditions;

        // The product and child-category joins add no condition to the selection but repeat each
        // category row, so distinct collapses them back to one row per category. Ordering by
        // co.categoryOrder puts categories without an option row first, because SQLite sorts NULL
        // lowest.
        List<SdkCategory> sdkCategories = readCategories(
                database.query(
                        "category ctg LEFT JOIN categoryOption co ON ctg.uid=co.sdkCategoryUid LEFT JOIN product ON (product.categoryUid=ctg.uid AND product.enable=1) LEFT JOIN category ctg2 ON (ctg2.parentUid=ctg.uid AND ctg2.enable=1)",
                        new String[]{"distinct ctg.*"},
                        selection,
                        null, null, null, "co.categoryOrder", null));

        int size = sdkCategories.size();
        List<SdkCategoryOption> result = new LinkedList<>();
        for (int i = 0; i < size; i++) {
            SdkCategory sdkCategory = sdkCategories.get(i);
            if (sdkCategory == null) {
                continue;
            }
            // Each category gets the default option values from toCategoryOption, not the values
            // in its stored categoryOption row.
            SdkCategoryOption categoryOption = toCategoryOption(sdkCategory);

            result.add(categoryOption);
        }

        return result;

    }

    /**
     * 获得产品一级分类带选项的结构数据
     *
     * @return 结构数据列表
     */
    public List<SdkCategoryOption> getVisibleCategoryOptions(boolean includeAll, boolean includePlaceData, long sdkCustomer) {
        // Uses the same top-level selection as getCategoryOptions, without the sale-mode branch.
        // It then keeps a category only if ProductRestaurantTable reports the category, one of its
        // children or one of its grandchildren as available for sdkCustomer.
        String extraConditions = "";
        if (includePlaceData) {
            Integer limitProductAuth = RamStatic.cashierData.getLoginCashier().getLimitProductAuth();
            if (limitProductAuth != null && limitProductAuth == 1) {
                String cauids = " AND ctg.uid IN (select categoryUid from cashierproductauth where cashierUid =" + RamStatic.cashierData.getLoginCashier().getUid() + ") ";
                extraConditions = cauids;
            }

            includeAll = false;
        }

        String selection =
                "ctg.enable=1 AND ctg.parentUid=0"
                        + (includeAll ? " AND (co.hideFromClient IS NULL OR co.hideFromClient=0) " : " ")
                        + extraConditions;

        List<SdkCategory> sdkCategories = readCategories(
                database.query(
                        "category ctg LEFT JOIN categoryOption co ON ctg.uid=co.sdkCategoryUid LEFT JOIN product ON (product.categoryUid=ctg.uid AND product.enable=1) LEFT JOIN category ctg2 ON (ctg2.parentUid=ctg.uid AND ctg2.enable=1)",
                        new String[]{"distinct ctg.*"},
                        selection,
                        null, null, null, "co.categoryOrder", null));

        int size = sdkCategories.size();
        List<SdkCategoryOption> result = new LinkedList<>();
        // Returning early means listAvailableCategoryUids is never called with an empty list.
        if (size <= 0) {
            return result;
        }
        List<Long> availableCategoryUids = ProductRestaurantTable.INSTANCE.listAvailableCategoryUids(sdkCategories, sdkCustomer);
        for (int i = 0; i < size; i++) {
            SdkCategory sdkCategory = sdkCategories.get(i);
            if (sdkCategory == null) {
                continue;
            }
            // The long uid is boxed to Long, so contains compares uid values.
            if (availableCategoryUids.contains(sdkCategory.getUid())) {
                SdkCategoryOption categoryOption = toCategoryOption(sdkCategory);
                result.add(categoryOption);
            } else {
                // Children come from the in-memory categoryOptionMap keyed by parent uid, not from
                // the database; a category with no children there and no availability of its own
                // is dropped.
                List<SdkCategoryOption> childOptions = RamStatic.categoryOptionMap.get(sdkCategory.getUid());
                if (ListUtil.isNotEmpty(childOptions)) {
                    boolean hasOptions = hasVisibleOption(childOptions, sdkCustomer);
                    if (hasOptions) {
                        SdkCategoryOption categoryOption = toCategoryOption(sdkCategory);
                        result.add(categoryOption);
                    } else {
                        // Checks grandchildren one child at a time and stops at the first child
                        // that has a visible grandchild, so the category is added at most once.
                        // Example: category 1 has child 2 and grandchild 3; if only 3 is
                        // available, 1 is listed.
                        for (SdkCategoryOption childOption : childOptions) {
                            List<SdkCategoryOption> grandChildOptions = RamStatic.categoryOptionMap.get(childOption.getSdkCategory().getUid());
                            if (ListUtil.isNotEmpty(grandChildOptions) && hasVisibleOption(grandChildOptions, sdkCustomer)) {
                                SdkCategoryOption categoryOption = toCategoryOption(sdkCategory);
                                result.add(categoryOption);
                                break;
                            }
                        }
                    }
                }
            }

        }

        return result;

    }

    /**
     * Returns true when listAvailableCategoryUids returns at least one uid for the child
     * categories; options without a category are skipped.
     */
    public boolean hasVisibleOption(List<SdkCategoryOption> childOptions, long sdkCustomer) {
        List<SdkCategory> childOptionCategories = new ArrayList<>();
        for (SdkCategoryOption childOption : childOptions) {
            if (childOption.getSdkCategory() != null) {
                childOptionCategories.add(childOption.getSdkCategory());
            }
        }
        List<Long> availableCategoryUids = ProductRestaurantTable.INSTANCE.listAvailableCategoryUids(childOptionCategories, sdkCustomer);
        return availableCategoryUids.size() > 0;
    }

    /**
     * Walks up parentUid with one database lookup per level until it reaches a category whose
     * parentUid is 0, and returns null if a parent uid has no row. Enable is not checked, so a
     * disabled ancestor can be returned. Example: 30 → 20 → parent 0 returns category 20.
     */
    private SdkCategory findRootCategory(SdkCategory sdkCategory) {
        if (sdkCategory.getParentUid() == 0) {
            return sdkCategory;
        }
        List<SdkCategory> parentCategories = this.queryCategories("uid=?", new String[]{sdkCategory.getParentUid() + ""}, "1");
        if (!ListUtil.isNotEmpty(parentCategories)) {
            return null;
        }

        SdkCategory parentCategory = parentCategories.get(0);
        if (parentCategory.getParentUid() == 0) {
            return parentCategory;
        } else {
            return findRootCategory(parentCategory);
        }
    }

    /**
     * 获得子分类带选项的结构数据
     *
     * @param includeAll 是否过滤客户端隐藏的分类
     * @return 结构数据列表
     */
    public List<SdkCategoryOption> getChildCategoryOptions(long parentCategoryUid, boolean includeAll, boolean includePlaceData) {
        // Here includeAll true adds the hideFromClient filter, and includePlaceData adds the
        // cashier authorization filter on top of it. Unlike the top-level getters,
        // includePlaceData does not switch includeAll off.
        String extraHideConditions = "";

        if (includeAll) {
            extraHideConditions = " AND (co.hideFromClient is null OR co.hideFromClient=0) ";
        }

        if (includePlaceData) {
            Integer limitProductAuth = RamStatic.cashierData.getLoginCashier().getLimitProductAuth();
            if (limitProductAuth != null && limitProductAuth == 1) {
                String cauids = " AND ctg.uid IN (select categoryUid from cashierproductauth where cashierUid =" + RamStatic.cashierData.getLoginCashier().getUid() + ") ";
                extraHideConditions += cauids;
            }
        }

        // Only categoryOption is joined, and UNIQUE(sdkCategoryUid) allows at most one option row
        // per category, so no distinct is needed here.
        List<SdkCategory> sdkCategories = readCategories(
                database.query(
                        "category ctg LEFT JOIN categoryOption co ON ctg.uid=co.sdkCategoryUid",
                        new String[]{"ctg.*"},
                        "ctg.enable=1 AND ctg.parentUid=?" + extraHideConditions,
                        new String[]{"" + parentCategoryUid},
                        null, null, "co.categoryOrder"));

        int size = sdkCategories.size();
        List<SdkCategoryOption> result = new LinkedList<SdkCategoryOption>();
        for (int i = 0; i < size; i++) {
            SdkCategory sdkCategory = sdkCategories.get(i);
            if (sdkCategory == null) {
                continue;
            }

            SdkCategoryOption categoryOption = toCategoryOption(sdkCategory);

            result.add(categoryOption);
        }

        return result;
    }

    /**
     * 获得子分类带选项的结构数据
     *
     * @return 结构数据列表
     */
    public List<SdkCategoryOption> getSubCategoryOptions(long parentUid) {
        String extraHideConditions = "";

        // The hideFromClient filter depends on ShoppingCart.isCashierMode() rather than on a
        // parameter, and no cashier authorization filter is applied.
        if (ShoppingCart.isCashierMode()) {
            extraHideConditions = " AND (co.hideFromClient is null OR co.hideFromClient=0) ";
        }

        List<SdkCategory> sdkCategories = readCategories(
                database.query(
                        "category ctg LEFT JOIN categoryOption co ON ctg.uid=co.sdkCategoryUid",
                        new String[]{"ctg.*"},
                        "ctg.enable=1 AND ctg.parentUid=?" + extraHideConditions,
                        new String[]{"" + parentUid},
                        null, null, "co.categoryOrder"));

        int size = sdkCategories.size();
        List<SdkCategoryOption> result = new LinkedList<SdkCategoryOption>();
        for (int i = 0; i < size; i++) {
            SdkCategory sdkCategory = sdkCategories.get(i);
            AppLog.printLong("XXXXXX category 999 = " + sdkCategory.getName());
            if (sdkCategory == null) {
                continue;
            }

            SdkCategoryOption categoryOption = toCategoryOption(sdkCategory);

            result.add(categoryOption);
        }

        return result;
    }

    /**
     * Values come only from defaults and from the category itself. The stored categoryOption row
     * for this uid is not read, so its discount and flags do not reach the returned option.
     */
    public static SdkCategoryOption toCategoryOption(SdkCategory sdkCategory) {
        SdkCategoryOption option = new SdkCategoryOption();
        option.setSdkCategory(sdkCategory);
        option.setDiscount(DecimalUtil.DEFAULT_DISCOUNT);
        option.seteShopDisplayName(sdkCategory.getName());
        option.setHideFromClient(false);
        option.setCategoryOrder(-1);
        option.setHideFromEShop(false);
        option.setCategoryUid(sdkCategory.getUid());
        return option;
    }

    public void insertOrUpdate(SdkCategory sdkCategory) {
        // A new uid goes to insertCategory and a known one to updateCategory, which keeps a
        // re-synced category from being inserted twice.
        boolean exists = existsRows("uid=?", new String[]{sdkCategory.getUid() + ""});
        if (!exists) {
            insertCategory(sdkCategory);
        } else {
            updateCategory(sdkCategory);
        }
    }
}
