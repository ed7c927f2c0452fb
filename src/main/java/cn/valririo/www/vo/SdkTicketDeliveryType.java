package cn.valririo.www.vo;

import java.io.Serializable;

/**
 * 小票的点送方式（堂食、外送、外卖单……）；名称及其字符串资源 id
 */
public class SdkTicketDeliveryType implements Serializable {
    private long id;
    private String name;
    private int nameResId;

    /**
     * nameResId is stored but has no getter, so name is the only readable label.
     */
    public SdkTicketDeliveryType(long id, String name, int nameResId) {
        this.id = id;
        this.name = name;
        this.nameResId = nameResId;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
