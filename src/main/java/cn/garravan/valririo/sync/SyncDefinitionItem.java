package cn.garravan.valririo.sync;

import cn.garravan.valririo.sync.query.Condition;
import cn.garravan.valririo.sync.query.DynamicCondition;
import cn.garravan.valririo.sync.query.Expression;

import java.util.Date;
import java.util.List;

/**
 * 同步定义项：对一个实体的一个动作（select、insert、update、delete），
 * 带赋值表达式、条件以及分段读取的起点和条数。
 */
public class SyncDefinitionItem {

    /**
     * 在同步定义中的序号，从1开始
     */
    private int id;

    private String actionName;

    private String entityName;

    /**
     * There is no initial list, so this stays null until set.
     */
    private List<Expression> assignExpressions;

    private Condition condition;

    /**
     * condition and dynamicCondition are separate fields, and each reads null until set.
     */
    private DynamicCondition dynamicCondition;

    private Date createdDateTime;

    /**
     * 分段读取的起点，为null时从0开始
     */
    private Integer limitStart;

    /**
     * 分段读取的条数，为null或不大于0时不分段
     */
    private Integer limitSize;

    /**
     * Counts from 1 and is the value carried back as SyncDefinitionItemExecuteResult.itemId.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public List<Expression> getAssignExpressions() {
        return assignExpressions;
    }

    public void setAssignExpressions(List<Expression> assignExpressions) {
        this.assignExpressions = assignExpressions;
    }

    public Condition getCondition() {
        return condition;
    }

    public void setCondition(Condition condition) {
        this.condition = condition;
    }

    public DynamicCondition getDynamicCondition() {
        return dynamicCondition;
    }

    public void setDynamicCondition(DynamicCondition dynamicCondition) {
        this.dynamicCondition = dynamicCondition;
    }

    public Date getCreatedDateTime() {
        return createdDateTime;
    }

    public void setCreatedDateTime(Date createdDateTime) {
        this.createdDateTime = createdDateTime;
    }

    public Integer getLimitStart() {
        return limitStart;
    }

    public void setLimitStart(Integer limitStart) {
        this.limitStart = limitStart;
    }

    /**
     * For example, limitStart 200 with limitSize 100 reads 100 rows beginning at row 200.
     */
    public Integer getLimitSize() {
        return limitSize;
    }

    public void setLimitSize(Integer limitSize) {
        this.limitSize = limitSize;
    }
}
