/*
 * Keeps printable package-label templates in the packageLabelMode table and seeds the built-in
 * ones. Each template row is identified by its index_ value, and PackageLabelTextDao rows point
 * back to it through modeIndex. queryModes reads templates and, for each one, loads its text
 * fields from that DAO. initDefaultModes picks one of two pairs of built-in templates through
 * IndustryChecks. Each adder writes its mode row through insert and then its text fields, and
 * skips all of it when modeExists finds a row at its index.
 */
package cn.valririo.www.db;

import android.content.ContentValues;
import android.database.Cursor;

import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.constant.ResourceIds;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.util.IndustryChecks;
import cn.valririo.www.vo.PackageLabelMode;
import cn.valririo.www.vo.PackageLabelText;

import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;

/**
 * 包装标签单数据库，业务逻辑都写在了该数据库中
 *
 */
public class PackageLabelModeDao {
    /**
     * Index values the seeded templates occupy. Every adder reads these public fields at call
     * time, so changing them before initDefaultModes moves where the defaults go.
     */
    public int defaultModeIndex1 = 0;
    public int defaultModeIndex2 = 1;

    /**
     * Lazily created shared instance, guarded by the synchronized getInstance.
     */
    private static PackageLabelModeDao instance;

    /**
     * Refreshed from DatabaseHelper each time createTable runs.
     */
    private SQLiteDatabase database;

    private PackageLabelModeDao() {
        database = DatabaseHelper.getDatabase();
    }

    public static synchronized PackageLabelModeDao getInstance() {
        if (instance == null) {
            instance = new PackageLabelModeDao();
        }
        return instance;
    }

    /**
     * index_ carries UNIQUE, so a second template at the same index cannot be stored. id is an
     * autoincrement key that queryModes never reads. reverse holds 0 or 1.
     */
    public boolean createTable() {
        database = DatabaseHelper.getDatabase();
        String sql = "CREATE TABLE IF NOT EXISTS " + "packageLabelMode"
                + " ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "index_ INT NOT NULL,"
                + "name VARCHAR(32) NOT NULL,"
                + "width INT NOT NULL,"
                + "height INT NOT NULL,"
                + "gap INT NOT NULL,"
                + "margin INT NOT NULL,"
                + "reverse TINYINT(4) NOT NULL,"
                + "UNIQUE(index_)"
                + ");";

        database.execSQL(sql);
        return true;
    }

    /**
     * Writes one template row without its texts and leaves id to AUTOINCREMENT. The method is
     * synchronized on the instance, so inserts through this DAO do not interleave. A row whose
     * index is already taken is rejected by the UNIQUE constraint.
     */
    public synchronized void insert(PackageLabelMode packageLabelMode) {
        ContentValues values = new ContentValues();
        values.put("index_", packageLabelMode.getIndex());
        values.put("name", packageLabelMode.getName());
        values.put("width", packageLabelMode.getWidth());
        values.put("height", packageLabelMode.getHeight());
        values.put("gap", packageLabelMode.getGap());
        values.put("margin", packageLabelMode.getMargin());
        values.put("reverse", packageLabelMode.getReverse() ? 1 : 0);

        database.insert("packageLabelMode", null, values);
    }

