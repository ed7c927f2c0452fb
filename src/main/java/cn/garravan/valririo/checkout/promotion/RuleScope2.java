/*
 * Describes one scope entry of a rule: an entity type, an entity key and an include type, exposed
 * through getters only.
 */
package cn.garravan.valririo.checkout.promotion;

public class RuleScope2 {
    /**
     * <p>实体类型</p>
     */
    private java.lang.String entityType;

    /**
     * <p>实体代码</p>
     */
    private long entityKey;

    /**
     * <p>包含类型</p>
     */
    private int includeType;

    public String getEntityType() {
        return entityType;
    }

    public long getEntityKey() {
        return entityKey;
    }

    public int getIncludeType() {
        return includeType;
    }
}
