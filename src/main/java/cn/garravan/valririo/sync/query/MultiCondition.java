/*
 * Builds a tree of WHERE conditions in which each node holds leaf expressions and nested child
 * nodes, each paired with its joining operator. appendCondition renders the tree to SQL text while
 * collecting named parameters. Nesting records a parent link on the child, and add rejects a child
 * whose ancestor chain loops back to itself. A node's leaf expressions are written before its
 * child groups, whatever order they were added in, and the first entry's operator is dropped.
 */
package cn.garravan.valririo.sync.query;

import cn.garravan.valririo.sync.mapping.FieldMapping;
import cn.garravan.valririo.sync.sqlbuilder.Dialect;
import cn.garravan.valririo.sync.subscription.SQLParameter;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 多条件条件表达式，可无限嵌套
 *
 */
public class MultiCondition extends Condition {
	SimpleDateFormat dateFormator = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	/**
	 * Set when this node is added as a child, and read by the loop check.
	 */
	private MultiCondition parentCondition = null;

	// 下属关系 Map
	Map<OperatorWrap, MultiCondition> childrenConditionMap = new LinkedHashMap<>();
	/**
	 * Keys are new OperatorWrap objects with identity equality, so every add makes a new entry,
	 * even with a repeated operator. Iteration follows insertion order.
	 */
	Map<OperatorWrap, Expression> expressionMap = new LinkedHashMap<>();

	private class OperatorWrap {

		private String operator;

		public OperatorWrap(String operator) {
			this.operator = operator;
		}

		public String getOperator() {
			return operator;
		}

	}

	/**
	 * 添加条件表达式，以 ConditionExpression 方式获取字段参数。
	 *
	 * <pre>
	 * <code>and('username':'tom')
	 *         .and(
	 *         	   and('id':1 or 'id':1 ).and(
	 *         		   (new MultiCondition()).or(
	 *                     or('id':1 or 'id':1 or 'id':1)
	 *         		   )
	 *         	   )
	 *         )</code>
	 * </pre>
	 *
	 * 对应sql
	 *
	 * <pre>
	 * where username = 'tom' and (id = 1 or id = 1) and ((id = 1 or id = 1 or id = 1))
	 * </pre>
	 *
	 * @param conditionExpression
	 * @return
	 */
	public MultiCondition add(String operator, ConditionExpression conditionExpression) {
		if (operator == null || "".equals(operator.trim())) {
			return this;
		}

		if (conditionExpression == null) {
			return this;
		}

		this.expressionMap.put(new OperatorWrap(operator), conditionExpression);
		return this;
	}

	@Override
	public MultiCondition or(ConditionExpression conditionExpression) {
		return add("or", conditionExpression);
	}

	@Override
	public MultiCondition and(ConditionExpression conditionExpression) {
		return add("and", conditionExpression);
	}

	/**
	 * 添加嵌套的条件表达式，可以无限深度嵌套
	 *
	 * <pre>
	 * <code>and('username':'tom')
	 *         .and(
	 *         	   and('id':1 or 'id':1 ).and(
	 *         		   (new MultiCondition()).or(
	 *                     or('id':1 or 'id':1 or 'id':1)
	 *         		   )
	 *         	   )
	 *         )</code>
	 * </pre>
	 *
	 * 对应sql
	 *
	 * <pre>
	 * where username = 'tom' and (id = 1 or id = 1) and ((id = 1 or id = 1 or id = 1))
	 * </pre>
	 *
	 * @param condition
	 *            待嵌套的多条件对象
	 * @return this
	 */
	public MultiCondition add(String operator, MultiCondition condition) {
		if (operator == null || "".equals(operator.trim())) {
			return this;
		}

		if (condition == null) {
			return this;
		}

		if (condition.equals(this)) {
			throw new IllegalArgumentException("condition can not be self childrenCondition;");
		}

		// The parent link is set before the check because isParentCondition walks upward from the
		// child.
		condition.setParentCondition(this);

		if (this.isParentCondition(condition)) {
			throw new IllegalArgumentException("parent condition can not also be childrenCondition;");
		}

		this.childrenConditionMap.put(new OperatorWrap(operator), condition);
		return this;
	}

	/**
	 * Climbs from condition's parent through each ancestor and returns true when condition itself
	 * appears, which means a loop. For example, after mc.and(mc1), calling mc1.and(mc) sets mc's
	 * parent to mc1; the walk mc1→mc then reaches mc, and add throws.
	 */
	public boolean isParentCondition(MultiCondition condition) {
		MultiCondition mcondition = condition.getParentCondition();
		if (mcondition == null) {
			return false;
		}

		if (mcondition.equals(condition)) {
			return true;
		}

		while (mcondition.getParentCondition() != null) {
			mcondition = mcondition.getParentCondition();
			if (mcondition.equals(condition)) {
				return true;
			}
		}

		return false;
	}

