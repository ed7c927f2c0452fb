/*
 * Links one product attribute, by productAttributeUid, to one product, by productUid, for a user,
 * with a suggest value; the class only stores these four values.
 */
package cn.garravan.valririo.sync.entity;

public class SyncProductAttributeMapping extends Entity {

  /**
   * 数据提供方的用户标识
   */
  private int userId;

  public int getUserId() {
    return userId;
  }

  public void setUserId(int userId) {
    this.userId = userId;
  }

  private long productAttributeUid;

  public long getProductAttributeUid() {
    return productAttributeUid;
  }

  public void setProductAttributeUid(long productAttributeUid) {
    this.productAttributeUid = productAttributeUid;
  }

  private long productUid;

  public long getProductUid() {
    return productUid;
  }

  public void setProductUid(long productUid) {
    this.productUid = productUid;
  }

  /**
   * Primitive short, so a record whose suggest was never set reads 0 and cannot be told apart from
   * an explicit 0.
   */
  private short suggest;

  public short getSuggest() {
    return suggest;
  }

  public void setSuggest(short suggest) {
    this.suggest = suggest;
  }

}
