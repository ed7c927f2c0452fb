/*
 * Response with a code, a message, a creation timestamp and a success flag. create stamps the
 * current time, and success() yields code 0, a null message and success true.
 */
package cn.valririo.www.n.b.message;

import cn.valririo.www.util.DateUtil;

public class ApiResult extends BaseResponse {

    public String getResultMessage() {
        return resultMessage;
    }

    private String resultMessage;

    private String timestamp;

    private boolean success;

    public static ApiResult success() {
        return create(0, null, true);
    }

    public static ApiResult create(int code, String msg, boolean success) {
        ApiResult apiResult = new ApiResult();
        apiResult.setCode(code);
        apiResult.setMessage(msg);
        apiResult.timestamp = DateUtil.getCurrentTimestampMillis();
        apiResult.success = success;
        return apiResult;
    }
}
