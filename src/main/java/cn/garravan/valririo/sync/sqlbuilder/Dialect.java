package cn.garravan.valririo.sync.sqlbuilder;

/**
 * sql 方言：标识符的引号和命名参数的写法
 */
public interface Dialect {

    /**
     * Identifiers are wrapped in openQuote and closeQuote, e.g. `name` in SQLite.
     */
    String openQuote();

    String closeQuote();

    /**
     * 命名参数在 sql 中的写法，值以同名的 SQLParameter 传给 SQLExecutor
     */
    String quoteParameter(String parameterName);
}
