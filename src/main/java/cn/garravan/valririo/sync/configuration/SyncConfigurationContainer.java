/*
 * Holds process-wide sync settings in one eagerly created singleton: the SQL dialect, exception
 * logger, parameter converter and SQL executor, which stay null until their setters run, plus the
 * table mappings and the generic consumers. Setters return the instance so configuration calls can
 * be chained. A separate registry maps upper-cased entity names to lists of entity consumers.
 * Register, unregister and lookup all lock on that registry, and checkConsumeEntity works from a
 * snapshot of it to ask each consumer in turn whether it takes an item.
 */
package cn.garravan.valririo.sync.configuration;

import cn.garravan.valririo.sync.ExceptionLogger;
import cn.garravan.valririo.sync.SyncDefinitionItem;
import cn.garravan.valririo.sync.mapping.Mapping;
import cn.garravan.valririo.sync.sqlbuilder.Dialect;
import cn.garravan.valririo.sync.subscription.Consumer;
import cn.garravan.valririo.sync.subscription.SQLExecutor;
import cn.garravan.valririo.sync.subscription.SyncEntityConsumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 单点同步配置容器
 */
public class SyncConfigurationContainer {

    private static SyncConfigurationContainer ourInstance = new SyncConfigurationContainer();
    /**
     * Static, so one consumer registry is shared by the whole process. Every method that reads or
     * changes it synchronizes on this map.
     */
    private static HashMap<String, ArrayList<SyncEntityConsumer>> entityConsumerMap = new HashMap<String, ArrayList<SyncEntityConsumer>>();


    public static SyncConfigurationContainer getInstance() {
        return ourInstance;
    }

    private SyncConfigurationContainer() {
    }

    private Dialect dialect;
    private ExceptionLogger exceptionLogger;
    private ParameterConverter parameterConverter;
    private SQLExecutor sqlExecutor;

    public Dialect getDialect() {
        return dialect;
    }

    public SyncConfigurationContainer setDialect(Dialect dialect) {
        this.dialect = dialect;
        return this;
    }

    private MappingCollection mappingCollection;
    private List<Consumer> consumers = new ArrayList<>();

    {
        // Built in an instance initializer, so the singleton's mapping collection is never null;
        // add and get simply delegate to it.
        mappingCollection = new MappingCollection();
    }

    public SyncConfigurationContainer add(Mapping item) {
        mappingCollection.add(item);
        return this;
    }

    public List<Mapping> get(String key) {
        return mappingCollection.get(key);
    }

    public SQLExecutor getSqlExecutor() {
        return sqlExecutor;
    }

    public SyncConfigurationContainer setSqlExecutor(SQLExecutor sqlExecutor) {
        this.sqlExecutor = sqlExecutor;
        return this;
    }

    public ExceptionLogger getExceptionLogger() {
        return exceptionLogger;
    }

    public SyncConfigurationContainer setExceptionLogger(ExceptionLogger exceptionLogger) {
        this.exceptionLogger = exceptionLogger;
        return this;
    }

    public SyncConfigurationContainer addConsumer(Consumer consumer) {
        consumers.add(consumer);
        return this;
    }

    public List<Consumer> getConsumers() {
        return consumers;
    }

    public MappingCollection getMappingCollection() {
        return mappingCollection;
    }

    public ParameterConverter getParameterConverter() {
        return parameterConverter;
    }

    public SyncConfigurationContainer setParameterConverter(ParameterConverter converter) {
        this.parameterConverter = converter;
        return this;
    }

    /**
     * Upper-cases the name so registration and lookup ignore case, and a null name throws
     * NullPointerException. A consumer already in the list by identity (==) is not added again. A
     * name seen for the first time gets a new list.
     */
    public void registerEntityConsumer(String entityName, SyncEntityConsumer consumer) {
        entityName = entityName.toUpperCase();
        synchronized (entityConsumerMap) {
            ArrayList<SyncEntityConsumer> consumers = entityConsumerMap.get(entityName);
            boolean exist = false;
            if (consumers != null) {
                for (SyncEntityConsumer consumer1 : consumers) {
                    if (consumer1 == consumer) {
                        exist = true;
                        break;
                    }
                }
            } else {
                consumers = new ArrayList<SyncEntityConsumer>();
                entityConsumerMap.put(entityName, consumers);
            }

            if (!exist) {
                consumers.add(consumer);
            }
        }
    }

    /**
     * Returns false when the name has no list. Otherwise ArrayList.remove drops the first element
     * equal to the consumer and reports whether one was found. An emptied list stays in the map,
     * and getEntityConsumer treats it like no list.
     */
    public boolean unregisterEntityConsumer(String entityName, SyncEntityConsumer consumer) {
        entityName = entityName.toUpperCase();
        synchronized (entityConsumerMap) {
            ArrayList<SyncEntityConsumer> consumers = entityConsumerMap.get(entityName);
            if (consumers != null) {
                return consumers.remove(consumer);
            }
        }

        return false;
    }

    /**
     * Copies the list into a new array while holding the lock, so callers iterate a snapshot that
     * later registrations do not affect. Returns null, not an empty array, when nothing is
     * registered.
     */
    public SyncEntityConsumer[] getEntityConsumer(String entityName) {
        entityName = entityName.toUpperCase();
        SyncEntityConsumer consumers[] = null;
        synchronized (entityConsumerMap) {
            ArrayList<SyncEntityConsumer> consumerList = entityConsumerMap.get(entityName);
            if (consumerList != null && consumerList.size() > 0) {
                consumers = new SyncEntityConsumer[consumerList.size()];
                consumerList.toArray(consumers);
            }
        }

        return consumers;
    }

    /**
     * True as soon as one consumer's checkConsume accepts the item, and later consumers are not
     * asked. False when no consumer is registered for the item's entity name.
     */
    public boolean checkConsumeEntity(SyncDefinitionItem item) {
        boolean consumed = false;
        SyncEntityConsumer consumers[] = getEntityConsumer(item.getEntityName());
        if (consumers != null) {
            for (SyncEntityConsumer consumer : consumers) {
                if (consumer.checkConsume(item)) {
                    consumed = true;
                    break;
                }
            }
        }
        return consumed;
    }


}
