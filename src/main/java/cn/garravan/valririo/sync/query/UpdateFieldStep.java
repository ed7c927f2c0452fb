/*
 * Collects update assignments in call order, each as an "=" expression of field and value, and
 * hands off to a ConditionStep for the where part.
 */
package cn.garravan.valririo.sync.query;

import cn.garravan.valririo.sync.entity.Entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 更新步骤 - 字段
 *
 */
public class UpdateFieldStep<T extends Entity> extends QueryStep<T> {
	private List<Expression> expressions = new ArrayList<Expression>();

	public UpdateFieldStep<T> field(Field field, Object value) {
		Expression expression = Expression.expression(field, "=", value);
		expressions.add(expression);
		return this;
	}

	public UpdateFieldStep<T> field(Field field, Expression expressionValue) {
		Expression expression = Expression.expression(field, "=", expressionValue);
		expressions.add(expression);
		return this;
	}

	/**
	 * Links the new condition step back to this one and seeds it with the first condition through
	 * and.
	 */
	public ConditionStep<T> where(ConditionExpression conditionExpression) {
		ConditionStep<T> step = new ConditionStep<T>();
		step.setPrev(this);
		step.and(conditionExpression);
		return step;
	}

	public List<Expression> getExpressions() {
		return expressions;
	}

}
