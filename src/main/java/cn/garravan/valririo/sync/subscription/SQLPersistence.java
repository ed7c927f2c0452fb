/*
 * Turns each item of a sync definition into SQL for every table mapping registered under the
 * item's entity. Non-select statements go to the configured executor, and select rows are gathered
 * into a per-item result. consume narrows the item's assignments and condition terms to the fields
 * each mapping knows and hands them to buildSQL, which writes the statement text and fills the
 * parameter list in the same pass. The dialect, mappings, executor and logger all come from the
 * shared SyncConfigurationContainer singleton.
 */
package cn.garravan.valririo.sync.subscription;

import cn.garravan.valririo.sync.ConsumptionResult;
import cn.garravan.valririo.sync.ExceptionLogger;
import cn.garravan.valririo.sync.SyncDefinition;
import cn.garravan.valririo.sync.SyncDefinitionItem;
import cn.garravan.valririo.sync.SyncDefinitionItemExecuteResult;
import cn.garravan.valririo.sync.configuration.SyncConfigurationContainer;
import cn.garravan.valririo.sync.mapping.FieldMapping;
import cn.garravan.valririo.sync.mapping.Mapping;
import cn.garravan.valririo.sync.mapping.SelectResultProvider;
import cn.garravan.valririo.sync.query.Condition;
import cn.garravan.valririo.sync.query.ConditionExpression;
import cn.garravan.valririo.sync.query.Expression;
import cn.garravan.valririo.sync.query.Field;
import cn.garravan.valririo.sync.query.MultiCondition;
import cn.garravan.valririo.sync.query.RowResult;
import cn.garravan.valririo.sync.query.SelectResult;
import cn.garravan.valririo.sync.sqlbuilder.Dialect;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * 按照表映射定义，将同步项持久化到数据库
 */
public class SQLPersistence implements Consumer {

    /**
     * Actions buildSQL accepts, matched against the item's action lowercased with Locale.ROOT; any
     * other action, or null, makes buildSQL throw IllegalArgumentException.
     */
    private static final Set<String> ACTION_NAMES = new HashSet<>(Arrays.asList(
            "select", "update", "delete", "insert"));

    /**
     * Operators an expression may carry; appendConditionExpression checks each non-empty operator
     * against this set.
     */
    private static final Set<String> COMPARISON_OPERATORS = new HashSet<>(Arrays.asList(
            "=", "==", "<>", "!=", "<", "<=", ">", ">=", "like", "not like", "is", "is not"));

    /**
     * Joiners allowed between the terms of one Condition; a null joiner skips the check and
     * becomes "and".
     */
    private static final Set<String> LOGICAL_OPERATORS = new HashSet<>(Arrays.asList("and", "or"));

    /**
     * Normalizes only for the lookup (trim, collapse whitespace, lowercase), so " NOT   LIKE "
     * matches "not like", yet the operator is returned exactly as passed, spacing and case intact.
     * A null operator throws NullPointerException, so callers test for null first.
     */
    private static String checkOperator(String operator, Set<String> allowed) {
        String normalized = operator.trim().replaceAll("\\s+", " ").toLowerCase(Locale.ROOT);
        if (!allowed.contains(normalized)) {
            throw new IllegalArgumentException("Unsupported operator: " + operator);
        }
        return operator;
    }

