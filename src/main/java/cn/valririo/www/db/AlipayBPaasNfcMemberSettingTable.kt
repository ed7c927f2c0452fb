/*
 * Keeps a local table of NFC member settings, one row per userId and templateId pair under its
 * UNIQUE constraint, and reads matching rows back as SyncAlipayBPaasNfcMemberSetting objects.
 * createTable must have run before queryList reads from the table. queryList maps columns by
 * position, so the column order in the CREATE statement and the getter indices must stay in step.
 */
package cn.valririo.www.db

import cn.garravan.valririo.sync.entity.SyncAlipayBPaasNfcMemberSetting

object AlipayBPaasNfcMemberSettingTable : BaseTable() {
    init {
        tableName = "alipaybpaasnfcmembersetting"
    }

    override fun createTable(): Boolean {
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS $tableName (id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "userId INT(10) NOT NULL,merId VARCHAR(128) NOT NULL,templateId VARCHAR(128) NOT NULL," +
                    "spiAppId VARCHAR(128) NOT NULL,appId VARCHAR(128) NOT NULL,UNIQUE(userId,templateId));"
        )
        return true
    }

    /**
     * selection and selectionArgs go straight to SQLiteDatabase.query. A null selection returns
     * every row, and a null cursor or no match gives an empty list.
     */
    fun queryList(
        selection: String?, selectionArgs: Array<String>?
    ): MutableList<SyncAlipayBPaasNfcMemberSetting> {
        val list: MutableList<SyncAlipayBPaasNfcMemberSetting> = ArrayList()
        val cursor = database.query(tableName, null, selection, selectionArgs, null, null, null)
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast) {
                    val nfcMemberSetting = SyncAlipayBPaasNfcMemberSetting()
                    // Index 0 is the autoincrement id, which is not copied into the entity, so
                    // reading starts at 1 with userId.
                    nfcMemberSetting.userId = cursor.getInt(1)
                    nfcMemberSetting.merId = cursor.getString(2)
                    nfcMemberSetting.templateId = cursor.getString(3)
                    nfcMemberSetting.spiAppId = cursor.getString(4)
                    nfcMemberSetting.appId = cursor.getString(5)
                    list.add(nfcMemberSetting)
                    cursor.moveToNext()
                }
            }
            cursor.close()
        }

        return list
    }
}
