/*
 * Contract for anything that takes a whole sync definition and records what it produced into the
 * given ConsumptionResult; SQLPersistence is one such consumer.
 */
package cn.garravan.valririo.sync.subscription;

import cn.garravan.valririo.sync.ConsumptionResult;
import cn.garravan.valririo.sync.SyncDefinition;

public interface Consumer {

    String EXCEPTION_ON_SYNC_DEFINITION_ITEM = "EXCEPTION_ON_SYNC_DEFINITION_ITEM";

    /**
     * 消费完之后，将消费结果做封装，返回消费结果
     * 当定义项执行结果不为null时，记录到最后的执行报告中
     *
     * @param definition 需要被执行的同步定义
     */
    void consume(SyncDefinition definition, ConsumptionResult result);

}
