/*
 * Carries three values returned together, an expiry date as a string and two long ids (uid and
 * customerUid), with plain getters and setters; the class does not implement Serializable.
 */
package cn.valririo.www.mo;

public class SendConsumeSmsValidateCodeResponse {

    private String expireDate;
    private long uid;
    private long customerUid;

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getCustomerUid() {
        return customerUid;
    }

    public void setCustomerUid(long customerUid) {
        this.customerUid = customerUid;
    }
}
