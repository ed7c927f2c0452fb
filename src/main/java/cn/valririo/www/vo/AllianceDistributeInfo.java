/*
 * Serializable holder for two values from the takeaway platform: a nullable area id and the URL
 * used to look up coupon details. Each value has a plain getter and setter.
 */
package cn.valririo.www.vo;

import java.io.Serializable;

public class AllianceDistributeInfo implements Serializable {

    /**
     * 外卖平台active后，如果返回该字段，需要保存，大区域时会为null
     */
    private Integer areaId;

    /**
     * 外卖平台查询优惠券详情url
     */
    private String loadCouponDetailUrl;

    public String getLoadCouponDetailUrl() {
        return loadCouponDetailUrl;
    }

    public void setLoadCouponDetailUrl(String loadCouponDetailUrl) {
        this.loadCouponDetailUrl = loadCouponDetailUrl;
    }

    /**
     * The type is a boxed Integer, so callers must handle null rather than assume 0.
     */
    public Integer getAreaId() {
        return areaId;
    }

    public void setAreaId(Integer areaId) {
        this.areaId = areaId;
    }
}
