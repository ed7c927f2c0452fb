/*
 * Creates the hotkey table with the text uid as primary key. id is required but not unique, so two
 * rows may share an id but never a uid.
 */
package cn.valririo.www.db

object HotkeyTable : BaseTable() {
    init {
        tableName = "hotkey"
    }

    override fun createTable(): Boolean {
        var hotKeyTable = "CREATE TABLE IF NOT EXISTS $tableName (id INTEGER NOT NULL,name VARCHAR NOT NULL,nameDisplayId INTEGER,keyCode INTEGER,keyModifier SMALLINT(2),keyValue VARCHAR,isShow SMALLINT(2) NOT NULL,industryVersion INTEGER,secondIndustryVersion INTEGER,keyGroup SMALLINT(2),uid VARCHAR PRIMARY KEY NOT NULL);"
        database.execSQL(hotKeyTable)

        return true
    }
}
