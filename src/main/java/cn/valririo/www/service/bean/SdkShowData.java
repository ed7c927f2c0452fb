/*
 * Serializable display message: a numeric type code from the DISPLAY_TYPE constants, a JSON
 * payload string and a datetime string, all set by the constructor. It also has an optional state
 * that stays null until setState is called.
 */
package cn.valririo.www.service.bean;

import java.io.Serializable;

/**
 * 展示实体数据
 */
public class SdkShowData implements Serializable {
    private static final long serialVersionUID = -877926428348020699L;
    /**
     * Type codes run consecutively from 112200 to 112209. displayType is meant to hold one of
     * them, but nothing enforces that.
     */
    public static final int DISPLAY_TYPE_SALES = 112200;
    public static final int DISPLAY_TYPE_CHECKOUT = 112201;
    public static final int DISPLAY_TYPE_PRODUCT = 112202;
    public static final int DISPLAY_TYPE_CUSTOMER = 112203;
    public static final int DISPLAY_TYPE_EXCHANGE = 112204;
    public static final int DISPLAY_TYPE_AD = 112205;
    public static final int DISPLAY_TYPE_RETURN = 112206;
    public static final int DISPLAY_TYPE_RETURN_SALES = 112207;
    public static final int DISPLAY_TYPE_RETURN_DISCONNECT = 112208;
    public static final int DISPLAY_TYPE_HEARTBEAT = 112209;

    private int displayType;
    /**
     * JSON text is kept as given; nothing here parses or checks it.
     */
    private String jsonStr;
    /**
     * Datetime is free text; no format is enforced here.
     */
    private String datetime;
    private String state;

    public SdkShowData(int displayType, String jsonStr, String datetime) {
        this.displayType = displayType;
        this.jsonStr = jsonStr;
        this.datetime = datetime;
    }

    public int getDisplayType() {
        return displayType;
    }

    public String getJsonStr() {
        return jsonStr;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public void setJsonStr(String jsonStr) {
        this.jsonStr = jsonStr;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
