/*
 * Holds one item of a limit-stock setting: it refers to its setting by settingUserId and
 * settingUid and names a category or a product through entityType, categoryUid and productUid,
 * with includeType as a plain int.
 */
package cn.garravan.valririo.sync.entity;

public class SyncProductLimitStockSettingItem extends Entity {

  private int id;

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  private int settingUserId;

  public int getSettingUserId() {
    return settingUserId;
  }

  public void setSettingUserId(int settingUserId) {
    this.settingUserId = settingUserId;
  }

  private long settingUid;

  public long getSettingUid() {
    return settingUid;
  }

  public void setSettingUid(long settingUid) {
    this.settingUid = settingUid;
  }

  /**
   * entityType is an int whose codes are not defined here; categoryUid and productUid are both
   * kept, setting one leaves the other unchanged, and either reads 0 if never set.
   */
  private int entityType;

  public int getEntityType() {
    return entityType;
  }

  public void setEntityType(int entityType) {
    this.entityType = entityType;
  }


  private long categoryUid;

  public long getCategoryUid() {
    return categoryUid;
  }

  public void setCategoryUid(long categoryUid) {
    this.categoryUid = categoryUid;
  }

  private long productUid;

  public long getProductUid() {
    return productUid;
  }

  public void setProductUid(long productUid) {
    this.productUid = productUid;
  }

  private int includeType;

  public int getIncludeType() {
    return includeType;
  }

  public void setIncludeType(int includeType) {
    this.includeType = includeType;
  }


}
