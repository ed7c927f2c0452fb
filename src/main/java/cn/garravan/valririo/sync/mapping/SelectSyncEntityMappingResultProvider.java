/*
 * Fills a SelectResult from an entity list that a subclass supplies, reading column values by
 * reflection instead of running SQL. The expressions' fields are appended as columns first. Then
 * one row is added per entity, and each row gets one string per column, in column order.
 */
package cn.garravan.valririo.sync.mapping;

import cn.garravan.valririo.sync.SyncDefinitionItem;
import cn.garravan.valririo.sync.query.Condition;
import cn.garravan.valririo.sync.query.Expression;
import cn.garravan.valririo.sync.query.Field;
import cn.garravan.valririo.sync.query.RowResult;
import cn.garravan.valririo.sync.query.SelectResult;

import java.util.LinkedList;
import java.util.List;

/**
 * select 语句的结果提供者
 *
 */
public abstract class SelectSyncEntityMappingResultProvider<T> implements SelectResultProvider {
    /**
     * 通过反射把对象转换为字段
     * 
     * @param selectResult
     *            返回结果
     * @param syncDefinitionItem
     *            同步配置项
     * @param mapping
     *            对象，表，字段关系映射
     * @param expressions
     *            典型的select every_field from table.
     * @param condition
     *            触发器条件
     * @throws IllegalAccessException
     * @throws NoSuchFieldException
     */
    @Override
    public void fillSelectResult(SelectResult selectResult, SyncDefinitionItem syncDefinitionItem, Mapping mapping, List<Expression> expressions,
            Condition condition) throws IllegalAccessException, NoSuchFieldException {
        // The list is fetched before the fields are added, so the fields are still appended when
        // it is null or empty, and the result then has columns but no rows.
        List<T> list = selectSyncEntityList(syncDefinitionItem);
        for (Expression expression : expressions) {
            selectResult.getFields().add(expression.getField());
        }

        if (list == null || list.isEmpty()) {
            return;
        }

        while (true) {
            if (selectResult.getRowResults().size() != list.size()) {
                selectResult.getRowResults().add(new RowResult());
            } else {
                break;
            }
        }

        // Field lookups use the first element's class for every element.
        Class c = list.get(0).getClass();
        for (int i = 0; i < list.size(); i++) {
            List<String> values = new LinkedList<>();
            T entity = list.get(i);
            // Iterates every field of the result, so columns already present before this call are
            // read as well.
            for (Field f : selectResult.getFields()) {
                java.lang.reflect.Field field = getField(f.getName(), c);
                field.setAccessible(true);
                Object o = field.get(entity);
                // A null field value stays null in the row rather than becoming the text "null".
                if (o == null) {
                    values.add(null);
                    continue;
                }

                values.add(o.toString());
            }
            selectResult.getRowResults().get(i).getValues().addAll(values);
        }

    }

    /**
     * Looks in the class's own declared fields and, on failure, in its direct superclass only. A
     * field declared higher up raises NoSuchFieldException from that second lookup.
     */
    private java.lang.reflect.Field getField(String fieldName, Class sourceClass) throws NoSuchFieldException {
        java.lang.reflect.Field field = null;
        try {
            field = sourceClass.getDeclaredField(fieldName);
        } catch (NoSuchFieldException e) {
            field = sourceClass.getSuperclass().getDeclaredField(fieldName);
        }

        return field;
    }

    protected abstract List<T> selectSyncEntityList(SyncDefinitionItem syncDefinitionItem);
}
