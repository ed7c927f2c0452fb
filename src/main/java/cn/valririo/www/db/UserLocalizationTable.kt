/*
 * Creates the per-user localization table, which holds translated text for an entity uid, property
 * code and language code, and looks up a single translated string. An index on those three columns
 * lets lookups that filter on them avoid a full table scan. A lookup returns only the first
 * matching text.
 */
package cn.valririo.www.db

object UserLocalizationTable : BaseTable() {
    init {
        tableName = "userLocalization"
    }

    override fun createTable(): Boolean {
        database.execSQL(
            """ CREATE TABLE IF NOT EXISTS `$tableName` (
                    `id` INTEGER PRIMARY KEY AUTOINCREMENT,
                    `uid` BIGINT(19) NOT NULL,
                    `userId` INT(10) NOT NULL,
                    `entityUid` BIGINT(19) NOT NULL, /* '实体uid，比如对应product.uid' */
                    `entityPropertyCode` INT(10) NOT NULL, /* '关联entitypropertycode.code' */
                    `localizationCode` SMALLINT(4) NOT NULL DEFAULT '10000', /* '扩展语言的code，默认第二语言为10000' */
                    `localizationText` VARCHAR(255) NOT NULL, /* '语言文本' */
                    `dateTime` DATETIME NOT NULL,
                    `sysUpdateTime` DATETIME DEFAULT NULL
                )
            """.trimMargin()
        )

        // Despite the uk_ prefix, this is a plain index and not a UNIQUE one. The table can
        // therefore hold duplicate entity, property and language rows, and queryLocalizationText
        // returns whichever one SQLite yields first.
        database.execSQL("CREATE INDEX IF NOT EXISTS `uk_entityUid_entityPropertyCode_localizationCode` ON $tableName (`entityUid`, `entityPropertyCode`, `localizationCode`)")

        return true
    }

    /**
     * Queries only the localizationText column with a limit of "1". It returns null when the
     * cursor is null or no row matches.
     */
    fun queryLocalizationText(
        selection: String?,
        selectionArgs: Array<String?>?
    ): String? {
        var localizationText: String? = null
        val cursor = database.query(
            tableName,
            arrayOf("localizationText"),
            selection,
            selectionArgs,
            null,
            null,
            null,
            "1"
        )
        cursor?.let {
            if (it.moveToFirst()) {
                localizationText = it.getString(0)
            }

            it.close()
        }

        return localizationText
    }
}
