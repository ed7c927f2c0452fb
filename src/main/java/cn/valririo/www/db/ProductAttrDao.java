/*
 * Stores product attributes in the productAttr table through the BaseTable base class. Rows can be
 * added, updated or deleted by uid, cleared in bulk, or read back sorted by sortValue.
 * insertOrUpdate picks between insert and update depending on whether a row with the uid exists.
 * syncAttributeFields copies the stored code, package uid and sort value onto an attribute object.
 */
package cn.valririo.www.db;

import android.content.ContentValues;
import android.database.Cursor;

import cn.valririo.www.util.ListUtil;
import cn.valririo.www.vo.SdkProductAttribute;

import java.util.ArrayList;

public class ProductAttrDao extends BaseTable {
    private static ProductAttrDao instance;

    /**
     * tableName must be set here because the create, query and write statements all use it.
     */
    private ProductAttrDao() {
        tableName = "productAttr";
    }

    public synchronized static ProductAttrDao getInstance() {
        if (instance == null) {
            instance = new ProductAttrDao();
        }
        return instance;
    }

    @Override
    public boolean createTable() {
        database = DatabaseHelper.getDatabase();
        String createProductAttrTable = "CREATE TABLE IF NOT EXISTS " + tableName + " ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "uid INTEGER,"
                + "attributeGroup TEXT,"
                + "attributeName TEXT,"
                + "attributeValue TEXT,"
                + "packageUid INTEGER,"
                + "isDefault INT(2) DEFAULT 0,"
                + "sortValue INTEGER,"
                + "limitForSell INT DEFAULT 1,"
                + "fixedPrice TINYINT(2) DEFAULT NULL,"
                + "attributeCode VARCHAR(32) DEFAULT NULL,"
                + "UNIQUE(uid));";

        database.execSQL(createProductAttrTable);
        return true;
    }


    /**
     * Inserting a uid that already exists is rejected by UNIQUE(uid), so callers that may repeat a
     * uid go through insertOrUpdate.
     */
    public synchronized void addAttribute(SdkProductAttribute sdkProductAttribute) {
        ContentValues cv = new ContentValues();
        cv.put("uid", sdkProductAttribute.getUid());
        cv.put("attributeGroup", sdkProductAttribute.getAttributeGroup());
        cv.put("attributeName", sdkProductAttribute.getAttributeName());
        cv.put("attributeValue", sdkProductAttribute.getAttributeValue());
        cv.put("packageUid", sdkProductAttribute.getPackageUid());
        cv.put("isDefault", sdkProductAttribute.getIsDefault());
        cv.put("sortValue", sdkProductAttribute.getSortValue());
        cv.put("limitForSell", sdkProductAttribute.getLimitForSell());
        cv.put("fixedPrice", sdkProductAttribute.getFixedPrice());
        cv.put("attributeCode", sdkProductAttribute.getAttributeCode());

        database.insert(tableName, null, cv);
    }

    /**
     * Deletes by uid only; UNIQUE(uid) means at most one row.
     */
    public synchronized void delete(SdkProductAttribute sdkProductAttribute) {
        database.delete(tableName,
                "uid=?",
                new String[]{
                        sdkProductAttribute.getUid() + ""
                }
        );
    }

    /**
     * Clears every row and keeps the table.
     */
    public synchronized void deleteAllData() {
        database.delete(tableName, null, null);
    }

    /**
     * Writes every column, including uid with its own value, so the stored row ends up exactly
     * matching the object.
     */
    public synchronized void updateAttribute(SdkProductAttribute sdkProductAttribute) {
        ContentValues cv = new ContentValues();
        cv.put("uid", sdkProductAttribute.getUid());
        cv.put("attributeGroup", sdkProductAttribute.getAttributeGroup());
        cv.put("attributeName", sdkProductAttribute.getAttributeName());
        cv.put("attributeValue", sdkProductAttribute.getAttributeValue());
        cv.put("packageUid", sdkProductAttribute.getPackageUid());
        cv.put("isDefault", sdkProductAttribute.getIsDefault());
        cv.put("sortValue", sdkProductAttribute.getSortValue());
        cv.put("limitForSell", sdkProductAttribute.getLimitForSell());
        cv.put("fixedPrice", sdkProductAttribute.getFixedPrice());
        cv.put("attributeCode", sdkProductAttribute.getAttributeCode());

        // Matched by uid; a row that does not exist is not created here, which is what
        // insertOrUpdate handles.
        database.update(tableName, cv, "uid=?", new String[]{sdkProductAttribute.getUid() + ""});
    }


