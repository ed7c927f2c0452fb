/*
 * Keeps a local copy of member customers in the customer table, each row holding a TicketCustomer,
 * which is an SdkCustomer plus an sn. update and delete locate rows by that sn. insert and update
 * write the same set of columns. The stored discount is the category's discount when the customer
 * has a category with a non-zero uid, and the customer's own discount otherwise. The category
 * object is stored as Gson JSON and restored by query, which maps columns by position back into
 * SdkCustomer.
 */
package cn.valririo.www.db;

import android.content.ContentValues;
import android.database.Cursor;

import cn.valririo.www.log.AppLog;
import cn.valririo.www.mo.TicketCustomer;
import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.util.GsonHelper;
import cn.valririo.www.util.StringUtil;
import cn.valririo.www.vo.SdkCustomer;
import cn.valririo.www.vo.SdkCustomerCategory;

import com.tencent.wcdb.database.SQLiteDatabase;

import java.math.BigDecimal;
import java.util.LinkedList;
import java.util.List;

/**
 * 会员本地表
 */
public class CustomerTable {

    /**
     * Set in the constructor and refreshed by createTable; every method uses this handle.
     */
    private SQLiteDatabase database;
    private static CustomerTable instance;

    private CustomerTable() {
        database = DatabaseHelper.getDatabase();
    }

    public synchronized static CustomerTable getInstance() {
        if (instance == null) {
            instance = new CustomerTable();
        }
        return instance;
    }

    public boolean createTable() {
        database = DatabaseHelper.getDatabase();

        // query reads by position, so this column order is the read contract. Numeric fields such
        // as point, discount and money are TEXT, written through DecimalUtil. sdkCustomerCategory
        // holds the category as JSON.
        String sql = "CREATE TABLE IF NOT EXISTS customer (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "userId INTEGER," +
                "number TEXT," +
                "name TEXT," +
                "point TEXT," +
                "discount TEXT," +
                "money TEXT," +
                "tel TEXT," +
                "birthday TEXT," +
                "qq TEXT," +
                "email TEXT," +
                "remarks TEXT," +
                "createdDate TEXT," +
                "credit INTEGER," +
                "enable IINTEGER," +
                "account TEXT," +
                "password TEXT," +
                "active INTEGER DEFAULT 0," +
                "uid INTEGER," +
                "customerCategoryUid INTEGER," +
                "sn TEXT," +
                "expiryDate TEXT DEFAULT ''," +
                "sdkCustomerCategory TEXT DEFAULT NULL," +
                "subsidyBalance decimal(10,2) DEFAULT 0," +
                "address TEXT" +
                ");";
        database.execSQL(sql);

        return false;
    }

