/*
 * Stores receipt print templates and reads them back as SyncClientPrintTemplate objects.
 * createTable defines one row per template uid with its type, paper size, editor metadata,
 * converted JSON, system-default flag, thumbnail path and enable state. queryTemplates applies an
 * optional filter and maps every row by column position.
 */
package cn.valririo.www.db

import cn.garravan.valririo.sync.entity.SyncClientPrintTemplate

object ClientPrintTemplateTable : BaseTable() {
    init {
        tableName = "clientPrintTemplate"
    }

    override fun createTable(): Boolean {
        // uid is both the INTEGER PRIMARY KEY and UNIQUE, so inserting an existing uid fails; each
        // SQL "--" comment ends at its line break.
        database.execSQL(
            """CREATE TABLE IF NOT EXISTS $tableName(
            `uid` INTEGER PRIMARY KEY,
            `userId` INTEGER ,
            `templateType` SMALLINT(4) NOT NULL, -- 票据类型：0=收银小票，1=配送小票，2=厨打小票，3=接单小票，4=预结单，5=压桌单
            `templateSize` SMALLINT(4) NOT NULL, -- 规格：0=58mm，1=80mm，2=110mm
            `name` VARCHAR(255) NOT NULL, -- 模板名称
            `metaData` TEXT NOT NULL, -- 前端保存后模板内容
            `jsonData` TEXT NOT NULL, -- 给客户端的模板内容，由metaData转换而来
            `isSystemDefault` SMALLINT(6) NOT NULL, -- 0=自定义模板，1=系统模板
            `systemTemplateFlag` VARCHAR(64) DEFAULT NULL, -- 为1时有值，标记使用哪个系统模板
            `thumbnailUrl` VARCHAR(255) NOT NULL, -- 缩略图路径
            `enable` SMALLINT(4) NOT NULL, -- -1=删除，0=未启用，1=启用
            `createDatetime` DATETIME NOT NULL,
            `sysUpdateDatetime` DATETIME NOT NULL,
            UNIQUE(`uid`));
            """.trimMargin()
        )
        return true
    }

    fun queryTemplates(selection: String?, selectionArgs: Array<String>?): List<SyncClientPrintTemplate> {
        val templates: List<SyncClientPrintTemplate>
        // A null projection yields all thirteen columns in createTable order, from 0 uid to 12
        // sysUpdateDatetime, which matches the index reads below.
        val cursor = database.query(tableName, null, selection, selectionArgs, null, null, null)
        val templateList = mutableListOf<SyncClientPrintTemplate>()
        // templates and templateList refer to the same list, so the rows added to templateList are
        // what is returned; no matching rows gives an empty list.
        templates = templateList
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast) {
                    val template = SyncClientPrintTemplate()
                    template.setUid(cursor.getLong(0))
                    template.setUserId(cursor.getLong(1))
                    template.setTemplateType(cursor.getShort(2))
                    template.setTemplateSize(cursor.getShort(3))
                    template.setName(cursor.getString(4))
                    template.setMetaData(cursor.getString(5))
                    template.setJsonData(cursor.getString(6))
                    template.setIsSystemDefault(cursor.getShort(7))
                    template.setSystemTemplateFlag(cursor.getString(8))
                    template.setThumbnailUrl(cursor.getString(9))
                    template.setEnable(cursor.getShort(10))
                    // Both datetime columns are passed on as raw strings, without parsing.
                    template.setCreateDatetime(cursor.getString(11))
                    template.setSysUpdateDatetime(cursor.getString(12))
                    templateList.add(template)
                    cursor.moveToNext()
                }
            }
            cursor.close()
        }
        return templates
    }
}
