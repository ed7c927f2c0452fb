/*
 * Creates the restaurantMap table, which holds one named map per uid with mapJson and mapThumbnail
 * text columns.
 */
package cn.valririo.www.database.table

import cn.valririo.www.db.BaseTable

object RestaurantMapTable : BaseTable() {
    init {
        tableName = "restaurantMap"
    }

    override fun createTable(): Boolean {
        val createSql = """
            CREATE TABLE IF NOT EXISTS $tableName(
            	id INTEGER PRIMARY KEY AUTOINCREMENT,
            	userId INT(10) NOT NULL,
            	uid BIGINT(19) NOT NULL,
            	mapName VARCHAR(100) NOT NULL,
            	areaType SMALLINT(4) DEFAULT NULL,              
            	mapJson TEXT DEFAULT NULL,                     
            	mapThumbnail VARCHAR(255) DEFAULT NULL ,        
            	sysCreateTime DATETIME,
            	sysUpdateTime DATETIME,
                UNIQUE(uid));
           """.trimIndent()
        // UNIQUE(uid) makes a second insert with an existing uid fail, so writers must update or
        // replace rows by uid.
        database.execSQL(createSql)
        return true
    }
}
