/*
 * Holds one synchronization setup for an entity class: its name, local and remote tables, field
 * mapping, trigger condition, assignment expressions and the provider that fills select results.
 * The static factories set the entity class and name, and callers then chain the fluent setters.
 * setTableName also overwrites the remote table name, so a different remote name must be set after
 * it.
 */
package cn.garravan.valririo.sync.mapping;

import cn.garravan.valririo.sync.entity.Entity;
import cn.garravan.valririo.sync.query.Condition;
import cn.garravan.valririo.sync.query.Expression;

import java.util.ArrayList;
import java.util.List;

public class Mapping {
	// 对象名称（entityName可以和实体类名称不相同，以便实体类出现多种使用场景时，可以根据entityName来区分是哪一个对象）。如果实体类有多种使用场景，都用实体类名称作为默认的对象名称，那么entityName相同，两种场景中的对象都会去读取（同一套）同步配置。
	private String entityName;
	// 对象类型
	private Class<? extends Entity> entityClass;
	// 表名
	private String tableName;
	// 远程表名
	private String remoteTableName;
	// 字段映射
	private FieldMapping fieldMapping;
	// 触发器条件
	private Condition tableCondition;
	// 赋值表达式
	private List<Expression> assignExpressions = new ArrayList<>();

	/**
	 * Fills SelectResult rows for this mapping. It stays null until setSelectResultProvider is
	 * called.
	 */
	private SelectResultProvider selectResultProvider;

	public static <T extends Entity> Mapping create(Class<T> entityClazz) {
		Mapping mapping = new Mapping();
		// Defaults the entity name to the simple class name, so two mappings of one class share a
		// name unless the second factory is used.
		mapping.setEntityName(entityClazz.getSimpleName());
		mapping.setEntityClass(entityClazz);
		return mapping;
	}

	public static <T extends Entity> Mapping create(Class<T> entityClazz, String entityName) {
		Mapping mapping = new Mapping();
		mapping.setEntityName(entityName);
		mapping.setEntityClass(entityClazz);
		return mapping;
	}

	public String getTableName() {
		return tableName;
	}

	public Mapping setTableName(String tableName) {
		this.tableName = tableName;
		// 默认远程表名和表名一样
		this.remoteTableName = tableName;
		return this;
	}

	public String getEntityName() {
		return entityName;
	}

	public Mapping setEntityName(String entityName) {
		this.entityName = entityName;
		return this;
	}

	public Condition getTableCondition() {
		return tableCondition;
	}

	public Mapping setTableCondition(Condition tableCondition) {
		this.tableCondition = tableCondition;
		return this;
	}

	public FieldMapping getFieldMapping() {
		return fieldMapping;
	}

	public Mapping setFieldMapping(FieldMapping fieldMapping) {
		this.fieldMapping = fieldMapping;
		return this;
	}

	public List<Expression> getAssignExpressions() {
		return assignExpressions;
	}

	/**
	 * Replaces the list outright, including the empty list the field starts with.
	 */
	public Mapping setAssignExpressions(List<Expression> assignExpressions) {
		this.assignExpressions = assignExpressions;
		return this;
	}

	public SelectResultProvider getSelectResultProvider() {
		return selectResultProvider;
	}

	/**
	 * Unlike most setters this returns void, so it ends a fluent chain.
	 */
	public void setSelectResultProvider(SelectResultProvider listProvider) {
		this.selectResultProvider = listProvider;
	}

	public Class<? extends Entity> getEntityClass() {
		return entityClass;
	}

	public void setEntityClass(Class<? extends Entity> entityClass) {
		this.entityClass = entityClass;
	}

	public String getRemoteTableName() {
		return remoteTableName;
	}

	public Mapping setRemoteTableName(String remoteTableName) {
		this.remoteTableName = remoteTableName;
		return this;
	}
}
