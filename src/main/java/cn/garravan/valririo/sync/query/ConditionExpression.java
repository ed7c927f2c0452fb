package cn.garravan.valririo.sync.query;

/**
 * 条件表达式：字段、比较操作符和参数，例如 uid = 1
 */
public class ConditionExpression extends Expression {
}
