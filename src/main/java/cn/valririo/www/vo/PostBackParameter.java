package cn.valririo.www.vo;

import java.io.Serializable;

/**
 * 分页查询的回传参数（MessageResult、TagWeightLogHistoryResult）
 */
public class PostBackParameter implements Serializable {
}
