package cn.valririo.www.db;

import android.database.Cursor;

import cn.garravan.valririo.sync.ExceptionLogger;
import cn.garravan.valririo.sync.SyncDefinition;
import cn.garravan.valririo.sync.SyncDefinitionItem;
import cn.garravan.valririo.sync.configuration.MappingRegistrar;
import cn.garravan.valririo.sync.configuration.ParameterConverter;
import cn.garravan.valririo.sync.configuration.SyncConfigurationContainer;
import cn.garravan.valririo.sync.entity.Entity;
import cn.garravan.valririo.sync.query.RowResult;
import cn.garravan.valririo.sync.sqlbuilder.SQLiteDialect;
import cn.garravan.valririo.sync.subscription.SQLExecutor;
import cn.garravan.valririo.sync.subscription.SQLParameter;
import cn.garravan.valririo.sync.subscription.SQLPersistence;
import cn.valririo.www.http.SyncEntityManager;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.queue.SyncQueueNumberRecord;
import cn.valririo.www.queue.SyncSystemBroadcast;

import java.util.ArrayList;
import java.util.List;

/**
 * 同步会话：把同步配置容器接到本地数据库上（方言、SQL执行、异常记录、参数转换、持久化消费者），
 * 并由 MappingRegistrar 为每个同步实体登记它的本地表。
 */
public class SessionHelper implements SQLExecutor, ExceptionLogger {

    /**
     * Registers the table mappings for the sync, queue-number and allocation entity classes and
     * for the two queue record classes in one call. This happens after the dialect, executor,
     * logger, converter and consumer are set on the container.
     */
    public void init() {
        SyncConfigurationContainer container = SyncConfigurationContainer.getInstance();
        container.setDialect(new SQLiteDialect())
                .setSqlExecutor(this)
                .setExceptionLogger(this)
                .setParameterConverter(new ParameterConverter())
                .addConsumer(new SQLPersistence());

        List<Class<? extends Entity>> entityClasses = new ArrayList<>();
        entityClasses.addAll(SyncEntityManager.getAllSyncEntityClasses());
        entityClasses.addAll(SyncEntityManager.getQueueNumberEntityClasses());
        entityClasses.addAll(SyncEntityManager.getAllocationEntityClasses());
        entityClasses.add(SyncQueueNumberRecord.class);
        entityClasses.add(SyncSystemBroadcast.class);

        MappingRegistrar.register(entityClasses);
    }

    /**
     * 命名参数按首次出现的顺序编号，所以按参数列表的顺序绑定
     */
    @Override
    public void executeSQL(String sql, List<SQLParameter> params) {
        // Values are passed as the objects they are. This differs from query, which must turn them
        // into strings.
        Object[] args = new Object[params.size()];
        for (int i = 0; i < args.length; i++) {
            args[i] = params.get(i).getValue();
        }
        DatabaseHelper.getDatabase().execSQL(sql, args);
    }

    @Override
    public List<RowResult> query(String sql, List<SQLParameter> params) {
        // rawQuery takes only String arguments, so each value goes through toString. A null value
        // stays null.
        String[] args = new String[params.size()];
        for (int i = 0; i < args.length; i++) {
            Object value = params.get(i).getValue();
            args[i] = value == null ? null : value.toString();
        }

        List<RowResult> rowResults = new ArrayList<>();
        // Every column is read with getString, so numbers come back as text and SQL NULL comes
        // back as null.
        Cursor cursor = DatabaseHelper.getDatabase().rawQuery(sql, args);
        // A null cursor gives an empty list, not null.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                RowResult rowResult = new RowResult();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    rowResult.getValues().add(cursor.getString(i));
                }
                rowResults.add(rowResult);
            }
            cursor.close();
        }
        return rowResults;
    }

    @Override
    public void logError(Exception e) {
        AppLog.printException(e);
    }

    @Override
    public void logError(SyncDefinition definition, SyncDefinitionItem item, Exception e) {
        // The one-line summary prints before the stack trace, so the failing action and entity are
        // found first in the log.
        AppLog.printAlways("sync " + item.getActionName() + " " + item.getEntityName() + " failed: " + e);
        AppLog.printException(e);
    }
}
