/*
 * Keeps two lookups that add fills together: entity name to its mapping list, and remote table
 * name to entity class. Only the first mapping added for an entity name is kept; a later one with
 * the same name changes neither map, so each list built here holds exactly one mapping.
 */
package cn.garravan.valririo.sync.configuration;

import cn.garravan.valririo.sync.entity.Entity;
import cn.garravan.valririo.sync.mapping.Mapping;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 同步表映射集合
 */
public class MappingCollection {

    /**
     * 实体名称和实体表映射关系
     * 同一个实体名称只登记首次添加的映射
     */
    private Map<String, List<Mapping>> entityNameAndMapping = new HashMap<>();

    /**
     * 同步实体表和对应的实体类映射关系
     */
    private Map<String, Class<? extends Entity>> tableEntityClassMapping = new HashMap<>();

    /**
     * Returns null for an entity name that was never added.
     */
    public List<Mapping> get(String key) {
        return entityNameAndMapping.get(key);
    }

    public Map<String, Class<? extends Entity>> getTableEntityClassMapping() {
        return tableEntityClassMapping;
    }

    /**
     * Returns this for chaining. A mapping with a new entity name but an already present remote
     * table name replaces that table's class.
     */
    public MappingCollection add(Mapping mapping) {
        if (!entityNameAndMapping.containsKey(mapping.getEntityName())) {
            entityNameAndMapping.put(mapping.getEntityName(), new ArrayList<Mapping>());
            entityNameAndMapping.get(mapping.getEntityName()).add(mapping);
            tableEntityClassMapping.put(mapping.getRemoteTableName(), mapping.getEntityClass());//添加实体表映射
        }
        return this;
    }
}
