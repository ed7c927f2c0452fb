/*
 * A singleton DAO over the AppointmentTableStatus table, which gets its database from
 * DatabaseHelper on first use. Rows are treated as keyed by appointmentUid plus tableUid, though
 * the schema has no unique constraint, so insertOrUpdate queries before choosing between insert2
 * and update2. markCompleted and deleteByAppointmentUid act on every row of one appointment. The
 * other methods expect the table that createTable builds.
 */
package cn.valririo.www.db

import android.content.ContentValues
import cn.valririo.www.log.AppLog
import cn.valririo.www.vo.AppointmentTableStatus
import com.tencent.wcdb.database.SQLiteDatabase

class AppointmentDao2 {
    /**
     * Kotlin's default lazy is synchronized, and DatabaseHelper.getDatabase() runs on first
     * access, not in the constructor.
     */
    private val database: SQLiteDatabase by lazy { DatabaseHelper.getDatabase() }

    /**
     * AppointmentDao的单例类
     */
    companion object {
        /**
         * Synchronized on the companion, so concurrent first calls create a single instance.
         * createIfAbsent has just assigned instance, so the !! cannot fail here.
         */
        @Synchronized
        fun getInstance(): AppointmentDao2 {
            return createIfAbsent()!!
        }

        /**
         * 单例这里局部使用了懒汉模式(懒汉模式磁定义的时候并没有立刻生成实例，而是等到要用的时候才会去生成，这样可以有效的保证资源的节省)
         */
        private var instance: AppointmentDao2? = null

        /**
         * 实例不存在时创建
         */
        private fun createIfAbsent(): AppointmentDao2? {
            if (null == instance) {
                instance = AppointmentDao2()
            }
            return instance
        }
    }

    /**
     * 单例模式的构造方法（为了防止外部的初始化）
     */
    private constructor()

    /**
     * 创建表
     */
    fun createTable() {
        // execSQL没有返回值
        database.execSQL("CREATE TABLE IF NOT EXISTS AppointmentTableStatus (id INTEGER PRIMARY KEY AUTOINCREMENT, tableUid INTEGER, appointmentUid INTEGER, appointmentTime TEXT, isCompleted SMALLINT(1) DEFAULT 0,numberOfPeople SMALLINT DEFAULT 0);")
    }

    /**
     * 插入一条桌台预约状态
     */
    fun insert2(appointmentTableStatus: AppointmentTableStatus) {
        val contentValues = ContentValues()
        contentValues.put("tableUid", appointmentTableStatus.tableUid)
        contentValues.put("appointmentUid", appointmentTableStatus.appointmentUid)
        contentValues.put("appointmentTime", appointmentTableStatus.appointmentTime)
        contentValues.put("isCompleted", appointmentTableStatus.isCompleted)
        contentValues.put("numberOfPeople", appointmentTableStatus.numberOfPeople)
        // The row id, or -1 on failure, is only logged; callers get no result back.
        val isSuccess = database.insert("AppointmentTableStatus", null, contentValues)
        AppLog.printJoined("chlll, appoint table insert>>>", isSuccess)
    }

    /**
     * 更新桌台预约状态（不修改完结标记）
     */
    fun update2(appointmentTableStatus: AppointmentTableStatus) {
        // appointmentUid and tableUid are also the where key, so they are written with the values
        // they already have.
        val contentValues = ContentValues()
        contentValues.put("tableUid", appointmentTableStatus.tableUid)
        contentValues.put("appointmentUid", appointmentTableStatus.appointmentUid)
        contentValues.put("appointmentTime", appointmentTableStatus.appointmentTime)
        contentValues.put("numberOfPeople", appointmentTableStatus.numberOfPeople)
        val isSuccess = database.update(
            "AppointmentTableStatus",
            contentValues,
            "appointmentUid=? AND tableUid=?",
            arrayOf(appointmentTableStatus.appointmentUid.toString(), appointmentTableStatus.tableUid.toString())
        )
        // The updated row count is only logged, so zero matches goes unnoticed by the caller.
        AppLog.printJoined("chlll, appoint table  update>>>", isSuccess)
    }

    /**
     * Example: with no row for appointmentUid 5 and tableUid 3, insert2 stores the object's
     * isCompleted; if a row exists, update2 keeps that row's isCompleted unchanged.
     */
    fun insertOrUpdate(appointmentTableStatus: AppointmentTableStatus) {
        val appointmentTableStatusDaoList = query2(
            "appointmentUid=? AND tableUid=?",
            arrayOf(appointmentTableStatus.appointmentUid.toString(), appointmentTableStatus.tableUid.toString())
        )
        if (0 == appointmentTableStatusDaoList.size) {
            insert2(appointmentTableStatus)
        } else {
            update2(appointmentTableStatus)
        }
    }

    /**
     * Removes the rows for every table linked to the appointment.
     */
    fun deleteByAppointmentUid(appointmentUid: Long) {
        database.delete("AppointmentTableStatus", "appointmentUid=?", arrayOf(appointmentUid.toString()))
    }

    /**
     * 桌台预约已完结
     *
     */
    fun markCompleted(appointmentUid: Long) {
        val contentValues = ContentValues()
        contentValues.put("isCompleted", 1)

        // The where clause uses appointmentUid alone, so every table row of the appointment is
        // marked completed.
        val isSuccess = database.update(
            "AppointmentTableStatus",
            contentValues,
            "appointmentUid=?",
            arrayOf(appointmentUid.toString())
        )
        AppLog.printJoined("chlll, appointmentCompleted  update>>>", isSuccess)
    }

    /**
     * 从数据库中查询数据
     *
     * @param whereClause 查询的条件
     * @param whereArgs  查询条件的参数
     * @return AppointmentTableStatus列表
     */
    fun query2(whereClause: String?, whereArgs: Array<String>?): List<AppointmentTableStatus> {
        val result = mutableListOf<AppointmentTableStatus>()
        // Null columns return all of them in CREATE TABLE order, so the indexes 1 to 5 skip id at
        // 0 and must follow any schema change.
        val cursor = database.query("AppointmentTableStatus", null, whereClause, whereArgs, null, null, null)
        if (null != cursor) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast) {
                    val tableUid = cursor.getLong(1)
                    val appointmentUid = cursor.getLong(2)
                    val appointmentTime = cursor.getString(3)
                    val isCompleted = cursor.getInt(4)
                    val numberOfPeople = cursor.getInt(5)
                    result.add(
                        AppointmentTableStatus(tableUid, appointmentUid, appointmentTime, isCompleted).apply {
                            this.numberOfPeople = numberOfPeople
                        })
                    cursor.moveToNext()
                }
            }
            // 关闭
            cursor.close()
        }

        return result
    }

}
