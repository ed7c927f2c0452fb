/*
 * Links one combo promotion group, identified by its owner user id and uid, to one table, along
 * with the record's own id, uid and user id. Every field is a primitive long, so any field left
 * unset reads 0.
 */
package cn.garravan.valririo.sync.entity;

public class SyncPromotionComboShowTable extends Entity {

	/**
	 * 控台显示配置编号
	 */
	private long id;

	/**
	 * 用户ID
	 */
	private long userId;

	/**
	 * 组合促销用户ID
	 */
	private long promotionComboGroupUserId;

	/**
	 * 编号
	 */
	private long uid;

	/**
	 * 组合促销编号
	 */
	private long promotionComboGroupUid;

	/**
	 * 台号编号
	 */
	private long tableUid;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	/**
	 * userId is a long here, unlike the int userId of SyncPromotionCombo, so copying it there
	 * needs a narrowing cast that drops bits beyond the int range.
	 */
	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public long getPromotionComboGroupUserId() {
		return promotionComboGroupUserId;
	}

	public void setPromotionComboGroupUserId(long promotionComboGroupUserId) {
		this.promotionComboGroupUserId = promotionComboGroupUserId;
	}

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public long getPromotionComboGroupUid() {
		return promotionComboGroupUid;
	}

	public void setPromotionComboGroupUid(long promotionComboGroupUid) {
		this.promotionComboGroupUid = promotionComboGroupUid;
	}

	public long getTableUid() {
		return tableUid;
	}

	public void setTableUid(long tableUid) {
		this.tableUid = tableUid;
	}
}
