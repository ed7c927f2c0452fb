/*
 * Holds the outcome of a refund check: an int flag and a list of validation messages. The getter
 * joins the messages into one newline-separated string.
 */
package cn.valririo.www.mo;

import java.util.List;

public class RefundRechargeData {

    private int canBeRefund;
    private List<String> validateErrorMsgs;

    public int getCanBeRefund() {
        return canBeRefund;
    }

    public void setCanBeRefund(int canBeRefund) {
        this.canBeRefund = canBeRefund;
    }

    /**
     * Calls size() on the stored list, so it throws NullPointerException if setValidateErrorMsgs
     * was never called or was given null. A null element is appended as the text "null".
     */
    public String getValidateErrorMsgs() {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < validateErrorMsgs.size(); i++) {
            buffer.append(validateErrorMsgs.get(i));
            buffer.append("\n");
        }

        // Each message was followed by "\n", so the last one is cut off: ["a","b"] builds "a\nb\n"
        // and returns "a\nb". The length check returns "" for an empty list, where substring(0,
        // -1) would throw.
        return buffer.toString().length() == 0 ? "" : buffer.toString().substring(0, buffer.toString().length() - 1);
    }

    public void setValidateErrorMsgs(List<String> validateErrorMsgs) {
        this.validateErrorMsgs = validateErrorMsgs;
    }

}
