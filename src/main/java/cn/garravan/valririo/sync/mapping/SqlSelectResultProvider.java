/*
 * Fills a SelectResult by running SQL that a subclass builds from the select expressions,
 * optionally paged with a MySQL-style limit clause. The query goes through the shared SQL executor
 * from SyncConfigurationContainer.
 */
package cn.garravan.valririo.sync.mapping;

import cn.garravan.valririo.sync.SyncDefinitionItem;
import cn.garravan.valririo.sync.configuration.SyncConfigurationContainer;
import cn.garravan.valririo.sync.query.Condition;
import cn.garravan.valririo.sync.query.Expression;
import cn.garravan.valririo.sync.query.RowResult;
import cn.garravan.valririo.sync.query.SelectResult;

import java.util.Collections;
import java.util.List;

/**
 * select 语句的结果提供者
 */
public abstract class SqlSelectResultProvider implements SelectResultProvider {

	/**
	 * 填充数据
	 * 
	 * @param selectResult
	 *            返回结果
	 * @param syncDefinitionItem
	 *            同步配置项
	 * @param mapping
	 *            实体对象，表，字段关系映射
	 * @param expressions
	 *            典型的select every_field from table.
	 * @param condition
	 *            触发器条件
	 */
	@Override
	public void fillSelectResult(SelectResult selectResult, SyncDefinitionItem syncDefinitionItem, Mapping mapping, List<Expression> expressions,
			Condition condition) {
		String sql = buildSelectSql(expressions);
		// 如果分段读取，每次根据游标自动更改sql
		if (syncDefinitionItem.getLimitSize() != null && syncDefinitionItem.getLimitSize() > 0) {
			Integer limitStart = syncDefinitionItem.getLimitStart();
			// A null start counts as 0, and with start 200 and size 100 the suffix is " limit
			// 200,100". A null or non-positive size leaves the SQL unpaged.
			sql = sql + " limit " + (limitStart == null ? 0 : limitStart) + "," + syncDefinitionItem.getLimitSize();
		}

		for (Expression expression : expressions) {
			selectResult.getFields().add(expression.getField());
		}

		// The query passes an empty parameter list, so the built SQL must carry any values inline.
		List<RowResult> rowResults = SyncConfigurationContainer.getInstance().getSqlExecutor().query(sql, Collections.emptyList());

		while (true) {
			if (selectResult.getRowResults().size() != rowResults.size()) {
				selectResult.getRowResults().add(new RowResult());
			} else {
				break;
			}
		}

		// Row i of the query output is appended to row i of the result, with the column values in
		// the order the query returned them.
		for (int i = 0; i < selectResult.getRowResults().size(); i++) {
			selectResult.getRowResults().get(i).getValues().addAll(rowResults.get(i).getValues());
		}
	}

	protected abstract String buildSelectSql(List<Expression> expressions);
}
