package cn.garravan.valririo.sync.entity;

/**
 * 同步实体，对应本地表 cashIncomeExpenseStyle
 */
public class SyncIncomeExpensesType extends Entity {

    /**
     * There are no accessors, and datetime is kept as a string.
     */
    private int userId;
    private long uid;
    private int enable;
    private String datetime;
    private String content;
}