    /**
     * Returns the templates matching the selection with their texts attached; null arguments
     * return all of them. Each template costs one more query on packageLabelText, so n templates
     * run n+1 queries. Column 0 (id) is skipped, so the returned objects carry no id.
     */
    public ArrayList<PackageLabelMode> queryModes(String searchKeywords, String[] values) {
        ArrayList<PackageLabelMode> result = new ArrayList<PackageLabelMode>();
        AppLog.printLong("GGG database = " + database + ", tbname = " + "packageLabelMode" + ", searchKeywords = " + searchKeywords + ", values = " + values);
        Cursor cursor = database.query("packageLabelMode", null, searchKeywords, values, null, null, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    // Positions follow createTable's column order, from 1 for index_ and 2 for
                    // name through 7 for reverse.
                    int index = cursor.getInt(1);
                    String name = cursor.getString(2);
                    int width = cursor.getInt(3);
                    int height = cursor.getInt(4);
                    int gap = cursor.getInt(5);
                    int margin = cursor.getInt(6);
                    int reverse = cursor.getInt(7);

                    PackageLabelMode packageLabelMode = new PackageLabelMode();
                    packageLabelMode.setIndex(index);
                    packageLabelMode.setName(name);
                    packageLabelMode.setWidth(width);
                    packageLabelMode.setHeight(height);
                    packageLabelMode.setGap(gap);
                    packageLabelMode.setMargin(margin);
                    // Any stored value other than 1 reads back as false, which matches the 1 or 0
                    // written by insert.
                    packageLabelMode.setReverse(reverse == 1);

                    // Texts are matched on the template's index_, not its id, through the
                    // modeIndex column.
                    ArrayList<PackageLabelText> _texts = PackageLabelTextDao.getInstance().queryTexts("modeIndex=?", new String[]{String.valueOf(packageLabelMode.getIndex())});
                    packageLabelMode.setPackageLabelTexts(_texts);

                    result.add(packageLabelMode);
                    cursor.moveToNext();
                }
            }

