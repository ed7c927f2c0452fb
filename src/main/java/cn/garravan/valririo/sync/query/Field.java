package cn.garravan.valririo.sync.query;

/**
 * 字段，名称为实体的字段名称；"*" 表示全部字段
 */
public class Field {

	private String name;

	/**
	 * Pass "*" to stand for all fields of the entity.
	 */
	public static Field field(String name) {
		Field field = new Field();
		field.setName(name);
		return field;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
