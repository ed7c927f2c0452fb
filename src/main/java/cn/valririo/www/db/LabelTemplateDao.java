/*
 * Keeps label-printing templates in a labelPrintTemplate table and turns its rows into
 * SdkLabelPrintingTemplate objects. createTable is meant to run before the other calls: it
 * refreshes the shared database handle, creates the table with a unique uid column, and then seeds
 * three built-in templates when IndustryChecks reports a self-weighing company. Seeding calls
 * existsUid before building each template, and insertTemplate checks again before writing, so
 * running createTable repeatedly adds no duplicate rows. update changes only the isDefault flag of
 * the row with a given uid. queryTemplates and its alias query read rows in id order with a
 * caller-supplied where clause.
 */
package cn.valririo.www.db;

import android.content.ContentValues;

import cn.valririo.www.log.AppLog;
import cn.valririo.www.util.IndustryChecks;
import cn.valririo.www.vo.SdkLabelPrintingTemplate;

import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;

/**
 * 标签打印模版数据层
 */
public class LabelTemplateDao {

    /**
     * Created on the first getInstance call and returned by every later call.
     */
    private static LabelTemplateDao instance;
    /**
     * Captured when the instance is constructed; createTable replaces it with a fresh handle from
     * DatabaseHelper before creating and seeding the table.
     */
    private SQLiteDatabase database = DatabaseHelper.getDatabase();

    /**
     * Uids of the three seeded templates. insertDefaultTemplates reads indexes 0, 1 and 2, one per
     * built-in template, and UNIQUE(uid) lets each of them exist only once.
     */
    private long[] defaultTemplateUids = {1000001, 1000002, 1000003};

    private LabelTemplateDao() {
    }

    /**
     * Returns the shared instance, building it on the first call only.
     */
    public static LabelTemplateDao getInstance() {
        if (instance == null) {
            instance = new LabelTemplateDao();
        }

        return instance;
    }

    /**
     * Returns true once execSQL and seeding have both run without throwing; there is no path that
     * returns false.
     */
    public boolean createTable() {

        // Re-fetches the handle so that table creation, seeding and later queries use the database
        // DatabaseHelper currently provides.
        database = DatabaseHelper.getDatabase();

        // Keep this column order: queryTemplates reads columns by position 0 to 9 (id, userId,
        // uid, labelType, specType, title, template, isDefault, specTypeValue, templateJson), so
        // reordering or inserting a column in the middle would shift every value read. IF NOT
        // EXISTS makes repeated calls harmless.
        String sql = "CREATE TABLE IF NOT EXISTS labelPrintTemplate("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "userId INTEGER,"
                + "uid INTEGER,"
                + "labelType INTEGER,"
                + "specType INTEGER,"
                + "title TEXT,"
                + "template TEXT,"
                + "isDefault INTEGER DEFAULT 0,"// 0：非默认;1:默认
                + "specTypeValue VARCHAR(50),"
                + "templateJson VARCHAR,"
                + "UNIQUE(uid));";

        database.execSQL(sql);
        // Runs on every createTable call; templates already present are skipped by their uid
        // checks.
        insertDefaultTemplates();
        return true;
    }

    /**
     * Only isDefault is copied from the argument; every other field is ignored. Because uid is
     * unique, at most one row changes, and an unknown uid changes nothing. The method is
     * synchronized on the shared instance, the same lock insertTemplate uses.
     */
    public synchronized void update(SdkLabelPrintingTemplate printingTemplate) {
        ContentValues localContentValues = new ContentValues();
        localContentValues.put("isDefault", printingTemplate.getIsDefault());

        // Concatenating with an empty string turns the long into a bind argument, for example
        // 1000001 becomes "1000001".
        database.update("labelPrintTemplate", localContentValues, "uid=?", new String[]{"" + printingTemplate.getUid()});
    }

