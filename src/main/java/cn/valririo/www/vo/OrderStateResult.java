package cn.valririo.www.vo;

import java.io.Serializable;

public class OrderStateResult implements Serializable {
    /**
     * An int, not a boolean. The getter returns it unchecked.
     */
    private int isDirty;
    private int state;

    public int getIsDirty() {
        return isDirty;
    }

    public int getState() {
        return state;
    }

    public void setIsDirty(int isDirty) {
        this.isDirty = isDirty;
    }

    public void setState(int state) {
        this.state = state;
    }
}
