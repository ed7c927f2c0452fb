package cn.garravan.valririo.sync.subscription;

import cn.garravan.valririo.sync.query.RowResult;

import java.util.List;

/**
 * Executes SQL text with named parameters; statements come with their parameter list built
 * alongside.
 */
public interface SQLExecutor {

    /**
     * 执行sql语句
     * @param sql       待执行的sql
     * @param params    sql中参数对应的值
     */
    void executeSQL(String sql, List<SQLParameter> params);

    /**
     * 执行select语句，返回结果
     */
    List<RowResult> query(String sql, List<SQLParameter> params);

}
