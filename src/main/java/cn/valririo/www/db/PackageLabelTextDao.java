/*
 * Stores the text fields of package-label templates in the packageLabelText table and reads them
 * back. A row links to its template only through modeIndex, the template's index_ value, which
 * insert takes from the PackageLabelMode it is given. queryTexts returns the rows matching a
 * selection, and PackageLabelModeDao calls it with modeIndex=? to attach texts to each template.
 * Booleans are stored as 1 or 0 and read back as true only for 1.
 */
package cn.valririo.www.db;

import android.content.ContentValues;
import android.database.Cursor;

import cn.valririo.www.log.AppLog;
import cn.valririo.www.vo.PackageLabelMode;
import cn.valririo.www.vo.PackageLabelText;

import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;

public class PackageLabelTextDao {
    private static PackageLabelTextDao instance;

    /**
     * Refreshed from DatabaseHelper each time createTable runs.
     */
    private SQLiteDatabase database;

    private PackageLabelTextDao() {
        database = DatabaseHelper.getDatabase();
    }

    public static synchronized PackageLabelTextDao getInstance() {
        if (instance == null) {
            instance = new PackageLabelTextDao();
        }
        return instance;
    }

    /**
     * modeIndex has no foreign key and no unique constraint, so a template can own any number of
     * texts, and the same field inserted twice is stored twice. id is autoincrement and is never
     * read back.
     */
    public boolean createTable() {
        database = DatabaseHelper.getDatabase();
        String sql = "CREATE TABLE IF NOT EXISTS " + "packageLabelText"
                + " ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "modeIndex INT NOT NULL,"
                + "parameter VARCHAR(32) NOT NULL,"
                + "prefix VARCHAR(8) DEFAULT NULL,"
                + "suffix VARCHAR(8) DEFAULT NULL,"
                + "extText VARCHAR(32) DEFAULT NULL,"
                + "x INT NOT NULL,"
                + "y INT NOT NULL,"
                + "isDoubleWidth TINYINT(4) NOT NULL,"
                + "isDoubleHeight TINYINT(4) NOT NULL,"
                + "width INT NOT NULL,"
                + "height INT DEFAULT NULL,"
                + "enable TINY(2) DEFAULT 1"
                + ");";

        database.execSQL(sql);
        return true;
    }

    /**
     * Only getIndex is read from the mode, so the template must already carry its final index. The
     * text's current values are copied into the new row, which lets callers reuse and change the
     * same object afterwards.
     */
    public synchronized void insert(PackageLabelMode packageLabelMode, PackageLabelText packageLabelText) {
        ContentValues values = new ContentValues();
        values.put("modeIndex", packageLabelMode.getIndex());
        values.put("parameter", packageLabelText.getParameter());
        values.put("prefix", packageLabelText.getPrefix());
        values.put("suffix", packageLabelText.getSuffix());
        values.put("extText", packageLabelText.getExtText());
        values.put("x", packageLabelText.getX());
        values.put("y", packageLabelText.getY());
        values.put("isDoubleWidth", packageLabelText.isDoubleWidth() == true ? 1 : 0);
        values.put("isDoubleHeight", packageLabelText.isDoubleHeight() == true ? 1 : 0);
        values.put("width", packageLabelText.getWidth());
        values.put("height", packageLabelText.getHeight());
        values.put("enable", packageLabelText.getEnable() == true ? 1 : 0);

        database.insert("packageLabelText", null, values);
    }

    public ArrayList<PackageLabelText> queryTexts(String searchKeywords, String[] values) {
        ArrayList<PackageLabelText> result = new ArrayList<PackageLabelText>();
        AppLog.printLong("GGG database = " + database + ", tbname = " + "packageLabelText" + ", searchKeywords = " + searchKeywords + ", values = " + values);
        // All columns are fetched in declared order. Reading starts at column 2, so id and
        // modeIndex are left out of the returned objects.
        Cursor cursor = database.query("packageLabelText", null, searchKeywords, values, null, null, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    String parameter = cursor.getString(2);
                    String prefix = cursor.getString(3);
                    String suffix = cursor.getString(4);
                    String extText = cursor.getString(5);
                    int x = cursor.getInt(6);
                    int y = cursor.getInt(7);
                    boolean isDoubleWidth = cursor.getInt(8) == 1;
                    boolean isDoubleHeight = cursor.getInt(9) == 1;
                    int width = cursor.getInt(10);
                    int height = cursor.getInt(11);
                    // A row stored without an enable value takes the column default of 1 and reads
                    // as enabled.
                    boolean enable = cursor.getInt(12) == 1;

                    PackageLabelText packageLabelText = new PackageLabelText();
                    packageLabelText.setParameter(parameter);
                    packageLabelText.setPrefix(prefix);
                    packageLabelText.setSuffix(suffix);
                    packageLabelText.setExtText(extText);
                    packageLabelText.setX(x);
                    packageLabelText.setY(y);
                    packageLabelText.setDoubleWidth(isDoubleWidth);
                    packageLabelText.setDoubleHeight(isDoubleHeight);
                    packageLabelText.setWidth(width);
                    packageLabelText.setHeight(height);
                    packageLabelText.setEnable(enable);

                    result.add(packageLabelText);
                    cursor.moveToNext();
                }
            }

            cursor.close();
        }

        return result;
    }
}
