package cn.garravan.valririo.sync.query;

/**
 * 动态条件：随 select 同步定义项一起发送，由云端在执行时求值；为null时不附加条件
 */
public class DynamicCondition {
}