    public ArrayList<SdkProductAttribute> queryAttributes(String selection,
                                                          String[] selectionArgs) {
        ArrayList<SdkProductAttribute> attributes = new ArrayList<SdkProductAttribute>();
        // Sorting with IFNULL(sortValue, 9999999) puts rows without a sort value after those with
        // smaller values instead of first, where SQLite places NULLs in ascending order.
        Cursor cursor = database.query(tableName, null, selection,
                selectionArgs, null, null, "IFNULL(sortValue, 9999999)");

        if (cursor != null) {

            if (cursor.moveToFirst()) {

                while (!cursor.isAfterLast()) {
                    // Index 0 is the id and is skipped. Indexes 1 to 10 follow createTable's
                    // column order.
                    long uid = cursor.getLong(1);
                    String attributeGroup = cursor.getString(2);
                    String attributeName = cursor.getString(3);
                    String attributeValue = cursor.getString(4);
                    long packageUid = cursor.getLong(5);
                    int packageDefault = cursor.getInt(6);

                    // A null sortValue becomes 9999999, the same value the ORDER BY uses, so
                    // callers see the key the rows were sorted by.
                    int sortValue = 9999999;
                    if (!cursor.isNull(7)) {
                        sortValue = cursor.getInt(7);
                    }

                    int limitForSell = cursor.getInt(8);
                    // isNull is checked because getInt would turn NULL into 0, and a missing fixed
                    // price must stay null rather than become 0.
                    Integer fixedPrice = null;
                    if (!cursor.isNull(9)) {
                        fixedPrice = cursor.getInt(9);
                    }
                    String attributeCode = cursor.getString(10);

                    SdkProductAttribute sdkProductAttribute = new SdkProductAttribute();
                    sdkProductAttribute.setUid(uid);
                    sdkProductAttribute.setAttributeGroup(attributeGroup);
                    sdkProductAttribute.setAttributeName(attributeName);
                    sdkProductAttribute.setAttributeValue(attributeValue);
                    sdkProductAttribute.setPackageUid(packageUid);
                    sdkProductAttribute.setIsDefault(packageDefault);
                    sdkProductAttribute.setSortValue(sortValue);
                    sdkProductAttribute.setLimitForSell(limitForSell);
                    // The original value starts equal to the stored attributeValue, so callers can
                    // compare against it after changing the value.
                    sdkProductAttribute.setOriginalAttributeValue(attributeValue);
                    sdkProductAttribute.setFixedPrice(fixedPrice);
                    sdkProductAttribute.setAttributeCode(attributeCode);

                    attributes.add(sdkProductAttribute);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
        return attributes;
    }

    public void insertOrUpdate(SdkProductAttribute sdkProductAttribute) {
        // existsRows comes from BaseTable. The check and the later write are separate calls, not
        // one statement.
        boolean existsRows = existsRows("uid=?", new String[]{sdkProductAttribute.getUid() + ""});
        if (!existsRows) {
            addAttribute(sdkProductAttribute);
        } else {
            updateAttribute(sdkProductAttribute);
        }
    }

    /**
     * Fills the given object in place. If no row has its uid, the object is left unchanged.
     */
    public void syncAttributeFields(SdkProductAttribute sdkProductAttribute) {
        ArrayList<SdkProductAttribute> singles = queryAttributes("uid=?", new String[]{sdkProductAttribute.getUid() + ""});
        if (ListUtil.isNotEmpty(singles)) {
            // UNIQUE(uid) means at most one row matches, so taking the first covers every case.
            SdkProductAttribute single = singles.get(0);
            sdkProductAttribute.setAttributeCode(single.getAttributeCode());
            sdkProductAttribute.setPackageUid(single.getPackageUid());
            sdkProductAttribute.setSortValue(single.getSortValue());
        }
    }
}
