/*
 * Stores one rule record tied to a package by packageUid, with its own uid and userId, and
 * promotionType and includeType as plain ints.
 */
package cn.garravan.valririo.sync.entity;

public class SyncProductAttributePackagePaticipateRule extends Entity {

  private long uid;

  private int userId;

  private long packageUid;

  /**
   * Both type fields are primitive ints whose values are not defined here; unset ones read 0.
   */
  private int promotionType;

  private int includeType;

  public long getUid() {
    return uid;
  }

  public void setUid(long uid) {
    this.uid = uid;
  }

  public int getUserId() {
    return userId;
  }

  public void setUserId(int userId) {
    this.userId = userId;
  }

  public long getPackageUid() {
    return packageUid;
  }

  public void setPackageUid(long packageUid) {
    this.packageUid = packageUid;
  }

  public int getPromotionType() {
    return promotionType;
  }

  public void setPromotionType(int promotionType) {
    this.promotionType = promotionType;
  }

  public int getIncludeType() {
    return includeType;
  }

  public void setIncludeType(int includeType) {
    this.includeType = includeType;
  }



}
