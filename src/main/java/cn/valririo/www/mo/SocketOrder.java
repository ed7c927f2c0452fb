/*
 * Serializable wrapper that keeps an SdkSocketOrder together with a savedSn string and an int
 * state. The only constructor sets all three, and setters can replace any of them later.
 */
package cn.valririo.www.mo;

import cn.valririo.www.vo.web_order.SdkSocketOrder;

import java.io.Serializable;

public class SocketOrder implements Serializable {
    private static final long serialVersionUID = -199533812238255320L;

    /**
     * These are the named state codes, 0 to 4. The state field is a plain int, so neither the
     * constructor nor setState rejects a value outside this set.
     */
    public final static int STATE_UNCHECK = 0;
    public final static int STATE_SHIIP = 1;

    public final static int STATE_CANCEL = 2;

    public final static int STATE_CHECK_OUT = 3;

    public final static int STATE_OTHER_SHIIP = 4;

    private SdkSocketOrder sdkSocketOrder;
    private int state;
    /**
     * Stored exactly as passed and may be null. Nothing in this class derives it from the wrapped
     * order.
     */
    private String savedSn;

    public SocketOrder(SdkSocketOrder sdkSocketOrder, String savedSn, int state) {
        this.sdkSocketOrder = sdkSocketOrder;
        this.savedSn = savedSn;
        this.state = state;
    }

    public SdkSocketOrder getSdkSocketOrder() {
        return sdkSocketOrder;
    }

    public void setSdkSocketOrder(SdkSocketOrder sdkSocketOrder) {
        this.sdkSocketOrder = sdkSocketOrder;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getSavedSn() {
        return savedSn;
    }

    public void setSavedSn(String savedSn) {
        this.savedSn = savedSn;
    }
}
