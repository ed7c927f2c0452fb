package cn.garravan.valririo.sync.query;

import cn.garravan.valririo.sync.entity.Entity;

/**
 * 查询步骤：每一步通过 prev 指向前一步，链头是 ActionStep
 *
 */
public abstract class QueryStep<T extends Entity> {

	/**
	 * Null for the chain head; later steps point back to the step they were built from.
	 */
	private QueryStep<T> prev;

	public QueryStep<T> getPrev() {
		return prev;
	}

	public void setPrev(QueryStep<T> prev) {
		this.prev = prev;
	}
}
