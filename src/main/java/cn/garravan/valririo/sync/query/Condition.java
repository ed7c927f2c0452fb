package cn.garravan.valririo.sync.query;

import java.util.ArrayList;
import java.util.List;

/**
 * 条件：一组条件表达式，用同一个逻辑操作符（and 或 or）连接
 *
 */
public class Condition {

	/**
	 * 逻辑操作符，为null时按 and 处理
	 */
	private String operator;

	/**
	 * Expressions keep the order they were added in; an empty list has nothing to join.
	 */
	private List<ConditionExpression> conditionExpressions = new ArrayList<>();

	/**
	 * The operator is shared by every expression of the condition, so the last and/or call
	 * decides how all of them are joined.
	 */
	public Condition and(ConditionExpression conditionExpression) {
		this.operator = "and";
		conditionExpressions.add(conditionExpression);
		return this;
	}

	/**
	 * Like and, this replaces the operator for every expression added so far, e.g. and(a).or(b)
	 * joins a or b.
	 */
	public Condition or(ConditionExpression conditionExpression) {
		this.operator = "or";
		conditionExpressions.add(conditionExpression);
		return this;
	}

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public List<ConditionExpression> getConditionExpressions() {
		return conditionExpressions;
	}
}
