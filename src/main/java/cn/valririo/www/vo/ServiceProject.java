package cn.valririo.www.vo;

import java.io.Serializable;
import java.util.List;

/**
 * items may be null on a fresh instance. getItems returns the stored list, not a copy.
 */
public class ServiceProject implements Serializable {
    private List<ServiceProjectItem> items;
    private String nextconsumptiontime;
    private String remark;
    private String title;

    public List<ServiceProjectItem> getItems() {
        return items;
    }

    public String getNextconsumptiontime() {
        return nextconsumptiontime;
    }

    public String getRemark() {
        return remark;
    }

    public String getTitle() {
        return title;
    }
}