    /**
     * A null selection returns every row. An empty list comes back when nothing matches or the
     * cursor is null.
     */
    public ArrayList<SdkLabelPrintingTemplate> queryTemplates(String selection, String[] selectionArgs) {

        ArrayList<SdkLabelPrintingTemplate> alreadyTemplates = new ArrayList<>();

        // Passing null for the columns returns them in table order, which the positional reads
        // below rely on. Ordering by the autoincrement id returns rows in insertion order.
        Cursor cursor = database.query("labelPrintTemplate", null, selection, selectionArgs, null, null, "id ASC");
        if (null != cursor) {
            // moveToFirst is false for an empty result, so the loop is skipped and the cursor is
            // still closed below.
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    int id = cursor.getInt(0);
                    int userId = cursor.getInt(1);
                    long uid = cursor.getLong(2);
                    int labelType = cursor.getInt(3);
                    int specType = cursor.getInt(4);
                    String title = cursor.getString(5);
                    String template = cursor.getString(6);
                    int isDefault = cursor.getInt(7);
                    String specTypeValue = cursor.getString(8);
                    String templateJson = cursor.getString(9);

                    SdkLabelPrintingTemplate printingTemplate = new SdkLabelPrintingTemplate();
                    printingTemplate.setId(id);
                    printingTemplate.setUserId(userId);
                    printingTemplate.setUid(uid);
                    printingTemplate.setLabelType(labelType);
                    printingTemplate.setSpecType(specType);
                    printingTemplate.setTitle(title);
                    printingTemplate.setTemplate(template);
                    printingTemplate.setIsDefault(isDefault);
                    printingTemplate.setSpecTypeValue(specTypeValue);
                    printingTemplate.setTemplateJson(templateJson);

                    alreadyTemplates.add(printingTemplate);

                    // Stepping past the last row makes isAfterLast true, which ends the loop.
                    cursor.moveToNext();
                }
            }

