package cn.garravan.valririo.sync.subscription;

/**
 * sql 中的命名参数及其值；参数名称在一条语句中唯一，并按在语句中出现的顺序排列
 */
public class SQLParameter {

    private String name;

    /**
     * The value is kept as any Object, null included; nothing is converted here.
     */
    private Object value;

    public SQLParameter(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }
}
