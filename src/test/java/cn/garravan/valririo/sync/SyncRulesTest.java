package cn.garravan.valririo.sync;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.garravan.valririo.sync.configuration.MappingRegistrar;
import cn.garravan.valririo.sync.configuration.SyncConfigurationContainer;
import cn.garravan.valririo.sync.entity.Entity;
import cn.garravan.valririo.sync.entity.SyncPayMethodSwitch;
import cn.garravan.valririo.sync.entity.SyncProduct;
import cn.garravan.valririo.sync.entity.SyncProductAttribute;
import cn.garravan.valririo.sync.mapping.Mapping;
import cn.garravan.valririo.sync.query.Condition;
import cn.garravan.valririo.sync.query.ConditionExpression;
import cn.garravan.valririo.sync.query.Expression;
import cn.garravan.valririo.sync.query.Field;
import cn.garravan.valririo.sync.query.RowResult;
import cn.garravan.valririo.sync.query.SelectResult;
import cn.garravan.valririo.sync.subscription.SQLParameter;
import cn.garravan.valririo.sync.subscription.SQLPersistence;
import cn.valririo.www.util.GsonHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/**
 * The rules the full and incremental sync rest on: SQL built from sync definitions with the values
 * as parameters, the entity -> table/column mapping, and the values' types through serialization.
 * The configuration is the program's own (QueueApp start registers it on the opened database).
 */
@RunWith(RobolectricTestRunner.class)
public class SyncRulesTest {

    /** An entity with no local table. */
    public static class SyncNoSuchRecord extends Entity {
        /**
         * Has a field but no table, so createMapping must return null for it rather than build a
         * mapping.
         */
        private long uid;
    }

    @Test
    public void statementsCarryValuesAsParametersAndRefuseUnknownOperators() {
        Mapping product = SyncConfigurationContainer.getInstance().get("SyncProduct").get(0);
        SyncDefinitionItem update = SyncService.buildSyncDefinitionItem(SyncDSL.update(SyncProduct.class)
                .field(Field.field("name"), "Oolong'; drop table product; --")
                .field(Field.field("sellPrice"), new BigDecimal("7.50"))
                .where(condition("uid", "=", 9001L)));
        List<SQLParameter> params = new ArrayList<>();
        String sql = new SQLPersistence().buildSQL(update, product, update.getAssignExpressions(), update.getCondition(), params);
        // Every value becomes a named placeholder: the field name plus one running index across
        // the set and where clauses, e.g. name0, sellPrice1, uid2.
        assertEquals("update `Product` set `name`=:name0 , `sellPrice`=:sellPrice1 where `uid`=:uid2", squash(sql));
        // The quote-laden name passes through untouched as a value. The BigDecimal arrives as the
        // text "7.50", keeping its scale, while the long stays a Long.
        assertEquals(Arrays.asList("Oolong'; drop table product; --", "7.50", 9001L), values(params));

        // Operators and action names go into the SQL text itself, so anything outside the known
        // set must throw rather than be joined in.
        SyncDefinitionItem badOperator = SyncService.buildSyncDefinitionItem(SyncDSL.delete(SyncProduct.class)
                .where(condition("uid", "=1 or 1=", 1L)));
        assertThrows(IllegalArgumentException.class, () -> new SQLPersistence().buildSQL(badOperator, product,
                new ArrayList<>(), badOperator.getCondition(), new ArrayList<>()));
        SyncDefinitionItem badAction = SyncService.buildSyncDefinitionItem(SyncDSL.delete(SyncProduct.class)
                .where(condition("uid", "=", 1L)));
        // Set after building, so the check has to happen inside buildSQL, not only when the item
        // is built.
        badAction.setActionName("drop table product; delete");
        assertThrows(IllegalArgumentException.class, () -> new SQLPersistence().buildSQL(badAction, product,
                new ArrayList<>(), badAction.getCondition(), new ArrayList<>()));
    }

