/*
 * Base response whose code defaults to 0 and message to an empty string; the package-private
 * constructor limits subclasses to this package.
 */
package cn.valririo.www.n.b.message;

public class BaseResponse {

    BaseResponse() {
    }

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    private int Code = 0;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    private String Message = "";
}
