package cn.garravan.valririo.sync.query;

import cn.garravan.valririo.sync.entity.Entity;

/**
 * 删除步骤 - 条件
 *
 */
public class DeleteWhereStep<T extends Entity> extends QueryStep<T> {

	/**
	 * Starts a new ConditionStep linked back to this one; the first expression is added with and.
	 */
	public ConditionStep<T> where(ConditionExpression conditionExpression) {
		ConditionStep<T> step = new ConditionStep<T>();
		step.setPrev(this);
		step.and(conditionExpression);
		return step;
	}
}