            cursor.close();
        }

        return result;
    }

    /**
     * 初始化模板
     */
    public void initDefaultModes() {
        // The self-weighing branch seeds two upright templates, 40x30 at index 0 and 60x40 at
        // index 1. The other branch seeds a reversed 70x38 template at index 0 and a 40x30 one at
        // index 1. Both branches use the same indexes and every adder returns early when its index
        // is taken, so whichever branch runs first fixes the defaults and later calls add nothing.
        if (IndustryChecks.isSelfWeighingCompany()) {
            addDefaultModeOne();
            addDefaultModeTwo();
        } else {
            addReverseDefaultModeOne();
            addDefaultModeThree();
        }
    }


    /**
     * 增加普通的一个默认标签模版
     */
    private void addDefaultModeOne() {
        // Returns before writing anything when index 0 is taken. This keeps repeated seeding from
        // adding duplicate texts, which have no uniqueness of their own.
        if (modeExists(defaultModeIndex1)) {
            return;
        }

        PackageLabelTextDao packageLabelTextDao = PackageLabelTextDao.getInstance();

        PackageLabelMode packageLabelMode = new PackageLabelMode();

        PackageLabelText packageLabelText = new PackageLabelText();

        packageLabelMode.setName(ManagerApp.getInstance().getString(ResourceIds.StringIds.package_label_template_default_1));
        packageLabelMode.setIndex(defaultModeIndex1);
        packageLabelMode.setWidth(40);
        packageLabelMode.setHeight(30);
        packageLabelMode.setGap(2);
        packageLabelMode.setMargin(1);
        packageLabelMode.setReverse(false);
        // The mode row is stored here with gap 2 and margin 1. The zeroing below changes only the
        // object, and PackageLabelTextDao.insert reads just its index.
        insert(packageLabelMode);

        packageLabelMode.setGap(0);
        packageLabelMode.setMargin(0);

        // One PackageLabelText is reused for every field. Each insert copies its current values
        // into a new row, so any property that is not reset carries over to the next field.
        packageLabelText.setParameter("#{品名}");
        packageLabelText.setX(16);
        packageLabelText.setY(1);
        packageLabelText.setWidth(288);
        packageLabelText.setDoubleWidth(true);
        packageLabelText.setDoubleHeight(true);
        packageLabelTextDao.insert(packageLabelMode, packageLabelText);

        // Double size is for the product name only, so both flags are cleared before the following
        // fields would inherit them.
        packageLabelText.setDoubleWidth(false);
        packageLabelText.setDoubleHeight(false);
        packageLabelText.setPrefix("");
        packageLabelText.setParameter("#{重量} #{单位}");
        packageLabelText.setPrefix("重量：");
        packageLabelText.setX(16);
        packageLabelText.setY(56);
        packageLabelText.setWidth(288);
        packageLabelTextDao.insert(packageLabelMode, packageLabelText);

        packageLabelText.setPrefix("");
        packageLabelText.setParameter("#{单价}");
        packageLabelText.setPrefix("单价：");
        // x is not set here and stays 16 from the previous field.
        packageLabelText.setY(86);
        packageLabelText.setWidth(288);
        packageLabelTextDao.insert(packageLabelMode, packageLabelText);

        packageLabelText.setPrefix("");
        packageLabelText.setParameter("#{总额}");
        packageLabelText.setPrefix("总额：");
        packageLabelText.setX(16);
        packageLabelText.setY(116);
        packageLabelText.setWidth(288);
        packageLabelTextDao.insert(packageLabelMode, packageLabelText);

        packageLabelText.setPrefix("");
        packageLabelText.setParameter("#{电子秤条码}");
        packageLabelText.setX(16);
        packageLabelText.setY(146);
        packageLabelText.setWidth(244);
        packageLabelText.setHeight(56);
        packageLabelTextDao.insert(packageLabelMode, packageLabelText);
        // The barcode is the only field given a height; the reset to 0 keeps its 56 from reaching
        // later use of the object.
        packageLabelText.setHeight(0);
    }


    /**
     * 增加第二个默认模板
     */
    private void addDefaultModeTwo() {
        // Returns early when index 1 is taken. The layout matches the first template on a 60x40
        // label, with wider vertical spacing and an extra store-name field at the bottom.
        if (modeExists(defaultModeIndex2)) {
            return;
        }

        PackageLabelTextDao packageLabelTextDao = PackageLabelTextDao.getInstance();

        PackageLabelMode packageLabelMode = new PackageLabelMode();
        PackageLabelText packageLabelText = new PackageLabelText();
        packageLabelMode.setName(ManagerApp.getInstance().getString(ResourceIds.StringIds.package_label_template_default_2));
        packageLabelMode.setIndex(defaultModeIndex2);
        packageLabelMode.setWidth(60);
        packageLabelMode.setHeight(40);
        packageLabelMode.setGap(2);
        packageLabelMode.setMargin(1);
        packageLabelMode.setReverse(false);
        insert(packageLabelMode);

        packageLabelMode.setGap(0);
        packageLabelMode.setMargin(0);

        packageLabelText.setParameter("#{品名}");
        packageLabelText.setX(16);
        packageLabelText.setY(8);
        packageLabelText.setWidth(288);
        packageLabelText.setDoubleWidth(true);
        packageLabelText.setDoubleHeight(true);
        packageLabelTextDao.insert(packageLabelMode, packageLabelText);

        packageLabelText.setDoubleWidth(false);
        packageLabelText.setDoubleHeight(false);
        packageLabelText.setPrefix("");
        packageLabelText.setParameter("#{重量} #{单位}");
        packageLabelText.setPrefix("重量：");
        packageLabelText.setX(16);
        packageLabelText.setY(63);
        packageLabelText.setWidth(288);
        packageLabelTextDao.insert(packageLabelMode, packageLabelText);

        packageLabelText.setPrefix("");
        packageLabelText.setParameter("#{单价}");
        packageLabelText.setPrefix("单价：");
        packageLabelText.setY(98);
        packageLabelText.setWidth(288);
        packageLabelTextDao.insert(packageLabelMode, packageLabelText);

        packageLabelText.setPrefix("");
        packageLabelText.setParameter("#{总额}");
        packageLabelText.setPrefix("总额：");
        packageLabelText.setX(16);
        packageLabelText.setY(133);
        packageLabelText.setWidth(288);
        packageLabelTextDao.insert(packageLabelMode, packageLabelText);

        packageLabelText.setPrefix("");
        packageLabelText.setParameter("#{电子秤条码}");
        packageLabelText.setX(16);
        packageLabelText.setY(168);
        packageLabelText.setWidth(244);
        packageLabelText.setHeight(56);
        packageLabelTextDao.insert(packageLabelMode, packageLabelText);
        // Height goes back to 0 so the store-name field below is stored without the barcode's 56.
        packageLabelText.setHeight(0);

        packageLabelText.setParameter("#{店名}");
        packageLabelText.setX(16);
        packageLabelText.setY(253);
        packageLabelText.setWidth(288);
        packageLabelTextDao.insert(packageLabelMode, packageLabelText);
    }


    /**
     * 增加第三个默认模板
     */
    private void addDefaultModeThree() {
        // Uses index 1 and the same name resource as addDefaultModeTwo, so only one of the two can
        // be stored. initDefaultModes calls this one only in the branch that is not self-weighing.
        if (modeExists(defaultModeIndex2)) {
            return;
        }

        PackageLabelTextDao packageLabelTextDao = PackageLabelTextDao.getInstance();

        PackageLabelMode packageLabelMode = new PackageLabelMode();
        packageLabelMode.setName(ManagerApp.getInstance().getString(ResourceIds.StringIds.package_label_template_default_2));
        packageLabelMode.setIndex(defaultModeIndex2);
        packageLabelMode.setWidth(40);
        packageLabelMode.setHeight(30);
        packageLabelMode.setGap(2);
        packageLabelMode.setMargin(1);
        packageLabelMode.setReverse(false);
        insert(packageLabelMode);

        packageLabelMode.setGap(0);
        packageLabelMode.setMargin(0);

        PackageLabelText packageLabelText = new PackageLabelText();

        // No prefix is set before this first field, so it keeps whatever PackageLabelText starts
        // with.
        packageLabelText.setParameter("#{店名}");
        packageLabelText.setX(80);
        packageLabelText.setY(8);
        packageLabelText.setWidth(136);
        packageLabelTextDao.insert(packageLabelMode, packageLabelText);


        packageLabelText.setParameter("#{品名}");
        packageLabelText.setPrefix("品名 ");
        packageLabelText.setX(16);
        packageLabelText.setY(38);
        packageLabelText.setWidth(288);
        packageLabelTextDao.insert(packageLabelMode, packageLabelText);


        packageLabelText.setPrefix("");
        packageLabelText.setParameter("#{总额}");
        packageLabelText.setPrefix("总额 ");
        packageLabelText.setX(16);
        packageLabelText.setY(68);
        packageLabelText.setWidth(288);
        packageLabelTextDao.insert(packageLabelMode, packageLabelText);

        packageLabelText.setPrefix("");
        // Spec and unit share y 98 in two columns, at x 16 and 160, each 160 wide. The two custom
        // fields repeat this pattern at y 128.
        packageLabelText.setParameter("#{规格}");
        packageLabelText.setPrefix("规格 ");
        packageLabelText.setX(16);
        packageLabelText.setY(98);
        packageLabelText.setWidth(160);
        packageLabelTextDao.insert(packageLabelMode, packageLabelText);

        packageLabelText.setPrefix("");
        packageLabelText.setParameter("#{单位}");
        packageLabelText.setPrefix("单位 ");
        packageLabelText.setX(160);
        packageLabelText.setY(98);
        packageLabelText.setWidth(160);
        packageLabelTextDao.insert(packageLabelMode, packageLabelText);

        packageLabelText.setPrefix("");
        packageLabelText.setParameter("#{自定义1}");
        packageLabelText.setPrefix("产地 ");
        packageLabelText.setX(16);
        packageLabelText.setY(128);
        packageLabelText.setWidth(160);
        packageLabelTextDao.insert(packageLabelMode, packageLabelText);

        packageLabelText.setPrefix("");
        packageLabelText.setParameter("#{自定义2}");
        packageLabelText.setPrefix("等级 ");
        packageLabelText.setX(160);
        packageLabelText.setY(128);
        packageLabelText.setWidth(160);
        packageLabelTextDao.insert(packageLabelMode, packageLabelText);


        packageLabelText.setPrefix("");
        packageLabelText.setParameter("#{电子秤条码}");
        // The barcode sits at x 24 in this template, not at 16.
        packageLabelText.setX(24);
        packageLabelText.setY(158);
        packageLabelText.setWidth(244);
        packageLabelText.setHeight(56);
        packageLabelTextDao.insert(packageLabelMode, packageLabelText);
        packageLabelText.setHeight(0);
    }

    /**
     * 增加反向打印的默认标签模版
     */
    private void addReverseDefaultModeOne() {
        // Returns early when index 0 is taken, including when the upright first template already
        // occupies it.
        if (modeExists(defaultModeIndex1)) {
            return;
        }

        PackageLabelTextDao packageLabelTextDao = PackageLabelTextDao.getInstance();

        PackageLabelMode packageLabelMode = new PackageLabelMode();
        packageLabelMode.setName(ManagerApp.getInstance().getString(ResourceIds.StringIds.package_label_template_default_1));
        packageLabelMode.setIndex(defaultModeIndex1);
        packageLabelMode.setWidth(70);
        packageLabelMode.setHeight(38);
        packageLabelMode.setGap(6);
        packageLabelMode.setMargin(2);
        packageLabelMode.setReverse(true);
        insert(packageLabelMode);

        // The stored row keeps gap 6 and reverse true. These resets change only the object handed
        // to the text inserts, and those inserts read only its index.
        packageLabelMode.setGap(0);
        packageLabelMode.setReverse(false);

        PackageLabelText packageLabelText = new PackageLabelText();

        packageLabelText.setParameter("#{店名}");
        packageLabelText.setX(256);
        packageLabelText.setY(24);
        packageLabelText.setWidth(280);
        packageLabelTextDao.insert(packageLabelMode, packageLabelText);

        packageLabelText.setParameter("#{品名}");
        packageLabelText.setX(104);
        packageLabelText.setY(78);
        packageLabelText.setWidth(432);
        packageLabelTextDao.insert(packageLabelMode, packageLabelText);

        packageLabelText.setParameter("#{总额}");
        packageLabelText.setX(336);
        packageLabelText.setY(164);
        packageLabelText.setWidth(200);
        // Only the total is double size, and both flags are cleared right after its insert.
        packageLabelText.setDoubleWidth(true);
        packageLabelText.setDoubleHeight(true);
        packageLabelTextDao.insert(packageLabelMode, packageLabelText);
        packageLabelText.setDoubleWidth(false);
        packageLabelText.setDoubleHeight(false);

        packageLabelText.setParameter("#{自定义1}");
        packageLabelText.setX(72);
        packageLabelText.setY(128);
        packageLabelText.setWidth(84);
        // The first custom field is stored disabled. enable is set back to true before the unit
        // field, and the second custom field is disabled the same way.
        packageLabelText.setEnable(false);
        packageLabelTextDao.insert(packageLabelMode, packageLabelText);

        packageLabelText.setEnable(true);
        packageLabelText.setParameter("#{单位}");
        packageLabelText.setX(208);
        packageLabelText.setY(128);
        packageLabelText.setWidth(84);
        packageLabelTextDao.insert(packageLabelMode, packageLabelText);

        packageLabelText.setParameter("#{规格}");
        packageLabelText.setX(72);
        packageLabelText.setY(160);
        packageLabelText.setWidth(84);
        packageLabelTextDao.insert(packageLabelMode, packageLabelText);

        packageLabelText.setParameter("#{自定义2}");
        packageLabelText.setX(208);
        packageLabelText.setY(160);
        packageLabelText.setWidth(84);
        packageLabelText.setEnable(false);
        packageLabelTextDao.insert(packageLabelMode, packageLabelText);

        packageLabelText.setEnable(true);
        packageLabelText.setParameter("#{电子秤条码}");
        packageLabelText.setX(72);
        packageLabelText.setY(200);
        packageLabelText.setWidth(240);
        packageLabelText.setHeight(56);
        packageLabelTextDao.insert(packageLabelMode, packageLabelText);
        packageLabelText.setHeight(0);
    }


    /**
     * 指定序号的模板是否已存在
     */
    private boolean modeExists(int modeIndex) {
        // Fetches only id with a limit of 1, so the count is 0 or 1, and a null cursor counts as
        // no template. For modeIndex 1 the selection is index_=? with {"1"}.
        boolean result = false;

        Cursor cursor = database.query("packageLabelMode", new String[]{"id"}, "index_=?", new String[]{"" + modeIndex}, null, null, null, "1");

        if (cursor != null) {
            result = cursor.getCount() > 0;

            cursor.close();
        }

        return result;
    }
}
