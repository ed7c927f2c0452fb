/*
 * Static entry points for building sync queries. Each method creates an ActionStep that records
 * the action name and the entity class's simple name, then returns a new follow-up step whose prev
 * link is that ActionStep. Callers extend the chain from there.
 * SyncService.buildSyncDefinitionItem later walks the chain backwards through getPrev to collect
 * the action, condition and expressions.
 */
package cn.garravan.valririo.sync;

import cn.garravan.valririo.sync.entity.Entity;
import cn.garravan.valririo.sync.query.ActionStep;
import cn.garravan.valririo.sync.query.DeleteWhereStep;
import cn.garravan.valririo.sync.query.DynamicCondition;
import cn.garravan.valririo.sync.query.InsertFieldStep;
import cn.garravan.valririo.sync.query.SelectFieldStep;
import cn.garravan.valririo.sync.query.UpdateFieldStep;

public class SyncDSL {

    // Delete
    public static <T extends Entity> DeleteWhereStep<T> delete(Class<T> entityClass) {

        ActionStep<T> actionStep = new ActionStep<T>();
        actionStep.setActionName("delete");
        // Only the simple name is kept, so entity classes with the same simple name in different
        // packages yield the same entity name.
        actionStep.setEntityName(entityClass.getSimpleName());

        DeleteWhereStep<T> deleteWhereStep = new DeleteWhereStep<T>();
        deleteWhereStep.setPrev(actionStep);

        return deleteWhereStep;
    }

    // Update
    public static <T extends Entity> UpdateFieldStep<T> update(Class<T> entityClass) {

        ActionStep<T> actionStep = new ActionStep<T>();
        actionStep.setActionName("update");
        actionStep.setEntityName(entityClass.getSimpleName());

        UpdateFieldStep<T> actionWhere = new UpdateFieldStep<T>();
        actionWhere.setPrev(actionStep);

        return actionWhere;
    }

    public static <T extends Entity> InsertFieldStep<T> insert(Class<T> entityClass) {

        ActionStep<T> actionStep = new ActionStep<T>();
        actionStep.setActionName("insert");
        actionStep.setEntityName(entityClass.getSimpleName());

        InsertFieldStep<T> actionField = new InsertFieldStep<T>();
        actionField.setPrev(actionStep);

        return actionField;
    }

    public static <T extends Entity> SelectFieldStep<T> select(Class<T> entityClass) {
        // Same as the two-argument overload with no dynamic condition, so the ActionStep stores
        // null.
        return select(entityClass, null);
    }

    public static <T extends Entity> SelectFieldStep<T> select(Class<T> entityClass, DynamicCondition dynamicCondition) {

        ActionStep<T> actionStep = new ActionStep<T>();
        actionStep.setActionName("select");
        actionStep.setEntityName(entityClass.getSimpleName());
        // Only select records a dynamic condition. It travels on the ActionStep and is copied into
        // the SyncDefinitionItem.
        actionStep.setDynamicCondition(dynamicCondition);

        SelectFieldStep<T> actionField = new SelectFieldStep<T>();
        actionField.setPrev(actionStep);

        return actionField;
    }
}
