/*
 * Collects select expressions in call order, with an "=" operator when a value is given and none
 * for a bare column. It then starts the condition step.
 */
package cn.garravan.valririo.sync.query;

import cn.garravan.valririo.sync.entity.Entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询步骤 - 字段
 *
 */
public class SelectFieldStep<T extends Entity> extends QueryStep<T> {
	private List<Expression> expressions = new ArrayList<Expression>();

	public SelectFieldStep<T> field(Field field, Object value) {
		Expression expression = Expression.expression(field, "=", value);
		expressions.add(expression);
		return this;
	}

	public SelectFieldStep<T> field(Field field) {
		Expression expression = Expression.expression(field);
		expressions.add(expression);
		return this;
	}

	public SelectFieldStep<T> field(Field field, Expression expressionValue) {
		Expression expression = Expression.expression(field, "=", expressionValue);
		expressions.add(expression);
		return this;
	}

	/**
	 * The new ConditionStep points back to this step through setPrev and starts with the given
	 * condition joined by and.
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
