/*
 * Stores pairs of entity field name and table column for building SQL. Entity names are lowercased
 * both when stored and when looked up, so map("UserName","user_name") is found by
 * getFiledNameOfTable("username").
 */
package cn.garravan.valririo.sync.mapping;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class FieldMapping {
	// 字段映射
	private Map<String, String> entityFieldAndTableField = new HashMap<String, String>();

	/**
	 * 对象：表 字段映射
	 * 
	 * @param fieldNameOfEntity
	 * @param fieldNameOfTable
	 * @return
	 */
	public FieldMapping map(String fieldNameOfEntity, String fieldNameOfTable) {
		// The same name in any case overwrites the earlier column.
		entityFieldAndTableField.put(fieldNameOfEntity.toLowerCase(), fieldNameOfTable);
		return this;
	}

	/**
	 * 根据对象字段获取表字段
	 * 
	 * @param fieldNameOfEntity
	 * @return
	 */
	public String getFiledNameOfTable(String fieldNameOfEntity) {
		return entityFieldAndTableField.get(fieldNameOfEntity.toLowerCase());
	}

	public Collection<String> getFiledNamesOfTable() {
		return entityFieldAndTableField.values();
	}

	public Collection<String> getFiledNamesOfEntity() {
		// The keys come back lowercased.
		return entityFieldAndTableField.keySet();
	}
}