	public MultiCondition or(MultiCondition condition) {
		return add("or", condition);
	}

	public MultiCondition and(MultiCondition condition) {
		return add("and", condition);
	}

	/**
	 * This returns an empty list because this subclass keeps its conditions in the two maps
	 * instead.
	 */
	@Override
	@Deprecated
	public List<ConditionExpression> getConditionExpressions() {
		return Collections.emptyList();
	}

	public boolean haveCondition() {
		// True when at least one leaf expression or child group exists.
		return !(expressionMap.isEmpty() && childrenConditionMap.isEmpty());
	}

	public void appendCondition(List<SQLParameter> sqlParameters, Dialect dialect, StringBuilder stringBuilder, FieldMapping fieldMapping) {
		// Marks that something has been written, so the first entry gets no leading operator:
		// and(x).or(y) renders as x or y, with the first "and" dropped.
		boolean appendFlag = false;

		for (Map.Entry<OperatorWrap, Expression> e : this.expressionMap.entrySet()) {
			if (appendFlag) {
				stringBuilder.append(" ");
				stringBuilder.append(e.getKey().getOperator());
				stringBuilder.append(" ");
			} else {
				appendFlag = true;
			}

			this.appendConditionExpression(sqlParameters, dialect, stringBuilder, fieldMapping, e.getValue());
		}

		for (Map.Entry<OperatorWrap, MultiCondition> e : this.childrenConditionMap.entrySet()) {
			if (appendFlag) {
				stringBuilder.append(" ");
				stringBuilder.append(e.getKey().getOperator());
				stringBuilder.append(" ");
			} else {
				appendFlag = true;
			}

			// Each child node is wrapped in parentheses and rendered recursively into the same
			// builder and parameter list, so parameter numbering continues across levels.
			stringBuilder.append(" (");
			e.getValue().appendCondition(sqlParameters, dialect, stringBuilder, fieldMapping);
			stringBuilder.append(")");
		}
	}

	private void appendConditionExpression(List<SQLParameter> sqlParameters, Dialect dialect, StringBuilder stringBuilder, FieldMapping fieldMapping, Expression e) {
		Expression conditionExpression = e;
		// Entity field names go through the FieldMapping, which matches them case-insensitively,
		// to get the column that is written inside dialect quotes.
		String fieldNameOfTable = fieldMapping.getFiledNameOfTable(conditionExpression.getField().getName());
		stringBuilder.append(" ");
		stringBuilder.append(dialect.openQuote());
		stringBuilder.append(fieldNameOfTable);
		stringBuilder.append(dialect.closeQuote());
		// An expression with no operator contributes only the quoted column and no parameter.
		if (conditionExpression.getOperator() != null && conditionExpression.getOperator().length() > 0) {
			stringBuilder.append(conditionExpression.getOperator());
			// The parameter name is the column plus the current parameter count, read before the
			// add so the placeholder and the SQLParameter agree. For example, column id with two
			// parameters already collected becomes id2.
			stringBuilder.append(dialect.quoteParameter(fieldNameOfTable + sqlParameters.size()));
			sqlParameters.add(new SQLParameter(fieldNameOfTable + sqlParameters.size(), conditionExpression.getFinalParameter()));
		}
		stringBuilder.append(" ");
	}

	/**
	 * Builds the chain mc→mc1→mc2→mc3. Because and returns this, tmp is mc3, so the last call adds
	 * mc3 to mc2 a second time and passes the loop check.
	 */
	public static void main(String[] args) {
		MultiCondition mc = new MultiCondition();
		MultiCondition mc1 = new MultiCondition();
		MultiCondition mc2 = new MultiCondition();
		MultiCondition mc3 = new MultiCondition();

		mc.and(mc1);
		mc1.and(mc2);
		mc2.and(mc3);

		MultiCondition tmp;
		tmp = mc3.and(new MultiCondition().and(new MultiCondition()).and(new MultiCondition()));

		mc2.and(tmp);
	}

	@Override
	@Deprecated
	public String getOperator() {

		return null;
	}

	@Override
	@Deprecated
	public void setOperator(String operator) {

	}

	public MultiCondition getParentCondition() {
		return parentCondition;
	}

	public void setParentCondition(MultiCondition parentCondition) {
		this.parentCondition = parentCondition;
	}

}
