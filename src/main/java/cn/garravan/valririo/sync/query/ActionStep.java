package cn.garravan.valririo.sync.query;

import cn.garravan.valririo.sync.entity.Entity;

/**
 * 查询步骤 - 动作（链头）：动作名称、实体名称和动态条件
 *
 */
public class ActionStep<T extends Entity> extends QueryStep<T> {

	/**
	 * As the chain head, this step is where later steps, walking prev, find the action and entity
	 * names.
	 */
	private String actionName;

	private String entityName;

	/**
	 * May stay null, in which case no condition is added.
	 */
	private DynamicCondition dynamicCondition;

	public String getActionName() {
		return actionName;
	}

	public void setActionName(String actionName) {
		this.actionName = actionName;
	}

	public String getEntityName() {
		return entityName;
	}

	public void setEntityName(String entityName) {
		this.entityName = entityName;
	}

	public DynamicCondition getDynamicCondition() {
		return dynamicCondition;
	}

	public void setDynamicCondition(DynamicCondition dynamicCondition) {
		this.dynamicCondition = dynamicCondition;
	}
}