    @Test
    public void definitionsRunAgainstTheMappedTables() {
        // Deletes uid <= 3 first, so rows from earlier runs do not double up the inserts.
        SyncService.consume(SyncService.buildSyncDefinition("test",
                SyncDSL.delete(SyncProduct.class).where(condition("uid", "<=", 3L))));
        SyncService.consume(SyncService.buildSyncDefinition("test",
                SyncDSL.insert(SyncProduct.class).field(Field.field("uid"), 1L).field(Field.field("name"), "A").field(Field.field("enable"), 1L),
                SyncDSL.insert(SyncProduct.class).field(Field.field("uid"), 2L).field(Field.field("name"), "B").field(Field.field("enable"), 0L),
                SyncDSL.insert(SyncProduct.class).field(Field.field("uid"), 3L).field(Field.field("name"), "C").field(Field.field("enable"), 1L)));

        // An "or" in the item's condition stays inside the table's own condition (enabled only).
        Mapping enabledOnly = Mapping.create(SyncProduct.class).setTableName("product")
                .setFieldMapping(SyncConfigurationContainer.getInstance().get("SyncProduct").get(0).getFieldMapping())
                .setTableCondition(new Condition().and(condition("enable", "=", 1L)));
        // If this were read as uid=2 or (uid=3 and enable=1), disabled B would match too; the
        // expected result is the single row C.
        SyncDefinitionItem select = SyncService.buildSyncDefinitionItem(SyncDSL.select(SyncProduct.class)
                .field(Field.field("name"))
                .where(condition("uid", "=", 2L)).or(condition("uid", "=", 3L)));
        List<SQLParameter> params = new ArrayList<>();
        String sql = new SQLPersistence().buildSQL(select, enabledOnly, select.getAssignExpressions(), select.getCondition(), params);
        List<RowResult> rows = SyncConfigurationContainer.getInstance().getSqlExecutor().query(sql, params);
        assertEquals(1, rows.size());
        // Only name was selected, so it is the first value of the row.
        assertEquals("C", rows.get(0).getValues().get(0));

        // A select item of a definition gives its rows back, paged by its limit.
        SyncDefinition paged = SyncService.buildSyncDefinition("test", SyncDSL.select(SyncProduct.class).field(Field.field("*"))
                .where(condition("uid", "<=", 3L)));
        // Offset 1 and size 1 over A, B, C yield the second row, B, and the test relies on rows
        // coming back in that order.
        paged.getSyncDefinitionItems().get(0).setLimitStart(1);
        paged.getSyncDefinitionItems().get(0).setLimitSize(1);
        SelectResult result = SyncService.consume(paged).getSyncDefinitionItemExecuteResult().get(0).getResult();
        assertEquals(1, result.getRowResults().size());
        // Column order for a "*" select follows the table, so the name column is found by name,
        // not position.
        int name = -1;
        for (int i = 0; i < result.getFields().size(); i++) {
            if (result.getFields().get(i).getName().equals("name")) {
                name = i;
            }
        }
        assertEquals("B", result.getRowResults().get(0).getValues().get(name));
    }

    @Test
    public void entitiesMapToTheirTablesAndColumns() {
        // The entity name less "Sync" (SQLite names ignore case), or the table named for it.
        assertEquals("Product", MappingRegistrar.getTableName(SyncProduct.class));
        assertEquals("paymentswitch", MappingRegistrar.getTableName(SyncPayMethodSwitch.class));
        assertEquals("productAttr", MappingRegistrar.getTableName(SyncProductAttribute.class));
        // A column name can differ from its entity field: categoryUid is stored as sdkCategoryUid.
        assertEquals("sdkCategoryUid", SyncConfigurationContainer.getInstance().get("SyncCategoryOption").get(0)
                .getFieldMapping().getFiledNameOfTable("categoryUid"));
        // Only fields the table has are mapped.
        Mapping product = SyncConfigurationContainer.getInstance().get("SyncProduct").get(0);
        assertEquals("sellPrice", product.getFieldMapping().getFiledNameOfTable("sellPrice"));
        assertTrue(product.getFieldMapping().getFiledNamesOfEntity().contains("uid"));
        // An entity without a table gets no mapping at all, not an empty one.
        assertNull(MappingRegistrar.createMapping(SyncNoSuchRecord.class));
    }

    @Test
    public void valuesKeepTheirTypeThroughSerialization() throws Exception {
        assertEquals(5L, Expression.expression(Field.field("uid"), "=", 5L).getFinalParameter());
        // An int becomes the text "5", while only a long keeps its numeric type.
        assertEquals("5", Expression.expression(Field.field("type"), "=", 5).getFinalParameter());
        // BigDecimal is written in plain notation: 1E+3 becomes "1000", not "1E+3".
        assertEquals("1000", Expression.expression(Field.field("sellPrice"), "=", new BigDecimal("1E+3")).getFinalParameter());
        // A Date becomes "yyyy-MM-dd HH:mm:ss" text, formatted in the default time zone.
        assertEquals("2026-01-02 03:04:05", Expression.expression(Field.field("createdDatetime"), "=",
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2026-01-02 03:04:05")).getFinalParameter());
        // null stays null, never the text "null".
        assertNull(Expression.expression(Field.field("name"), "=", null).getFinalParameter());

        // What the cloud sends: a long survives the JSON round trip as a long, not a double.
        Gson gson = GsonHelper.getGson();
        // Plain Gson reads an untyped JSON number back as a Double, 9001.0, so the GsonHelper
        // setup has to bring it back as a Long.
        Expression sent = gson.fromJson(gson.toJson(condition("uid", "=", 9001L)), ConditionExpression.class);
        assertEquals(9001L, sent.getFinalParameter());
    }

    /**
     * Sets the operator as given with no check, so the tests can hand buildSQL any operator.
     */
    private static ConditionExpression condition(String field, String operator, Object value) {
        ConditionExpression expression = new ConditionExpression();
        expression.setField(Field.field(field));
        expression.setOperator(operator);
        expression.setParameter(value);
        return expression;
    }

    private static String squash(String sql) {
        // Collapses whitespace so the SQL comparison ignores line breaks and spacing.
        return sql.replaceAll("\\s+", " ").trim();
    }

    private static List<Object> values(List<SQLParameter> params) {
        List<Object> values = new ArrayList<>();
        for (SQLParameter param : params) {
            values.add(param.getValue());
        }
        return values;
    }
}