    /**
     * Returns without touching result when no dialect is configured. Each item runs inside its own
     * try, so one failing item is logged and the rest still run. An item is handled only when
     * checkConsumeEntity returns false and its entity has at least one mapping.
     */
    @Override
    public void consume(SyncDefinition definition, ConsumptionResult result) {
        if (SyncConfigurationContainer.getInstance().getDialect() == null) {
            return;
        }

        ExceptionLogger exceptionLogger = SyncConfigurationContainer.getInstance().getExceptionLogger();

        for (SyncDefinitionItem item : definition.getSyncDefinitionItems()) {
            try {
                // 如果该实体配置为不消费，则直接忽略
                if (!SyncConfigurationContainer.getInstance().checkConsumeEntity(item)) {

                    List<Mapping> mappings = SyncConfigurationContainer.getInstance().get(item.getEntityName());
                    if (mappings != null && !mappings.isEmpty()) {

                        // 该查询的结果
                        SyncDefinitionItemExecuteResult itemExecuteResult = null;
                        SelectResult selectResult = null;
                        // A select item gets one execute result registered before any mapping
                        // runs, shared by all its mappings so their columns merge into one
                        // SelectResult; it is recorded even if every mapping is skipped.
                        if (item.getActionName().equalsIgnoreCase("select")) {
                            itemExecuteResult = new SyncDefinitionItemExecuteResult();
                            itemExecuteResult.setItemId(item.getId());
                            itemExecuteResult.setEntityName(item.getEntityName());
                            selectResult = new SelectResult();
                            itemExecuteResult.setResult(selectResult);
                            result.getSyncDefinitionItemExecuteResult().add(itemExecuteResult);
                        }

                        for (Mapping mapping : mappings) {

                            FieldMapping fieldMapping = mapping.getFieldMapping();

                            List<Expression> assignExpressions = new ArrayList<>();

                            // 删除的时候，不需要设置字段的映射
                            if (!"delete".equalsIgnoreCase(item.getActionName())) {
                                if (item.getAssignExpressions() != null) {
                                    // Keeps assignments to fields this mapping maps; a "*" field,
                                    // reached only when "*" is not itself mapped, discards what
                                    // was kept, substitutes every table field of the mapping and
                                    // stops the scan.
                                    for (Expression assignExpression : item.getAssignExpressions()) {
                                        // 如果是赋值定义中的字段属于该表，则添加
                                        if (fieldMapping.getFiledNameOfTable(assignExpression.getField().getName()) != null) {
                                            assignExpressions.add(assignExpression);
                                        } else if ("*".equals(assignExpression.getField().getName())) {
                                            // *表示该表的全部字段
                                            assignExpressions.clear();
                                            for (String keyTableField : fieldMapping.getFiledNamesOfTable()) {
                                                Expression expression = Expression.expression(Field.field(keyTableField));
                                                assignExpressions.add(expression);
                                            }
                                            break;
                                        }
                                    }
                                }

                                // A non-delete item, select included, with nothing left for this
                                // table produces no statement for this mapping.
                                if (assignExpressions.isEmpty()) {
                                    continue;
                                }

                                // For insert and update, mapping assignments are added only for
                                // fields the item did not assign (case-insensitive), so item
                                // values win: item sets name, mapping sets name and status, only
                                // status is added.
                                if (!mapping.getAssignExpressions().isEmpty()) {
                                    if ("insert".equalsIgnoreCase(item.getActionName()) || "update".equalsIgnoreCase(item.getActionName())) {
                                        for (Expression assignExpression : mapping.getAssignExpressions()) {
                                            boolean add = true;
                                            for (Expression expression : assignExpressions) {
                                                if (assignExpression.getField().getName().equalsIgnoreCase(expression.getField().getName())) {
                                                    add = false;
                                                }
                                            }
                                            if (add) {
                                                assignExpressions.add(assignExpression);
                                            }
                                        }
                                    }

                                }

                            }

                            // Only terms on fields this mapping maps are kept, and the item's
                            // joiner is copied only if at least one term is kept; with none, the
                            // where clause comes from the table condition alone.
                            Condition condition = new Condition();
                            if (item.getCondition() != null && !item.getCondition().getConditionExpressions().isEmpty()) {
                                for (ConditionExpression expression : item.getCondition().getConditionExpressions()) {
                                    // 如果条件中的字段属于该表，则添加
                                    if (fieldMapping.getFiledNameOfTable(expression.getField().getName()) != null) {
                                        condition.setOperator(item.getCondition().getOperator());
                                        condition.getConditionExpressions().add(expression);
                                    }
                                }
                            }

                            // 当映射定义中存在selectResultProvider的时候，执行它自己的方法
                            if (item.getActionName().equalsIgnoreCase("select")) {
                                SelectResultProvider selectResultProvider = mapping.getSelectResultProvider();
                                if (selectResultProvider == null) {
                                    fillSelectResult(selectResult, item, mapping, assignExpressions, condition);
                                } else {
                                    selectResultProvider.fillSelectResult(selectResult, item, mapping, assignExpressions, condition);
                                }
                            } else {
                                List<SQLParameter> params = new ArrayList<>();
                                String sql = buildSQL(item, mapping, assignExpressions, condition, params);
                                // Only execution failures are caught here, logged with definition
                                // and item, and the next mapping still runs; failures while
                                // building SQL or filling a select reach the outer catch and
                                // abandon the rest of the item.
                                try {
                                    SyncConfigurationContainer.getInstance().getSqlExecutor().executeSQL(sql, params);
                                }catch (Exception e){
                                    SyncConfigurationContainer.getInstance().getExceptionLogger().logError(definition,item,e);
                                }

                            }

                        }
                    }
                }

                // Reached only when nothing escaped this try, so the final next sync time is the
                // creation time of the last such item, skipped items included.
                result.setNextSyncTime(item.getCreatedDateTime());
            } catch (Exception e) {
                exceptionLogger.logError(e);
            }

        }
    }

