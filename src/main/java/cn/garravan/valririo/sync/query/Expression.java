/*
 * Holds one field with an optional operator and parameter. The parameter is also kept as a string
 * made by the configured ParameterConverter, plus a type tag, so getFinalParameter can rebuild the
 * value from that string.
 */
package cn.garravan.valririo.sync.query;

import cn.garravan.valririo.sync.configuration.SyncConfigurationContainer;

/**
 * 表达式
 * <p>
 * 字段比较条件由字段，比较操作符号和参数组成。例如 xx = 7，字段为xx、比较操作符号为 = ，xx 的期望为 7。
 * </p>
 * <p>
 * 由于 ParameterConverter 会对参数值做持久化处理并且会有转换动作损失精度，故将序列化处理放在接口中处理，避免精度不对造成变更无法同步的现象...
 * </p>
 *
 */
public class Expression {

	/**
	 * 字段
	 */
	private Field field;

	/**
	 * 操作符，如 =，and，or 等
	 */
	private String operator;

	/**
	 * 操作字段或参数，如 = 1 中，parameter 为 1
	 */
	private Object parameter;

	/**
	 * 参数类型，反序列化时必须
	 */
	private String parameterType;

	/**
	 * 序列化的参数
	 */
	private String serializedParameter;

	public static Expression expression(Field field, String operator, Object parameter) {
		Expression expression = new Expression();
		expression.setField(field);
		expression.setOperator(operator);
		expression.setParameter(parameter);
		return expression;
	}

	/**
	 * Leaves the operator and parameter null, so MultiCondition then writes only the column name.
	 */
	public static Expression expression(Field field) {
		Expression expression = new Expression();
		expression.setField(field);
		return expression;
	}

	public Field getField() {
		return field;
	}

	public void setField(Field field) {
		this.field = field;
	}

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public Object getParameter() {
		return parameter;
	}

	public void setParameter(Object parameterValue) {
		this.parameter = parameterValue;

		// Parameter functions and nulls keep no serialized form, so getFinalParameter returns them
		// directly or asks the function for its value.
		if (parameterValue == null || parameterValue instanceof ParameterFunction) {
			this.serializedParameter = null;
			this.parameterType = null;
			return;
		}

		String serializedParameter = SyncConfigurationContainer.getInstance().getParameterConverter().convertToString(parameterValue);
		if (serializedParameter == null) {
			this.serializedParameter = serializedParameter;
			this.parameterType = "String";
		} else {
			// When the new string matches the stored one ignoring case, the stored string and type
			// are kept. The raw parameter has already been replaced above.
			if (serializedParameter.equalsIgnoreCase(this.serializedParameter)) {
				return;
			}

			this.serializedParameter = serializedParameter;
			// Only Long values get the "Long" tag. An Integer 7 is tagged "String" and is rebuilt
			// by the converter using that tag.
			if (Long.class.isAssignableFrom(parameterValue.getClass())) {
				this.parameterType = "Long";
			} else {
				this.parameterType = "String";
			}
		}
	}

	public Object getFinalParameter() {
		if (this.parameter instanceof ParameterFunction) {
			return ((ParameterFunction) this.parameter).getParameter();
		}

		if (this.serializedParameter == null) {
			return parameter;
		}

		// Rebuilds the value from the stored string and tag, so callers get the converter's
		// round-tripped form rather than the original object.
		return SyncConfigurationContainer.getInstance().getParameterConverter().convertToObject(this.serializedParameter, this.parameterType);
	}

	public String getSerializedParameter() {
		return serializedParameter;
	}

	public void setSerializedParameter(String serializedParameter) {
		this.serializedParameter = serializedParameter;
	}

	public String getParameterType() {
		return parameterType;
	}

	public void setParameterType(String parameterType) {
		this.parameterType = parameterType;
	}
}
