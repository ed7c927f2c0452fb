package cn.valririo.www.vo;

import java.io.Serializable;

/**
 * 可选的配送方式：名称与类型
 */
public class DeliverBean implements Serializable {
    private String name;
    private int type;

    public DeliverBean(String name, int type) {
        this.name = name;
        this.type = type;
    }

    /**
     * Returns the type given to the constructor. name has no getter here.
     */
    public int getTypeId() {
        return type;
    }
}
