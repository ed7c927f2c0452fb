package cn.garravan.valririo.sync.query;

import cn.garravan.valririo.sync.entity.Entity;

/**
 * 查询步骤 - 条件
 *
 */
public class ConditionStep<T extends Entity> extends QueryStep<T> {
	/**
	 * Each step owns one Condition. Calls to and/or add to it in call order and return this for
	 * chaining.
	 */
	private Condition condition = new Condition();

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
	public ConditionStep<T> and(ConditionExpression conditionExpression) {
		condition.and(conditionExpression);
		return this;
	}

	/**
	 * 添加条件表达式，以 ConditionExpression 方式获取字段参数。
	 * 
	 * <pre>
	 * <code>or('username':'tom')
	 *         .or(  
	 *         	   and('id':1 or 'id':1 ).or(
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
	 * where username = 'tom' or (id = 1 or id = 1) or ((id = 1 or id = 1 or id = 1))
	 * </pre>
	 * 
	 * @param conditionExpression
	 * @return
	 */
	public ConditionStep<T> or(ConditionExpression conditionExpression) {
		condition.or(conditionExpression);
		return this;
	}

	public Condition getCondition() {
		return condition;
	}
}
