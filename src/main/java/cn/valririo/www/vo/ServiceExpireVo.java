/*
 * Describes one service by name, with its validity and expiry dates held as strings. It also
 * offers a static lookup table from the service codes 801 to 814 to their display labels.
 */
package cn.valririo.www.vo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ServiceExpireVo implements Serializable {
    /**
     * Public, static and not final, so any code can change it at runtime. Its value lies just
     * below the table's key range.
     */
    public static int wxMiniAppServiceCommonNumber = 800;

    private String name;
    private String validityDate;
    private String expireDate;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValidityDate() {
        return validityDate;
    }

    public void setValidityDate(String validityDate) {
        this.validityDate = validityDate;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public static Map<Integer, String> getWxMiniAppServiceMap() {

        // Builds a new HashMap on every call, so callers may change the returned map without
        // affecting other callers. Insertion order does not matter, since HashMap keeps none. For
        // example, get(805) returns a label, while get(800) or get(815) returns null.
        Map<Integer, String> wxMiniAppServiceMap = new HashMap<>();
        wxMiniAppServiceMap.put(801, "小程序-零售行业标准版");
        wxMiniAppServiceMap.put(802, "小程序-餐饮行业标准版");
        wxMiniAppServiceMap.put(803, "小程序-服装鞋帽标准版");
        wxMiniAppServiceMap.put(804, "小程序-生活服务标准版");
        wxMiniAppServiceMap.put(806, "小程序-宠物行业标准版");
        wxMiniAppServiceMap.put(805, "小程序-母婴行业标准版");
        wxMiniAppServiceMap.put(807, "小程序-烘焙行业标准版");
        wxMiniAppServiceMap.put(808, "小程序-美业休闲标准版");
        wxMiniAppServiceMap.put(809, "小程序-琴行行业标准版");
        wxMiniAppServiceMap.put(810, "小程序-批发商贸标准版");
        wxMiniAppServiceMap.put(811, "小程序-生鲜称重标准版");
        wxMiniAppServiceMap.put(812, "小程序-艺培行业标准版");
        wxMiniAppServiceMap.put(813, "小程序-商圈平台标准版");
        wxMiniAppServiceMap.put(814, "小程序-茶饮行业标准版");
        return wxMiniAppServiceMap;
    }

}
