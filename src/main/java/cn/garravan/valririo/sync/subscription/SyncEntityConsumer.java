package cn.garravan.valririo.sync.subscription;

import cn.garravan.valririo.sync.SyncDefinitionItem;

/**
 * 按实体名称登记的消费者，可以自行处理某个同步定义项
 */
public interface SyncEntityConsumer {

    /**
     * @return true 表示该定义项已由此消费者处理，不再按表映射持久化
     */
    boolean checkConsume(SyncDefinitionItem item);
}
