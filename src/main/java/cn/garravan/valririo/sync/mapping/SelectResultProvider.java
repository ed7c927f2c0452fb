package cn.garravan.valririo.sync.mapping;

import cn.garravan.valririo.sync.SyncDefinitionItem;
import cn.garravan.valririo.sync.query.Condition;
import cn.garravan.valririo.sync.query.Expression;
import cn.garravan.valririo.sync.query.SelectResult;

import java.util.List;

/**
 * 用于通过 select 语句来检索数据的结果提供者
 *
 */
public interface SelectResultProvider {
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
     * @throws IllegalAccessException
     * @throws NoSuchFieldException
     */
    public void fillSelectResult(SelectResult selectResult, SyncDefinitionItem syncDefinitionItem, Mapping mapping, List<Expression> expressions,
            Condition condition) throws IllegalAccessException, NoSuchFieldException;
}
