package cn.garravan.valririo.sync.configuration;

import cn.garravan.valririo.sync.entity.Entity;
import cn.garravan.valririo.sync.mapping.FieldMapping;
import cn.garravan.valririo.sync.mapping.Mapping;
import cn.garravan.valririo.sync.query.RowResult;
import cn.garravan.valririo.sync.subscription.SQLParameter;

import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 按本地表结构登记同步实体的表映射。
 * 实体的每个字段对应本地表中同名（不区分大小写）的列，本地表没有的字段不参与同步。
 * 本地表名默认是实体名称去掉 "Sync" 前缀（SQLite 的表名不区分大小写）。
 */
public class MappingRegistrar {

    /**
     * 本地表名不是实体名称去掉 "Sync" 前缀的实体
     */
    private static final Map<String, String> TABLE_NAMES = new HashMap<>();

    /**
     * 字段名称和列名称不同的映射：实体名称 -> (字段名称 -> 列名称)
     */
    private static final Map<String, Map<String, String>> FIELD_COLUMNS = new HashMap<>();

    static {
        // Entries here take precedence over the Sync-prefix rule in getTableName.
        TABLE_NAMES.put("SyncClientPadOrdeRule", "clientPadOrderRule");
        TABLE_NAMES.put("SyncClientPadOrdeRuleItem", "clientPadOrderRuleItem");
        TABLE_NAMES.put("SyncIncomeExpensesType", "cashIncomeExpenseStyle");
        TABLE_NAMES.put("SyncLabelPrintingTemplate", "labelPrintTemplate");
        TABLE_NAMES.put("SyncPayMethodSwitch", "paymentswitch");
        TABLE_NAMES.put("SyncProductAttribute", "productAttr");
        TABLE_NAMES.put("SyncProductAttributeMapping", "productAttr_mapping");
        TABLE_NAMES.put("SyncRestauranMap", "restaurantMap");
        TABLE_NAMES.put("SyncRetailTemplate", "wholesaleTemplate");
        TABLE_NAMES.put("SyncRetailTemplateInfo", "wholesaleTemplateInfo");

        // Keys are exact entity and field names. The column name is lower-cased before lookup, so
        // its case does not matter.
        fieldColumn("SyncUserOption", "kitchenPrinterTemplate", "kitchenPrinterTemplate58");
        fieldColumn("SyncUserOption", "chitPrinterTemplate", "chitPrinterTemplate58");
        // 本地的 id 是自增主键，云端的 id 存在 _id 列
        fieldColumn("SyncSelfServiceOrder", "id", "_id");
        fieldColumn("SyncCategoryOption", "categoryUid", "sdkCategoryUid");
        fieldColumn("SyncBarcodeDataFormat", "createDateTime", "createdDatetime");
    }

    /**
     * Creates the per-entity map on first use; a second call for the same field replaces the
     * earlier column.
     */
    private static void fieldColumn(String entityName, String fieldName, String columnName) {
        Map<String, String> columns = FIELD_COLUMNS.get(entityName);
        if (columns == null) {
            columns = new HashMap<>();
            FIELD_COLUMNS.put(entityName, columns);
        }
        columns.put(fieldName, columnName);
    }

    /**
     * Adds a mapping for every class whose table exists; the SQL executor must be set first,
     * because the columns are read from the database. A class whose table is missing is left out,
     * so calling this again after the table is created adds it, and classes already mapped are
     * kept as they are (MappingCollection keeps the first mapping of a name).
     */
    public static void register(Collection<Class<? extends Entity>> entityClasses) {
        SyncConfigurationContainer container = SyncConfigurationContainer.getInstance();
        for (Class<? extends Entity> entityClass : entityClasses) {
            if (container.get(entityClass.getSimpleName()) != null) {
                continue;
            }
            Mapping mapping = createMapping(entityClass);
            if (mapping != null) {
                container.add(mapping);
            }
        }
    }

    public static String getTableName(Class<? extends Entity> entityClass) {
        String entityName = entityClass.getSimpleName();
        String tableName = TABLE_NAMES.get(entityName);
        if (tableName != null) {
            return tableName;
        }
        // For example, SyncProduct becomes Product, and a name without the prefix is used
        // unchanged.
        return entityName.startsWith("Sync") ? entityName.substring(4) : entityName;
    }

    /**
     * Returns null when the table does not exist or shares no column with the entity.
     */
    public static Mapping createMapping(Class<? extends Entity> entityClass) {
        String tableName = getTableName(entityClass);

        // PRAGMA table_info 每行一列，第二个值是列名
        List<RowResult> rows = SyncConfigurationContainer.getInstance().getSqlExecutor()
                .query("PRAGMA table_info(`" + tableName + "`)", Collections.<SQLParameter>emptyList());
        Map<String, String> columns = new HashMap<>();
        for (RowResult row : rows) {
            // Keyed by the lower-case name so fields match whatever their case, while the value
            // keeps the table's own spelling.
            String column = row.getValues().get(1);
            columns.put(column.toLowerCase(), column);
        }
        if (columns.isEmpty()) {
            return null;
        }

        Map<String, String> renamed = FIELD_COLUMNS.get(entityClass.getSimpleName());
        FieldMapping fieldMapping = new FieldMapping();
        boolean mapped = false;
        // Walks up to Entity but not into it, so fields declared in intermediate superclasses are
        // mapped too.
        for (Class<?> c = entityClass; c != Entity.class && c != Object.class; c = c.getSuperclass()) {
            for (java.lang.reflect.Field field : c.getDeclaredFields()) {
                // Static and synthetic fields hold no row data and are skipped.
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                String columnName = renamed == null ? null : renamed.get(field.getName());
                // A renamed field is looked up by its column. For example, SyncSelfServiceOrder.id
                // reads the _id column.
                String column = columns.get((columnName == null ? field.getName() : columnName).toLowerCase());
                if (column != null) {
                    // A field with no matching column is left out of the mapping instead of
                    // causing a failure.
                    fieldMapping.map(field.getName(), column);
                    mapped = true;
                }
            }
        }
        if (!mapped) {
            return null;
        }

        return Mapping.create(entityClass).setTableName(tableName).setFieldMapping(fieldMapping);
    }
}
