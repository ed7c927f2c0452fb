package cn.valririo.www.vo.xmsmk;

import java.io.Serializable;

/**
 * 厦门扫码客接口的通用应答（XmsmkTicket 的父类）
 */
public class XmsmkCommResponse implements Serializable {
    /**
     * respCode is a String, so compare it with equals, not ==.
     */
    private String respCode;

    public String getRespCode() {
        return respCode;
    }

    public void setRespCode(String respCode) {
        this.respCode = respCode;
    }
}