    /**
     * 填充查询的结果
     *
     * @param selectResult      查询的结果定义，最终的值将在这里
     * @param item              同步过程的信息
     * @param mapping           映射定义
     * @param assignExpressions 赋值的字段表达式
     * @param condition         查询条件
     */
    private void fillSelectResult(SelectResult selectResult, SyncDefinitionItem item,
                                  Mapping mapping, List<Expression> assignExpressions,
                                  Condition condition) {
        // Fields are recorded in the order their values are appended to each row.
        List<SQLParameter> params = new ArrayList<>();
        String sql = buildSQL(item, mapping, assignExpressions, condition, params);
        for (Expression expression : assignExpressions) {
            // 这里的字段应该是被赋值后的字段信息
            selectResult.getFields().add(expression.getField());
        }
        List<RowResult> list = SyncConfigurationContainer.getInstance().getSqlExecutor().query(sql, params);

        // Rows pair up by position across mappings: the list is padded to this query's row count,
        // then row i gets this query's row i values after earlier ones; 2 rows of 2 columns then 2
        // rows of 3 columns leave 2 rows of 5 values for 5 fields.
        while (selectResult.getRowResults().size() < list.size()) {
            selectResult.getRowResults().add(new RowResult());
        }

        // 多个列，每个列合并
        for (int i = 0; i < selectResult.getRowResults().size(); i++) {
            selectResult.getRowResults().get(i).getValues().addAll(list.get(i).getValues());
        }

    }

    /**
     * Each placeholder adds one SQLParameter named by the table column plus params.size() at that
     * moment, keeping names unique across set and where parts: with params empty, columns age then
     * name give age0 and name1. The action is validated case-insensitively but written as given.
     * Lists are joined by appending a comma after each entry and cutting the last, so they must be
     * non-empty, which consume ensures for select, update and insert.
     */
    public String buildSQL(SyncDefinitionItem item, Mapping mapping, List<Expression> assignExpressions, Condition condition, List<SQLParameter> params) {
        Dialect dialect = SyncConfigurationContainer.getInstance().getDialect();

        StringBuilder sb = new StringBuilder();

        if (item.getActionName() == null
                || !ACTION_NAMES.contains(item.getActionName().toLowerCase(Locale.ROOT))) {
            throw new IllegalArgumentException("Unsupported action: " + item.getActionName());
        }
        sb.append(item.getActionName());

        FieldMapping fieldMapping = mapping.getFieldMapping();

        if (item.getActionName().equalsIgnoreCase("select")) {

            sb.append(" ");
            for (Expression expression : assignExpressions) {
                appendConditionExpression(params, dialect, sb, fieldMapping, expression);
                sb.append(",");
            }
            sb.setLength(sb.length() - 1);

            sb.append(" from ");
            sb.append(dialect.openQuote());
            sb.append(mapping.getTableName());
            sb.append(dialect.closeQuote());
            sb.append(" ");
            appendWhereCondition(mapping, params, dialect, sb, fieldMapping, condition);
            // Written as start,size only for a positive size, a missing start becoming 0: start
            // null, size 20 gives limit 0,20.
            if (item.getLimitSize() != null && item.getLimitSize() > 0) {
                Integer start = item.getLimitStart();
                sb.append("limit " + (start == null ? 0 : start) + "," + item.getLimitSize());
            }
        } else if (item.getActionName().equalsIgnoreCase("update")) {
            sb.append(" ");
            sb.append(dialect.openQuote());
            sb.append(mapping.getTableName());
            sb.append(dialect.closeQuote());
            sb.append(" set ");
            for (Expression expression : assignExpressions) {
                appendConditionExpression(params, dialect, sb, fieldMapping, expression);
                sb.append(",");
            }
            sb.setLength(sb.length() - 1);

            appendWhereCondition(mapping, params, dialect, sb, fieldMapping, condition);
        } else if (item.getActionName().equalsIgnoreCase("delete")) {
            // Delete uses no assignments; only the table and item conditions scope it.
            sb.append(" from ");
            sb.append(dialect.openQuote());
            sb.append(mapping.getTableName());
            sb.append(dialect.closeQuote());

            appendWhereCondition(mapping, params, dialect, sb, fieldMapping, condition);

        } else if (item.getActionName().equalsIgnoreCase("insert")) {
            sb.append(" into ");
            sb.append(dialect.openQuote());
            sb.append(mapping.getTableName());
            sb.append(dialect.closeQuote());
            sb.append(" (");
            // Columns and placeholders come from two passes over one list, so the nth placeholder
            // lines up with the nth column; each expression's operator is ignored here.
            for (Expression expression : assignExpressions) {
                String tableFieldName = fieldMapping.getFiledNameOfTable(expression.getField().getName());
                sb.append(dialect.openQuote());
                sb.append(tableFieldName);
                sb.append(dialect.closeQuote());
                sb.append(",");
            }
            sb.setLength(sb.length() - 1);

            sb.append(") ").append("values (");

            for (Expression expression : assignExpressions) {
                String tableFieldName = fieldMapping.getFiledNameOfTable(expression.getField().getName());
                // Both the placeholder and the SQLParameter read params.size() before the add, so
                // they share one name.
                sb.append(dialect.quoteParameter(tableFieldName + params.size()));
                params.add(new SQLParameter(tableFieldName + params.size(), expression.getFinalParameter()));
                sb.append(",");
            }
            sb.setLength(sb.length() - 1);

            sb.append(")");
        }

        return sb.toString();
    }

