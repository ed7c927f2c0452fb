package cn.valririo.www.vo;

import java.io.Serializable;

/**
 * There are no setters or constructor arguments, so the fields stay null unless filled by
 * reflection.
 */
public class AlliancePromotionCoupon implements Serializable {
    private String address;
    private String company;
    private String name;

    public String getAddress() {
        return address;
    }

    public String getCompany() {
        return company;
    }

    public String getName() {
        return name;
    }
}
