package cn.garravan.valririo.sync.query;

import cn.garravan.valririo.sync.entity.Entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 插入步骤 - 字段
 *
 */
public class InsertFieldStep<T extends Entity> extends QueryStep<T> {
	private List<Expression> expressions = new ArrayList<Expression>();

	/**
	 * Each call adds a field = value expression in call order; the same field twice adds two
	 * expressions.
	 */
	public InsertFieldStep<T> field(Field field, Object value) {
		Expression expression = Expression.expression(field, "=", value);
		expressions.add(expression);
		return this;
	}

	public List<Expression> getExpressions() {
		return expressions;
	}
}