    /**
     * The table condition opens the where clause: a MultiCondition renders itself when it has any
     * condition, else a non-empty plain Condition is used. Item terms then form the whole clause
     * or are wrapped as and ( ... ), so an item-level or cannot widen the table's restriction.
     */
    private void appendWhereCondition(Mapping mapping, List<SQLParameter> params, Dialect dialect, StringBuilder sb, FieldMapping fieldMapping, Condition condition) {
        // 如果表中设置了条件
        boolean haveCondition = false;

        if (mapping.getTableCondition() != null && mapping.getTableCondition() instanceof MultiCondition) {
            MultiCondition multiCondition = (MultiCondition) mapping.getTableCondition();
            if (multiCondition.haveCondition()) {
                sb.append(" where ");
                multiCondition.appendCondition(params, dialect, sb, fieldMapping);
                haveCondition = true;
            }
        } else if (mapping.getTableCondition() != null && !mapping.getTableCondition().getConditionExpressions().isEmpty()) {
            sb.append(" where ");
            appendCondition(params, dialect, sb, fieldMapping, mapping.getTableCondition());
            haveCondition = true;
        }

        if (condition != null && !condition.getConditionExpressions().isEmpty()) {
            if (haveCondition) {
                sb.append(" and (");
                appendCondition(params, dialect, sb, fieldMapping, condition);
                sb.append(" )");
            } else {
                sb.append(" where ");
                appendCondition(params, dialect, sb, fieldMapping, condition);
            }
        }
    }

    /**
     * The operator follows every term and its length is then cut off the end, so terms on a and b
     * joined by or end as a, or, b with no trailing or. Spacing comes from
     * appendConditionExpression. Callers pass only non-empty conditions, as with no terms the cut
     * would remove earlier text.
     */
    private void appendCondition(List<SQLParameter> params, Dialect dialect, StringBuilder sb, FieldMapping fieldMapping, Condition mapping) {
        String operator = mapping.getOperator();
        if (mapping.getOperator() == null) {
            operator = "and";
        } else {
            checkOperator(operator, LOGICAL_OPERATORS);
        }

        for (ConditionExpression expression : mapping.getConditionExpressions()) {
            appendConditionExpression(params, dialect, sb, fieldMapping, expression);
            sb.append(operator);
        }
        sb.setLength(sb.length() - operator.length());
    }

    /**
     * Writes a space and the quoted column; with an operator, the checked operator as given right
     * after the closing quote, a placeholder and a parameter holding the final value; then a
     * space. With no operator only the column is written, as select column lists need.
     */
    private void appendConditionExpression(List<SQLParameter> params, Dialect dialect, StringBuilder sb, FieldMapping fieldMapping, Expression mapping) {
        String tableFieldName = fieldMapping.getFiledNameOfTable(mapping.getField().getName());
        sb.append(" ");
        sb.append(dialect.openQuote());
        sb.append(tableFieldName);
        sb.append(dialect.closeQuote());
        if (mapping.getOperator() != null && mapping.getOperator().length() > 0) {
            sb.append(checkOperator(mapping.getOperator(), COMPARISON_OPERATORS));
            sb.append(dialect.quoteParameter(tableFieldName + params.size()));
            params.add(new SQLParameter(tableFieldName + params.size(), mapping.getFinalParameter()));
        }
        sb.append(" ");
    }


}
