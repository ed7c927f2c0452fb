/*
 * Carries one localized text entry: a uid and user, the entity it belongs to, a property code, a
 * localization code and the text, plus two time values kept as strings. The property code is meant
 * to match one of the constants below, but the setter accepts any int, so nothing here enforces
 * that match. The constants are the only shared state, and no method reads them.
 */
package cn.garravan.valririo.sync.entity;

public class SyncUserLocalization extends Entity {

	/**
	 * The values are grouped by thousands: six constants run from 100001 to 100006, then single
	 * ones sit at 101001, 102001 and 103001. The int is all that entityPropertyCode stores, so a
	 * new code must not reuse an existing value or the two would be indistinguishable.
	 */
	public static final int ENTITY_PROPERTY_CODE_PRODUCT_NAME = 100001;
	public static final int ENTITY_PROPERTY_CODE_SPECIFICATION = 100002;
	public static final int ENTITY_PROPERTY_CODE_HUOHAO = 100003;
	public static final int ENTITY_PROPERTY_CODE_COLOR = 100004;
	public static final int ENTITY_PROPERTY_CODE_SIZE = 100005;
	public static final int ENTITY_PROPERTY_CODE_PRODUCT_DESC = 100006;
	public static final int ENTITY_PROPERTY_CODE_CTG_NAME = 101001;
	public static final int ENTITY_PROPERTY_CODE_ATTRIBUTE_NAME = 102001;
	public static final int ENTITY_PROPERTY_CODE_UNIT_NAME = 103001;

	private long uid;                        //bigint
	/**
	 * userId is a long here, while sibling entities use int for the same name, so passing this
	 * value to an int field narrows it.
	 */
	private long userId;                     //bigint
	private long entityUid;                  //bigint
	/**
	 * entityPropertyCode holds the plain int, so comparing it with the constants above uses ==,
	 * and an unknown value is stored without complaint.
	 */
	private int entityPropertyCode;          //int
	private int localizationCode;            //int
	private String localizationText;         //nvarchar
	/**
	 * dateTime and sysUpdateTime are strings, so their format is whatever the caller set; nothing
	 * here parses them or checks that the update time comes after the other.
	 */
	private String dateTime;                 //datetime
	private String sysUpdateTime;            //datetime
	
	public long getUid() {
		return uid;
	}
	public void setUid(long uid) {
		this.uid = uid;
	}
	public long getUserId() {
		return userId;
	}
	public void setUserId(long userId) {
		this.userId = userId;
	}
	public long getEntityUid() {
		return entityUid;
	}
	public void setEntityUid(long entityUid) {
		this.entityUid = entityUid;
	}
	public int getEntityPropertyCode() {
		return entityPropertyCode;
	}
	public void setEntityPropertyCode(int entityPropertyCode) {
		this.entityPropertyCode = entityPropertyCode;
	}
	public int getLocalizationCode() {
		return localizationCode;
	}
	public void setLocalizationCode(int localizationCode) {
		this.localizationCode = localizationCode;
	}
	public String getLocalizationText() {
		return localizationText;
	}
	public void setLocalizationText(String localizationText) {
		this.localizationText = localizationText;
	}
	public String getDateTime() {
		return dateTime;
	}
	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}
	public String getSysUpdateTime() {
		return sysUpdateTime;
	}
	public void setSysUpdateTime(String sysUpdateTime) {
		this.sysUpdateTime = sysUpdateTime;
	}

}
