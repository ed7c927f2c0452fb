package cn.garravan.valririo.sync.query;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询结果的一行，值按 SelectResult 的字段顺序排列，以文本保存，null 表示空值
 */
public class RowResult {

	/**
	 * One entry per field of the SelectResult, in the same order; a null entry is an empty value.
	 */
	private List<String> values = new ArrayList<>();

	public List<String> getValues() {
		return values;
	}

	public void setValues(List<String> values) {
		this.values = values;
	}
}
