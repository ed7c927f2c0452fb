package cn.garravan.valririo.sync.sqlbuilder;

/**
 * SQLite：标识符用反引号，命名参数写作 :name。
 * SQLite 按命名参数首次出现的顺序编号，所以参数值可以按 SQLParameter 列表的顺序绑定。
 */
public class SQLiteDialect implements Dialect {

    @Override
    public String openQuote() {
        return "`";
    }

    @Override
    public String closeQuote() {
        return "`";
    }

    @Override
    public String quoteParameter(String parameterName) {
        // e.g. uid becomes :uid; in SQLite the same name used twice binds a single value.
        return ":" + parameterName;
    }
}