    /**
     * Synchronized on the instance, like update and delete.
     */
    public synchronized void insert(TicketCustomer member) {
        AppLog.printLong("KKKKKK TableCustomer insertData = " + member.getSn());

        SdkCustomer customer = member.getSdkCustomer();
        // Starts at 100 and is then replaced by the category's or the customer's discount. For
        // example, a category with uid 5 and discount 90 stores 90 even if the customer's own
        // discount is 95.
        BigDecimal discount = new BigDecimal(100);
        if (customer != null) {
            SdkCustomerCategory ssc = customer.getSdkCustomerCategory();
            // A category uid of 0 counts as no category, so the customer's own discount is used
            // instead.
            if (ssc != null && ssc.getUid() != 0) {
                discount = ssc.getDiscount();
            } else {
                discount = customer.getDiscount();
            }
        }

        ContentValues values = new ContentValues();
        // userId is written as 0 on every insert.
        values.put("userId", 0);
        values.put("number", customer.getNumber());
        values.put("name", customer.getName());
        values.put("point", DecimalUtil.decimalToString(customer.getPoint()));
        values.put("discount", DecimalUtil.decimalToString(discount));
        values.put("money", DecimalUtil.decimalToString(customer.getMoney()));
        values.put("tel", customer.getTel());
        values.put("birthday", customer.getBirthday());
        values.put("qq", customer.getQq());
        values.put("email", customer.getEmail());
        values.put("remarks", customer.getRemarks());
        values.put("createdDate", customer.getCreatedDate());
        values.put("credit", customer.getCredit());
        values.put("enable", customer.getEnable());
        values.put("account", customer.getAccount());
        values.put("password", customer.getPassword());
        // active is cast to int before it is put into ContentValues; query casts it back to byte.
        values.put("active", (int) customer.getActive());
        values.put("uid", customer.getUid());

        SdkCustomerCategory sdkCustomerCategory = customer.getSdkCustomerCategory();
        // Stores 0 when there is no category, the same value that the discount test treats as no
        // category.
        values.put("customerCategoryUid", sdkCustomerCategory == null ? 0 : sdkCustomerCategory.getUid());

        values.put("sn", member.getSn());
        values.put("expiryDate", customer.getExpiryDate());
        // The whole category is serialized so that query can rebuild it without another table.
        values.put("sdkCustomerCategory", sdkCustomerCategory == null ? null : GsonHelper.getGson().toJson(sdkCustomerCategory));
        values.put("subsidyBalance", DecimalUtil.decimalToString(customer.getSubsidyBalance()));
        values.put("address", customer.getAddress());

        database.insert("customer", null, values);
    }

    /**
     * Removes every row with this sn; a null sn is matched as the text "null".
     */
    public synchronized void delete(TicketCustomer ticketMember) {
        database.delete("customer", "sn=?", new String[]{ticketMember.getSn() + ""});
    }

    /**
     * Mirrors insert field for field but targets rows by sn. If no row has this sn, nothing is
     * written.
     */
    public synchronized void update(TicketCustomer member) {

        AppLog.printLong("KKKKKK TableCustomer editData = " + member.getSn());

        SdkCustomer customer = member.getSdkCustomer();

        BigDecimal discount = new BigDecimal(100);
        // Applies the same discount rule as insert: the category's discount when its uid is
        // non-zero, otherwise the customer's.
        SdkCustomerCategory ssc = customer.getSdkCustomerCategory();
        if (ssc != null && ssc.getUid() != 0) {
            discount = ssc.getDiscount();
        } else {
            discount = customer.getDiscount();
        }

        ContentValues values = new ContentValues();
        values.put("userId", 0);
        values.put("number", customer.getNumber());
        values.put("name", customer.getName());
        values.put("point", DecimalUtil.decimalToString(customer.getPoint()));
        values.put("discount", DecimalUtil.decimalToString(discount));
        values.put("money", DecimalUtil.decimalToString(customer.getMoney()));
        values.put("tel", customer.getTel());
        values.put("birthday", customer.getBirthday());
        values.put("qq", customer.getQq());
        values.put("email", customer.getEmail());
        values.put("remarks", customer.getRemarks());
        values.put("createdDate", customer.getCreatedDate());
        values.put("credit", customer.getCredit());
        values.put("enable", customer.getEnable());
        values.put("account", customer.getAccount());
        values.put("password", customer.getPassword());
        values.put("active", (int) customer.getActive());
        values.put("uid", customer.getUid());

        SdkCustomerCategory sdkCustomerCategory = customer.getSdkCustomerCategory();
        values.put("customerCategoryUid", sdkCustomerCategory == null ? 0 : sdkCustomerCategory.getUid());

        values.put("sn", member.getSn());
        values.put("expiryDate", customer.getExpiryDate());
        values.put("sdkCustomerCategory", sdkCustomerCategory == null ? null : GsonHelper.getGson().toJson(sdkCustomerCategory));
        values.put("subsidyBalance", DecimalUtil.decimalToString(customer.getSubsidyBalance()));
        values.put("address", customer.getAddress());

        // sn is both written and used in the WHERE clause, so the matched row keeps the same sn.
        database.update("customer", values, "sn=?", new String[]{member.getSn() + ""});
    }

