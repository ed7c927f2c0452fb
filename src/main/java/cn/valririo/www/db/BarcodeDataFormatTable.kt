/*
 * Stores barcode parsing formats and reads them back as SyncBarcodeDataFormat objects. Each row
 * holds a code type, weight and amount precision, a price calculation mode and a format string.
 * createTable fetches a handle from DatabaseHelper, stores it in the inherited database field and
 * creates the table if it is absent; the query methods then read through that same field.
 * getEnabledFormats is a filtered call to queryFormats, which maps each row to an entity by column
 * position.
 */
package cn.valririo.www.db

import android.text.TextUtils

import cn.garravan.valririo.sync.entity.SyncBarcodeDataFormat

import java.sql.Timestamp

object BarcodeDataFormatTable : BaseTable() {

    val firstValue = 1

    val secondValue = 2

    init {
        tableName = "barcodedataformat"
    }

    override fun createTable(): Boolean {
        // Replaces the inherited handle with the one from DatabaseHelper before the CREATE
        // statement runs; the queries below use whatever this field holds.
        database = DatabaseHelper.getDatabase()

        database.execSQL(
            "CREATE TABLE IF NOT EXISTS " + tableName + "(id INTEGER," //id
                    + "userId INTEGER," //账号用户id
                    + "codeType INTEGER," //条码类型
                    + "weightAccuracy INTEGER," //重量精度
                    + "amountAccuracy INTEGER," //金额精度
                    + "priceType INTEGER," //金额计算方式
                    + "codeFormat VARCHAR (32) DEFAULT NULL," //解析格式
                    + "enable INTEGER," //是否启用
                    + "createdDatetime TEXT," //创建时间
                    + "updateDateTime TEXT);" //更新时间
        )
        return true
    }

    fun getEnabledFormats(): List<SyncBarcodeDataFormat> {
        // Matches rows whose enable column is 1; SQLite converts the bound text "1" to a number
        // when comparing it with the INTEGER column.
        return queryFormats("enable=?", arrayOf("1"))
    }

    fun queryFormats(selection: String?, selectionArgs: Array<String>?): List<SyncBarcodeDataFormat> {
        val formats = mutableListOf<SyncBarcodeDataFormat>()
        // A null projection returns every column in declaration order, which the index-based reads
        // below depend on; a null selection returns all rows.
        val cursor = database.query(tableName, null, selection, selectionArgs, null, null, null)
        if (cursor != null) {
            if (cursor.count > 0) {
                cursor.moveToFirst()
                while (!cursor.isAfterLast) {
                    // Column positions follow createTable: 0 id, 1 userId, 2 codeType, 3
                    // weightAccuracy, 4 amountAccuracy, 5 priceType, 6 codeFormat, 7 enable, 8
                    // createdDatetime, 9 updateDateTime. Reordering the schema would assign values
                    // to the wrong fields.
                    val id = cursor.getLong(0)
                    val userId = cursor.getInt(1)
                    val codeType = cursor.getShort(2)
                    val weightNumberFlag = cursor.getShort(3)
                    val amountNumberFlag = cursor.getShort(4)
                    val priceType = cursor.getInt(5)
                    val dataFormat = cursor.getString(6)
                    val isEnable = cursor.getShort(7)
                    val createDateTime = cursor.getString(8)
                    val updateDateTime = cursor.getString(9)
                    val barcodeDataFormat = SyncBarcodeDataFormat()
                    barcodeDataFormat.setId(id)
                    barcodeDataFormat.setUserId(userId)
                    barcodeDataFormat.setCodeType(codeType)
                    barcodeDataFormat.setWeightAccuracy(weightNumberFlag)
                    barcodeDataFormat.setAmountAccuracy(amountNumberFlag)
                    barcodeDataFormat.setPriceType(priceType)
                    barcodeDataFormat.setCodeFormat(dataFormat)
                    barcodeDataFormat.setEnable(isEnable)
                    // Timestamps are set only for non-empty text; Timestamp.valueOf accepts only
                    // the yyyy-mm-dd hh:mm:ss[.fffffffff] form and throws IllegalArgumentException
                    // otherwise, which aborts the whole query.
                    if (!TextUtils.isEmpty(createDateTime)) {
                        barcodeDataFormat.setCreateDateTime(Timestamp.valueOf(createDateTime))
                    }
                    if (!TextUtils.isEmpty(updateDateTime)) {
                        barcodeDataFormat.setUpdateDateTime(Timestamp.valueOf(updateDateTime))
                    }
                    formats.add(barcodeDataFormat)
                    cursor.moveToNext()
                }
            }
            // The cursor is closed after the loop, including when the query returned no rows; an
            // empty result gives an empty list.
            cursor.close()
        }
        return formats
    }
}
