/*
 * Holds the state of one loading notice: a tag, a message, an attachTag, a delay time and four int
 * codes. Each code has its own constant set: STATUS_ (0 to 5), TYPE_ (0 to 4), ACTION_ (0 to 9)
 * and CALL_BACK_ (0, 1, 2 and 4). Values repeat across the sets, so a code means something only
 * next to the field it is stored in. No constructor is declared, so every int starts at 0. That
 * matches STATUS_NONE, TYPE_NONE, ACTION_NONE and CALL_BACK_NONE at once.
 */
package cn.valririo.www.otto;

public class LoadingEvent {
    public static final int ACTION_CANCEL = 1;
    public static final int ACTION_EX_FUN_1 = 6;
    public static final int ACTION_EX_FUN_2 = 7;
    public static final int ACTION_EX_FUN_3 = 8;
    public static final int ACTION_FORCE_CHECKOUT = 5;
    public static final int ACTION_HANG_SPLIT = 4;
    public static final int ACTION_NONE = 0;
    public static final int ACTION_OK = 2;
    public static final int ACTION_RETRY = 3;
    public static final int ACTION_RETRY_CHECKOUT = 9;
    public static final int CALL_BACK_FAIL = 2;
    public static final int CALL_BACK_NONE = 0;
    public static final int CALL_BACK_SUCCESS = 1;
    /**
     * CALL_BACK_WARNING is 4, while the status and callback codes for warning differ
     * (STATUS_WARNING is 3). Keep each code in its own field.
     */
    public static final int CALL_BACK_WARNING = 4;
    public static final int STATUS_DISMISS = 4;
    public static final int STATUS_FAIL = 2;
    public static final int STATUS_NONE = 0;
    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_UPDATE_NOTICE_MSG = 5;
    public static final int STATUS_WARNING = 3;
    public static final int TYPE_DOUBLE = 1;
    public static final int TYPE_EX_FUN = 4;
    public static final int TYPE_HANG_SAME = 3;
    public static final int TYPE_NONE = 0;
    public static final int TYPE_SINGLE = 2;
    private int actionCode;
    /**
     * attachTag is an untyped Object that the receiver must cast back to the type the sender
     * stored.
     */
    private Object attachTag;
    private int callBackCode;
    private int customerArgs;
    private int delayTime;
    private String msg;
    private int status;
    private String tag;
    private int type;

    public String getTag() {
        return this.tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMsg() {
        return this.msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getActionCode() {
        return this.actionCode;
    }

    public void setActionCode(int actionCode) {
        this.actionCode = actionCode;
    }

    public int getCallBackCode() {
        return this.callBackCode;
    }

    public void setCallBackCode(int callBackCode) {
        this.callBackCode = callBackCode;
    }

    public int getCustomerArgs() {
        return this.customerArgs;
    }

    public void setCustomerArgs(int customerArgs) {
        this.customerArgs = customerArgs;
    }

    public Object getAttachTag() {
        return this.attachTag;
    }

    public void setAttachTag(Object attachTag) {
        this.attachTag = attachTag;
    }

    public int getDelayTime() {
        return this.delayTime;
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    @Override
    public String toString() {
        // hashCode is not overridden, so the printed number is Object's identity hash. Two events
        // with equal fields still print different numbers, which tells separate instances apart in
        // a log.
        return "LoadingEvent = " + hashCode() + ", tag=" + this.tag + ", status=" + this.status + ", type=" + this.type + ", msg=" + this.msg + ", actionCode=" + this.actionCode + ", callBackCode=" + this.callBackCode + ", customerArgs=" + this.customerArgs + ", attachTag=" + this.attachTag + ", delayTime=" + this.delayTime;
    }
}
