package cn.garravan.valririo.sync.query;

/**
 * 在使用时才求值的参数，表达式持久化时不做序列化
 */
public interface ParameterFunction {

	/**
	 * Called each time the value is used, so it may return a different value on each call.
	 */
	Object getParameter();
}
