/*
 * Turns query-step chains into sync definitions, runs a definition through every configured
 * consumer, and writes select results into mapped tables. Definitions are built by walking each
 * step chain back to its ActionStep. Consumption shares one ConsumptionResult across consumers.
 * persistSelectResult uses the dialect, mappings, SQL executor and exception logger held by the
 * SyncConfigurationContainer singleton, issuing one parameterized statement per row and per
 * mapping.
 */
package cn.garravan.valririo.sync;

import cn.garravan.valririo.sync.configuration.SyncConfigurationContainer;
import cn.garravan.valririo.sync.mapping.FieldMapping;
import cn.garravan.valririo.sync.mapping.Mapping;
import cn.garravan.valririo.sync.query.ActionStep;
import cn.garravan.valririo.sync.query.Condition;
import cn.garravan.valririo.sync.query.ConditionStep;
import cn.garravan.valririo.sync.query.DynamicCondition;
import cn.garravan.valririo.sync.query.Field;
import cn.garravan.valririo.sync.query.InsertFieldStep;
import cn.garravan.valririo.sync.query.QueryStep;
import cn.garravan.valririo.sync.query.RowResult;
import cn.garravan.valririo.sync.query.SelectFieldStep;
import cn.garravan.valririo.sync.query.SelectResult;
import cn.garravan.valririo.sync.query.UpdateFieldStep;
import cn.garravan.valririo.sync.sqlbuilder.Dialect;
import cn.garravan.valririo.sync.subscription.Consumer;
import cn.garravan.valririo.sync.subscription.SQLParameter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public class SyncService {

    /**
     * Consumers run in container order. An exception from one propagates at once, so later
     * consumers are skipped and no result is returned.
     */
    public static ConsumptionResult consume(SyncDefinition syncDefinition) {
        ConsumptionResult consumptionResult = new ConsumptionResult();
        for(Consumer consumer : SyncConfigurationContainer.getInstance().getConsumers()){
            consumer.consume(syncDefinition,consumptionResult);
        }
        return consumptionResult;
    }

    public static SyncDefinition buildSyncDefinition(String version, Collection<QueryStep> qss) {

        SyncDefinition syncDefinition = new SyncDefinition();
        syncDefinition.setVersion(version);

        // Ids start at 1 and follow the collection's iteration order.
        int id = 1;
        for (QueryStep queryStep : qss) {
            SyncDefinitionItem syncDefinitionItem = buildSyncDefinitionItem(queryStep);
            syncDefinitionItem.setId(id);
            syncDefinition.getSyncDefinitionItems().add(syncDefinitionItem);
            id++;
        }

        return syncDefinition;
    }

    /**
     * Like consume, but an Exception from one consumer is printed and the loop moves on. Errors
     * that are not Exceptions still propagate.
     */
    public static ConsumptionResult consumeWithoutException(SyncDefinition syncDefinition) {
        ConsumptionResult consumptionResult = new ConsumptionResult();
        for(Consumer consumer : SyncConfigurationContainer.getInstance().getConsumers()){
            try{
                consumer.consume(syncDefinition,consumptionResult);
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        return consumptionResult;

    }

    /**
     * Varargs form of the collection overload above, with identical numbering.
     */
    public static SyncDefinition buildSyncDefinition(String version, QueryStep... qss) {

        SyncDefinition syncDefinition = new SyncDefinition();
        syncDefinition.setVersion(version);

        int id = 1;
        for (QueryStep queryStep : qss) {
            SyncDefinitionItem syncDefinitionItem = buildSyncDefinitionItem(queryStep);
            syncDefinitionItem.setId(id);
            syncDefinition.getSyncDefinitionItems().add(syncDefinitionItem);
            id++;
        }

        return syncDefinition;
    }

    /**
     * Walks from the last step back to the first through getPrev. When a chain holds two steps of
     * the same kind, the one nearer the ActionStep is visited later and overwrites the earlier
     * value. Fields with no matching step stay null. The created time is taken once, before the
     * walk.
     */
    public static SyncDefinitionItem buildSyncDefinitionItem(QueryStep queryStep) {

        Date createdDate = new Date();

        String actionName = null;
        List assignExpressions = null;
        Condition condition = null;
        String entityName = null;
        DynamicCondition dynamicCondition = null;


        while (queryStep != null) {

            if (queryStep instanceof ActionStep<?>) {
                ActionStep<?> actionStep = (ActionStep<?>) queryStep;
                actionName = actionStep.getActionName();
                entityName = actionStep.getEntityName();
                dynamicCondition = actionStep.getDynamicCondition();

            } else if (queryStep instanceof ConditionStep) {
                condition = ((ConditionStep) queryStep).getCondition();

            } else if (queryStep instanceof UpdateFieldStep) {
                assignExpressions = ((UpdateFieldStep<?>) queryStep).getExpressions();

            } else if (queryStep instanceof InsertFieldStep) {
                assignExpressions = ((InsertFieldStep<?>) queryStep).getExpressions();

            } else if (queryStep instanceof SelectFieldStep) {
                assignExpressions = ((SelectFieldStep<?>) queryStep).getExpressions();
            }

            queryStep = queryStep.getPrev();
        }

        SyncDefinitionItem syncDefinitionItem = new SyncDefinitionItem();
        syncDefinitionItem.setActionName(actionName);
        syncDefinitionItem.setAssignExpressions(assignExpressions);
        syncDefinitionItem.setCondition(condition);
        syncDefinitionItem.setCreatedDateTime(createdDate);
        syncDefinitionItem.setEntityName(entityName);
        syncDefinitionItem.setDynamicCondition(dynamicCondition);

        return syncDefinitionItem;
    }

    /**
     * Defaults to "insert" and keeps going past failed rows.
     */
    public static int persistSelectResult(String entityName, SelectResult selectResult) {
        return persistSelectResult(entityName, "insert", selectResult, false);
    }

    /**
     * Returns 0 when there are no rows or no mappings, and -1 on the first failed statement when
     * stopOnError is set. Otherwise it returns 1, even if some rows failed and were only logged.
     * The actionName is placed before " into ", so it must form valid SQL with that phrase.
     */
    public static int persistSelectResult(String entityName, String actionName, SelectResult selectResult, boolean stopOnError) {
        if (selectResult.getRowResults() == null || selectResult.getRowResults().isEmpty()) {
            return 0;
        }

        List<Mapping> mappings = SyncConfigurationContainer.getInstance().get(entityName);
        if (mappings == null || mappings.isEmpty()) {
            return 0;
        }

        Dialect dialect = SyncConfigurationContainer.getInstance().getDialect();
        List<Field> fields = selectResult.getFields();

        for (Mapping mapping : mappings) {

            FieldMapping fieldMapping = mapping.getFieldMapping();
            List<Integer> tmp = new ArrayList<>();

            List<String> fieldNames = new ArrayList<>();
            // Each mapped entity field is matched case-insensitively against the select columns,
            // taking the first match. tmp collects the column indexes in mapping order, and
            // unmatched fields are skipped.
            for (String fieldName : fieldMapping.getFiledNamesOfEntity()) {
                for (int idx = 0; idx < fields.size(); idx++) {
                    if (fieldName.equalsIgnoreCase(fields.get(idx).getName())) {
                        tmp.add(idx);
                        fieldNames.add(fieldMapping.getFiledNameOfTable(fieldName));
                        break;
                    }
                }
            }
            // A mapping that shares no column with the result produces no statement.
            if (tmp.isEmpty()) {
                continue;
            }

            StringBuilder executeStatementsBasic = new StringBuilder();
            executeStatementsBasic.append(actionName);
            executeStatementsBasic.append(" into ");
            executeStatementsBasic.append(dialect.openQuote());
            executeStatementsBasic.append(mapping.getTableName());
            executeStatementsBasic.append(dialect.closeQuote());
            executeStatementsBasic.append(" (");

            for (int idx : tmp) {
                executeStatementsBasic.append(dialect.openQuote());
                executeStatementsBasic.append(fieldMapping.getFiledNameOfTable(fields.get(idx).getName()));
                executeStatementsBasic.append(dialect.closeQuote());
                executeStatementsBasic.append(",");
            }
            // Drops the trailing comma, which is present because tmp is non-empty. Example with
            // matched columns a and b: insert into "T" ("A","B") values ( with the dialect's
            // quotes.
            executeStatementsBasic.setLength(executeStatementsBasic.length() - 1);

            executeStatementsBasic.append(") ");
            executeStatementsBasic.append("values (");

            // Every row gets its own statement and parameter list. Placeholders come from
            // dialect.quoteParameter on the column name, and each value is the row value at the
            // same index as its column.
            for (RowResult rowResult : selectResult.getRowResults()) {

                StringBuilder executeStatements = new StringBuilder();
                executeStatements.append(executeStatementsBasic);
                List<SQLParameter> sqlParameters = new ArrayList<>();
                for (int idx : tmp) {
                    executeStatements.append(dialect.quoteParameter(fields.get(idx).getName()));
                    sqlParameters.add(new SQLParameter(fields.get(idx).getName(), rowResult.getValues().get(idx)));
                    executeStatements.append(",");
                }
                executeStatements.setLength(executeStatements.length() - 1);
                executeStatements.append(")");

                try {
                    // A failure is logged through the container's exception logger. Without
                    // stopOnError, processing continues with the next row.
                    SyncConfigurationContainer.getInstance().getSqlExecutor().executeSQL(executeStatements.toString(), sqlParameters);
                } catch (Exception ex) {
                    SyncConfigurationContainer.getInstance().getExceptionLogger().logError(ex);
                    if (stopOnError) {
                        // Statements already executed for earlier rows or mappings are not undone
                        // here.
                        return -1;
                    }
                }

            }
        }
        return 1;
    }
}
