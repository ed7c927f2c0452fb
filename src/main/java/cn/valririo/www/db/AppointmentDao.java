/*
 * Reads and prepares the local appointment table through one shared WCDB handle from
 * DatabaseHelper. createTable builds the table and its two indexes, and queryByUid turns matching
 * rows back into Appointment objects, decoding the JSON payments column with Gson. Both methods
 * use the single database field, so queryByUid relies on the table that createTable creates
 * already existing.
 */
package cn.valririo.www.db;

import android.database.Cursor;

import cn.valririo.www.mo.Appointment;
import cn.valririo.www.util.GsonHelper;
import cn.valririo.www.util.StringUtil;
import cn.valririo.www.vo.AppointmentPayment;

import com.google.gson.reflect.TypeToken;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class AppointmentDao {

    /**
     * Set in the constructor and fetched again in createTable, so queryByUid uses whichever handle
     * was obtained last.
     */
    private SQLiteDatabase database;//database
    private static AppointmentDao instance;//instance of dao

    private AppointmentDao() {
        database = DatabaseHelper.getDatabase();
    }

    /**
     * 获取AppointmentDao单例
     */
    public static synchronized AppointmentDao getInstance() {
        // The method is synchronized, so concurrent first callers still end up sharing one
        // instance and one constructor call.
        if (instance == null) {
            instance = new AppointmentDao();
        }
        return instance;
    }

    public boolean createTable() {

        // Re-reads the handle so table creation runs on the current database even if the singleton
        // was built earlier.
        database = DatabaseHelper.getDatabase();

        //创建预约表
        String cmdTaskItem = "CREATE TABLE IF NOT EXISTS appointment (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "uid INTEGER," +
                "status INTEGER," +
                "beReservedorUid INTEGER," +
                "beginDateTime TEXT," +
                "endDateTime TEXT," +
                "customerUid INTEGER," +
                "customerName TEXT," +
                "customerTel TEXT," +
                "remarks TEXT," +
                "createdDatetime TEXT," +
                "updateDateTime TEXT," +
                "prepayAount decimal(10,5)," +
                "appointAmount decimal(10,5)," +
                "payMethodCode INTEGER," +
                "payMethod TEXT," +
                "pickupType INTEGER," +
                "appointmentType INTEGER," +
                "areaNumber INTEGER," +
                "markNumber INTEGER," +
                "serviceObjectName TEXT," +
                "serviceObjectSex INTEGER," +
                "serviceObjectTypeName TEXT," +
                "serviceObjectEntityKey INTEGER," +
                "payments TEXT," +
                "UNIQUE(uid)" +
                ");";
        // IF NOT EXISTS makes repeated calls harmless. UNIQUE(uid) allows at most one row per uid,
        // which is why queryByUid returns zero or one appointment.
        database.execSQL(cmdTaskItem);

        // beginDateTime is the leading column, so this index can serve lookups on the start time
        // alone or on start and end together, but not on end time alone.
        database.execSQL("CREATE INDEX IF NOT EXISTS `appointmentDatetimeIdx` ON `appointment` (`beginDateTime`, `endDateTime`);");
        database.execSQL("CREATE INDEX IF NOT EXISTS `appointmentCustomerTelIdx` ON `appointment` (`customerTel`);");

        // Every path that reaches here returns true, so a SQL failure shows up only as an
        // exception thrown from execSQL.
        return true;
    }

    /**
     * 根据预约单UID查找所有数据
     */
    public List<Appointment> queryByUid(long uid) {
        // Stays empty when the cursor is null or no row matches, so callers get an empty list
        // rather than null.
        List<Appointment> appointments = new ArrayList<>();

        // Passing null as the column list selects every column, and uid + "" binds the number as
        // text, for example 42 becomes "42".
        Cursor cursor = database.query("appointment", null, "uid=?", new String[]{uid + ""}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    Appointment appointment = new Appointment();

                    // Cursor indexes follow the column order in createTable because the query
                    // selects all columns; index 0 is the autoincrement id, which is never read.
                    // Adding or reordering columns there shifts every index below.
                    long appointmentUid = cursor.getLong(1);
                    int status = cursor.getInt(2);
                    long beReservedorUid = cursor.getLong(3);
                    String beginDateTime = cursor.getString(4);
                    String endDateTime = cursor.getString(5);
                    long customerUid = cursor.getLong(6);
                    String customerName = cursor.getString(7);
                    String customerTel = cursor.getString(8);
                    String remarks = cursor.getString(9);
                    String createdDatetime = cursor.getString(10);
                    String updateDateTime = cursor.getString(11);
                    // The amounts are read through their text form and parsed into BigDecimal, so
                    // a stored 12.5 comes back as exactly 12.5 instead of passing through a
                    // double.
                    BigDecimal prepayAmount = new BigDecimal(cursor.getString(12));
                    BigDecimal appointAmount = new BigDecimal(cursor.getString(13));
                    int payMethodCode = cursor.getInt(14);
                    String payMethod = cursor.getString(15);
                    int pickupType = cursor.getInt(16);
                    int appointmentType = cursor.getInt(17);
                    long areaNumber = cursor.getLong(18);
                    long markNumber = cursor.getLong(19);
                    String serviceObjectName = cursor.getString(20);
                    int serviceObjectSex = cursor.getInt(21);
                    String serviceObjectTypeName = cursor.getString(22);
                    long serviceObjectEntityKey = cursor.getLong(23);
                    String payments = cursor.getString(24);

                    appointment.setUid(appointmentUid);
                    appointment.setStatus(status);
                    appointment.setBeReservedorUid(beReservedorUid);
                    appointment.setBeginDateTime(beginDateTime);
                    appointment.setEndDateTime(endDateTime);
                    appointment.setCustomerUid(customerUid);
                    appointment.setCustomerName(customerName);
                    appointment.setCustomerTel(customerTel);
                    appointment.setRemarks(remarks);
                    appointment.setCreatedDatetime(createdDatetime);
                    appointment.setUpdateDateTime(updateDateTime);
                    appointment.setPrepayAount(prepayAmount);
                    appointment.setAppointAmount(appointAmount);
                    appointment.setPayMethodCode(payMethodCode);
                    appointment.setPayMethod(payMethod);
                    appointment.setPickupType(pickupType);
                    appointment.setAppointmentType(appointmentType);
                    appointment.setAreaNumber(areaNumber);
                    appointment.setMarkNumber(markNumber);
                    appointment.setServiceObjectName(serviceObjectName);
                    appointment.setServiceObjectSex(serviceObjectSex);
                    appointment.setServiceObjectTypeName(serviceObjectTypeName);
                    appointment.setServiceObjectEntityKey(serviceObjectEntityKey);

                    // Payments are decoded only when the column holds a non-empty string.
                    // Otherwise setPayments is not called and the Appointment keeps its default
                    // value.
                    if (StringUtil.isStringNotNull(payments)) {
                        // The anonymous TypeToken subclass keeps the generic
                        // List<AppointmentPayment> type, which erasure would otherwise remove, so
                        // Gson builds AppointmentPayment elements and not plain maps.
                        List<AppointmentPayment> appointmentPayments = GsonHelper.getGson().fromJson(payments, new TypeToken<List<AppointmentPayment>>() {
                        }.getType());
                        appointment.setPayments(appointmentPayments);
                    }

                    appointments.add(appointment);
                    // Moves to the next row, and the loop stops once isAfterLast becomes true.
                    cursor.moveToNext();
                }
            }
            // The cursor is closed only after every row has been copied, because the values are no
            // longer readable after close.
            cursor.close();
        }
        // The list holds at most one entry because uid is unique in the table.
        return appointments;
    }

}