            // Closed whether or not any rows were read.
            cursor.close();
        }

        return alreadyTemplates;
    }

    /**
     * Gives the same result as queryTemplates with the same arguments.
     */
    public ArrayList<SdkLabelPrintingTemplate> query(String selection, String[] selectionArgs) {
        return queryTemplates(selection, selectionArgs);
    }

    /**
     * 给自助称插入默认标签模版
     */
    public void insertDefaultTemplates() {

        // For any other company nothing is seeded, and the table stays empty until templates are
        // inserted elsewhere.
        if (!IndustryChecks.isSelfWeighingCompany()) {
            return;
        }


        // Each of the three blocks checks its own uid first, so a partly seeded table gets only
        // the missing templates. All three use labelType 5, specType 10000 and isDefault 1, and
        // differ in uid, title, the size string in specTypeValue and the layout JSON.
        if (!existsUid(defaultTemplateUids[0])) {
            SdkLabelPrintingTemplate template = new SdkLabelPrintingTemplate();
            template.setUid(defaultTemplateUids[0]);
            template.setLabelType(5);
            template.setSpecType(10000);
            template.setTitle("默认模版1");
            template.setIsDefault(1);
            template.setSpecTypeValue("40*30");
            // A JSON array of widget objects. Each gives a position (X, Y), a size (Width,
            // Height), font settings, a Transform rotation and a Key placeholder in #{...} form.
            // ShowText is the printed text and may use other placeholders than Key. The barcode
            // widget also carries CodeType. The string is stored unchanged; setTemplate is never
            // called here, so the template column gets whatever getTemplate returns by default.
            String json = "[{\"WidgetType\":\"yb-tag-param\",\"ShowText\":\"#{店名}\",\"Text\":\"店名\",\"X\":\"13.5\",\"Y\":\"23.5\",\"Width\":\"28\",\"Height\":\"2.8\",\"Key\":\"#{店名}\",\"FontFamily\":\"SimHei\",\"FontWeight\":\"bold\",\"FontSize\":\"2.82\",\"FontStyle\":\"normal\",\"TexAlign\":\"left\",\"TextDecoration\":\"none\",\"Color\":\"#000000\",\"Transform\":\"rotate(0deg)\"},{\"WidgetType\":\"yb-tag-param\",\"ShowText\":\"0123456789\",\"Text\":\"预包装条形码\",\"X\":\"1.1\",\"Y\":\"28.8\",\"Width\":\"28\",\"Height\":\"14.8\",\"Key\":\"#{预包装条形码}\",\"FontFamily\":\"SimHei\",\"FontWeight\":\"normal\",\"FontSize\":\"2.82\",\"FontStyle\":\"normal\",\"TexAlign\":\"center\",\"TextDecoration\":\"none\",\"Color\":\"#000000\",\"Transform\":\"rotate(-90deg)\",\"CodeType\":\"1\"},{\"WidgetType\":\"yb-tag-param\",\"ShowText\":\"重量：#{数量} #{单位}\",\"Text\":\"单价\",\"X\":\"13.5\",\"Y\":\"10\",\"Width\":\"28\",\"Height\":\"2.8\",\"Key\":\"#{单价}\",\"FontFamily\":\"SimHei\",\"FontWeight\":\"normal\",\"FontSize\":\"2.82\",\"FontStyle\":\"normal\",\"TexAlign\":\"left\",\"TextDecoration\":\"none\",\"Color\":\"#000000\",\"Transform\":\"rotate(0deg)\"},{\"WidgetType\":\"yb-tag-param\",\"ShowText\":\"单价：#{单价}/#{单位}\",\"Text\":\"店名\",\"X\":\"13.5\",\"Y\":\"13.5\",\"Width\":\"29.7\",\"Height\":\"2.8\",\"Key\":\"#{店名}\",\"FontFamily\":\"SimHei\",\"FontWeight\":\"normal\",\"FontSize\":\"2.82\",\"FontStyle\":\"normal\",\"TexAlign\":\"left\",\"TextDecoration\":\"none\",\"Color\":\"#000000\",\"Transform\":\"rotate(0deg)\"},{\"WidgetType\":\"yb-tag-param\",\"ShowText\":\"#{商品名称}\",\"Text\":\"商品名称\",\"X\":\"13.5\",\"Y\":\"3.8\",\"Width\":\"27\",\"Height\":\"4\",\"Key\":\"#{商品名称}\",\"FontFamily\":\"SimHei\",\"FontWeight\":\"bold\",\"FontSize\":\"4.23\",\"FontStyle\":\"normal\",\"TexAlign\":\"left\",\"TextDecoration\":\"none\",\"Color\":\"#000000\",\"Transform\":\"rotate(0deg)\"},{\"WidgetType\":\"yb-tag-param\",\"ShowText\":\"总价：#{总价}\",\"Text\":\"店名\",\"X\":\"13.5\",\"Y\":\"17.5\",\"Width\":\"28\",\"Height\":\"3.8\",\"Key\":\"#{店名}\",\"FontFamily\":\"SimHei\",\"FontWeight\":\"bold\",\"FontSize\":\"3.53\",\"FontStyle\":\"normal\",\"TexAlign\":\"left\",\"TextDecoration\":\"none\",\"Color\":\"#000000\",\"Transform\":\"rotate(0deg)\"}]";
            template.setTemplateJson(json);

            insertTemplate(template);
        }


        // Second built-in template, with the size string "56*30".
        if (!existsUid(defaultTemplateUids[1])) {
            SdkLabelPrintingTemplate template = new SdkLabelPrintingTemplate();
            template.setUid(defaultTemplateUids[1]);
            template.setLabelType(5);
            template.setSpecType(10000);
            template.setTitle("默认模版2");
            template.setIsDefault(1);
            template.setSpecTypeValue("56*30");
            String json = "[{\"WidgetType\":\"yb-tag-param\",\"ShowText\":\"#{商品名称}\",\"Text\":\"商品名称\",\"X\":\"15\",\"Y\":\"2.5\",\"Width\":\"37.7\",\"Height\":\"4.8\",\"Key\":\"#{商品名称}\",\"FontFamily\":\"SimHei\",\"FontWeight\":\"bold\",\"FontSize\":\"4.23\",\"FontStyle\":\"normal\",\"TexAlign\":\"left\",\"TextDecoration\":\"none\",\"Color\":\"#000000\",\"Transform\":\"rotate(0deg)\"},{\"WidgetType\":\"yb-tag-param\",\"ShowText\":\"单价：#{单价}/#{单位}\",\"Text\":\"单位\",\"X\":\"15\",\"Y\":\"13\",\"Width\":\"33\",\"Height\":\"2.8\",\"Key\":\"#{单位}\",\"FontFamily\":\"SimHei\",\"FontWeight\":\"normal\",\"FontSize\":\"2.82\",\"FontStyle\":\"normal\",\"TexAlign\":\"left\",\"TextDecoration\":\"none\",\"Color\":\"#000000\",\"Transform\":\"rotate(0deg)\"},{\"WidgetType\":\"yb-tag-param\",\"ShowText\":\"总价：#{总价}\",\"Text\":\"特价\",\"X\":\"15\",\"Y\":\"17\",\"Width\":\"34.8\",\"Height\":\"5.2\",\"Key\":\"#{特价}\",\"FontFamily\":\"SimHei\",\"FontWeight\":\"bold\",\"FontSize\":\"4.59\",\"FontStyle\":\"normal\",\"TexAlign\":\"left\",\"TextDecoration\":\"none\",\"Color\":\"#000000\",\"Transform\":\"rotate(0deg)\"},{\"WidgetType\":\"yb-tag-param\",\"ShowText\":\"重量：#{数量} #{单位}\",\"Text\":\"会员价（多级）\",\"X\":\"14.9\",\"Y\":\"9\",\"Width\":\"31.4\",\"Height\":\"2.8\",\"Key\":\"#{会员价（多级）}\",\"FontFamily\":\"SimHei\",\"FontWeight\":\"normal\",\"FontSize\":\"2.82\",\"FontStyle\":\"normal\",\"TexAlign\":\"left\",\"TextDecoration\":\"none\",\"Color\":\"#000000\",\"Transform\":\"rotate(0deg)\"},{\"WidgetType\":\"yb-tag-param\",\"ShowText\":\"#{店名}\",\"Text\":\"店名\",\"X\":\"15\",\"Y\":\"23\",\"Width\":\"39.2\",\"Height\":\"4.6\",\"Key\":\"#{店名}\",\"FontFamily\":\"SimHei\",\"FontWeight\":\"bold\",\"FontSize\":\"3.53\",\"FontStyle\":\"normal\",\"TexAlign\":\"left\",\"TextDecoration\":\"none\",\"Color\":\"#000000\",\"Transform\":\"rotate(0deg)\"},{\"WidgetType\":\"yb-tag-param\",\"ShowText\":\"0123456789\",\"Text\":\"预包装条形码\",\"X\":\"2\",\"Y\":\"29\",\"Width\":\"28\",\"Height\":\"12\",\"Key\":\"#{预包装条形码}\",\"FontFamily\":\"SimHei\",\"FontWeight\":\"normal\",\"FontSize\":\"2.82\",\"FontStyle\":\"normal\",\"TexAlign\":\"center\",\"TextDecoration\":\"none\",\"Color\":\"#000000\",\"Transform\":\"rotate(630deg)\",\"CodeType\":\"1\"}]";
            template.setTemplateJson(json);

            insertTemplate(template);
        }


        // Third built-in template, with the size string "56*40", adding a line that prints a date
        // placeholder.
        if (!existsUid(defaultTemplateUids[2])) {
            SdkLabelPrintingTemplate template = new SdkLabelPrintingTemplate();
            template.setUid(defaultTemplateUids[2]);
            template.setLabelType(5);
            template.setSpecType(10000);
            template.setTitle("默认模版3");
            template.setIsDefault(1);
            template.setSpecTypeValue("56*40");
            String json = "[{\"WidgetType\":\"yb-tag-param\",\"ShowText\":\"0123456789\",\"Text\":\"预包装条形码\",\"X\":\"2\",\"Y\":\"37.7\",\"Width\":\"36.7\",\"Height\":\"12\",\"Key\":\"#{预包装条形码}\",\"FontFamily\":\"SimHei\",\"FontWeight\":\"normal\",\"FontSize\":\"2.82\",\"FontStyle\":\"normal\",\"TexAlign\":\"center\",\"TextDecoration\":\"none\",\"Color\":\"#000000\",\"Transform\":\"rotate(-450deg)\",\"CodeType\":\"1\"},{\"WidgetType\":\"yb-tag-param\",\"ShowText\":\"单价：#{单价}/#{单位}\",\"Text\":\"商品名称\",\"X\":\"15\",\"Y\":\"13\",\"Width\":\"31\",\"Height\":\"3\",\"Key\":\"#{商品名称}\",\"FontFamily\":\"SimHei\",\"FontWeight\":\"normal\",\"FontSize\":\"2.82\",\"FontStyle\":\"normal\",\"TexAlign\":\"left\",\"TextDecoration\":\"none\",\"Color\":\"#000000\",\"Transform\":\"rotate(0deg)\"},{\"WidgetType\":\"yb-tag-param\",\"ShowText\":\"重量：#{数量} #{单位}\",\"Text\":\"单位\",\"X\":\"15\",\"Y\":\"9\",\"Width\":\"31\",\"Height\":\"3\",\"Key\":\"#{单位}\",\"FontFamily\":\"SimHei\",\"FontWeight\":\"normal\",\"FontSize\":\"2.82\",\"FontStyle\":\"normal\",\"TexAlign\":\"left\",\"TextDecoration\":\"none\",\"Color\":\"#000000\",\"Transform\":\"rotate(0deg)\"},{\"WidgetType\":\"yb-tag-param\",\"ShowText\":\"#{商品名称}\",\"Text\":\"单价\",\"X\":\"14.5\",\"Y\":\"2.5\",\"Width\":\"40.5\",\"Height\":\"5\",\"Key\":\"#{单价}\",\"FontFamily\":\"SimHei\",\"FontWeight\":\"bold\",\"FontSize\":\"4.23\",\"FontStyle\":\"normal\",\"TexAlign\":\"left\",\"TextDecoration\":\"none\",\"Color\":\"#000000\",\"Transform\":\"rotate(0deg)\"},{\"WidgetType\":\"yb-tag-param\",\"ShowText\":\"总价：#{总价}\",\"Text\":\"会员价（多级）\",\"X\":\"15\",\"Y\":\"17\",\"Width\":\"39.5\",\"Height\":\"5\",\"Key\":\"#{会员价（多级）}\",\"FontFamily\":\"SimHei\",\"FontWeight\":\"bold\",\"FontSize\":\"4.59\",\"FontStyle\":\"normal\",\"TexAlign\":\"left\",\"TextDecoration\":\"none\",\"Color\":\"#000000\",\"Transform\":\"rotate(0deg)\"},{\"WidgetType\":\"yb-tag-param\",\"ShowText\":\"#{店名}\",\"Text\":\"条码\",\"X\":\"15\",\"Y\":\"24\",\"Width\":\"38\",\"Height\":\"5\",\"Key\":\"#{条码}\",\"FontFamily\":\"SimHei\",\"FontWeight\":\"bold\",\"FontSize\":\"3.53\",\"FontStyle\":\"normal\",\"TexAlign\":\"left\",\"TextDecoration\":\"none\",\"Color\":\"#000000\",\"Transform\":\"rotate(0deg)\"},{\"WidgetType\":\"yb-tag-param\",\"ShowText\":\"称重时间：#{打印日期}\",\"Text\":\"新保质期\",\"X\":\"15.1\",\"Y\":\"32\",\"Width\":\"40.5\",\"Height\":\"2.8\",\"Key\":\"#{新保质期}\",\"FontFamily\":\"SimHei\",\"FontWeight\":\"normal\",\"FontSize\":\"2.82\",\"FontStyle\":\"normal\",\"TexAlign\":\"left\",\"TextDecoration\":\"none\",\"Color\":\"#000000\",\"Transform\":\"rotate(0deg)\"}]";
            template.setTemplateJson(json);

            insertTemplate(template);
        }
    }


    /**
     * Reads only the id column with a limit of "1", so the cursor holds at most one row, and
     * getCount above zero means the uid is present. For example, existsUid(1000002) on a newly
     * created, unseeded table returns false. A null cursor is reported as absent.
     */
    public boolean existsUid(long uid) {
        Cursor cursor = database.query("labelPrintTemplate", new String[]{"id"}, "uid=?", new String[]{"" + uid}, null, null, null, "1");
        if (null != cursor) {
            if (cursor.getCount() > 0) {
                cursor.close();
                return true;
            } else {
                cursor.close();
                return false;
            }
        }

        return false;
    }

    /**
     * Checks again so that any caller, not just the seeding code, skips an existing uid instead of
     * running into the UNIQUE(uid) constraint. id and userId are not written: id comes from
     * AUTOINCREMENT and userId is left unset.
     */
    private synchronized void insertTemplate(SdkLabelPrintingTemplate printingTemplate) {
        boolean existUid = existsUid(printingTemplate.getUid());
        if (existUid) {
            return;
        }

        ContentValues localContentValues = new ContentValues();
        localContentValues.put("uid", printingTemplate.getUid());
        localContentValues.put("labelType", printingTemplate.getLabelType());
        localContentValues.put("specType", printingTemplate.getSpecType());
        localContentValues.put("title", printingTemplate.getTitle());
        localContentValues.put("template", printingTemplate.getTemplate());
        localContentValues.put("isDefault", printingTemplate.getIsDefault());
        localContentValues.put("specTypeValue", printingTemplate.getSpecTypeValue());
        localContentValues.put("templateJson", printingTemplate.getTemplateJson());

        // Logs the full layout JSON before the insert.
        AppLog.printLong("dev----->插入模版：" + printingTemplate.getTemplateJson());

        // A null nullColumnHack is enough here because the values always include uid and the other
        // fields put above.
        database.insert("labelPrintTemplate", null, localContentValues);
    }
}
