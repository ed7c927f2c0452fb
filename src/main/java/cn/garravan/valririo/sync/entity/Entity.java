package cn.garravan.valririo.sync.entity;

import java.io.Serializable;

/**
 * 同步实体的基类：每个同步实体类对应云端一张表，类的简单名称即同步定义中的实体名称，
 * 字段名称即同步结果中的字段名称（也是本地表的列名）。
 */
public class Entity implements Serializable {
}
