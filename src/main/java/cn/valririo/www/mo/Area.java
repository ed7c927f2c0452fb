package cn.valririo.www.mo;

import java.io.Serializable;

/**
 * 省、市、区县共有的名称（assets/city.json）
 */
public class Area implements Serializable {
    /**
     * Shared by Province, City and County; each adds its own child list.
     */
    private String areaName;

    public String getAreaName() {
        return areaName;
    }
}
