package cn.garravan.valririo.sync.entity;

/**
 * 同步实体，对应本地表 recommendationrule
 */
public class SyncRecommenDationRule extends Entity {

    private int userId;
    /**
     * Primitive long; an entity built without it carries uid 0.
     */
    private long uid;
    private String name;
}