    /**
     * Returns an empty list when nothing matches or the cursor is null.
     */
    public List<TicketCustomer> query(String where, String[] selectionArgs) {
        AppLog.printLong("KKKKKK TableCustomer searchKeywords = " + where);

        List<TicketCustomer> ticketCustomers = new LinkedList<>();

        Cursor cursor = database.query("customer", null, where, selectionArgs, null, null, null);

        if (cursor != null) {
            AppLog.printLong("KKKKK TableCustomer cursor != null");
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    // Column 1 (userId) is read and discarded; the customer is later built with
                    // 0L.
                    cursor.getLong(1);
                    String number = cursor.getString(2);
                    String name = cursor.getString(3);
                    // Text columns are parsed with new BigDecimal; for example, "12.50" becomes
                    // 12.50 with scale 2.
                    BigDecimal point = new BigDecimal(cursor.getString(4));

                    // This is the effective discount written by insert or update, so after a round
                    // trip the customer's discount holds the category's value whenever a category
                    // applied.
                    BigDecimal discount = new BigDecimal(cursor.getString(5));

                    BigDecimal money = new BigDecimal(cursor.getString(6));
                    String tel = cursor.getString(7);
                    String birthday = cursor.getString(8);
                    String qq = cursor.getString(9);
                    String email = cursor.getString(10);
                    String remarks = cursor.getString(11);
                    String createdDate = cursor.getString(12);
                    int credit = cursor.getInt(13);
                    int enable = cursor.getInt(14);
                    String account = cursor.getString(15);
                    String password = cursor.getString(16);
                    int active = cursor.getInt(17);
                    long customerUid = cursor.getLong(18);
                    // This is 0 when the row was written without a category.
                    long customerCategoryUid = cursor.getLong(19);
                    String sn = cursor.getString(20);
                    String expiryDate = cursor.getString(21);
                    String sdkCustomerCategoryJson = cursor.getString(22);
                    // subsidyBalance is parsed the same way as the other decimal text columns.
                    BigDecimal subsidyBalance = new BigDecimal(cursor.getString(23));
                    String address = cursor.getString(24);

                    SdkCustomer customer = new SdkCustomer(0L);
                    customer.setNumber(number);
                    customer.setName(name);
                    customer.setPoint(point);
                    customer.setDiscount(discount);
                    customer.setMoney(money);
                    customer.setTel(tel);
                    customer.setBirthday(birthday);
                    customer.setQq(qq);
                    customer.setEmail(email);
                    customer.setRemarks(remarks);
                    customer.setCreatedDate(createdDate);
                    customer.setCredit(credit);
                    customer.setEnable(enable);
                    customer.setAccount(account);
                    customer.setPassword(password);
                    customer.setActive((byte) active);
                    customer.setUid(customerUid);
                    customer.setCustomerCategoryUid(customerCategoryUid);
                    customer.setExpiryDate(expiryDate);
                    customer.setAddress(address);
                    // The category is rebuilt only when the JSON is not blank, so a NULL or empty
                    // column leaves it unset.
                    if (!StringUtil.isBlank(sdkCustomerCategoryJson)) {
                        customer.setSdkCustomerCategory(GsonHelper.getGson().fromJson(sdkCustomerCategoryJson, SdkCustomerCategory.class));
                    }
                    customer.setSubsidyBalance(subsidyBalance);

                    // sn goes into the TicketCustomer wrapper, not into the SdkCustomer.
                    ticketCustomers.add(new TicketCustomer(customer, sn));
                    cursor.moveToNext();
                }
            }

            cursor.close();
        }

        // The logged size is the number of rows mapped, which equals the number of rows the cursor
        // returned.
        AppLog.printLong("DDDDD TableCustomer getMembers.size = " + ticketCustomers.size());

        return ticketCustomers;
    }
}
