/*
 * Models the root of a response as two strings, a message and a status. The setters write the
 * capitalised fields Message and Status directly.
 */
package cn.valririo.www.vo;

import java.io.Serializable;

/**
 * 请求回来的根节点模型
 *
 */
public class PcHostBaseModel implements Serializable {

    private String Message;

    private String Status;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }
}
