/*
 * Serializable snapshot of one detection result together with a touch point and two flags, a
 * replace flag and a user-detect flag. All of these are set in one constructor and can be changed
 * afterwards through setters.
 */
package cn.valririo.www.vo.ai;

import java.io.Serializable;

public class AiCurrentScene implements Serializable {
    private AiDetectResult aiResult;
    private boolean isReplace;
    private int touchX;
    private int touchY;
    private boolean isUserDetect;

    /**
     * There is no no-argument constructor, so every instance is built with all five values.
     * aiResult is stored by reference with no null check.
     */
    public AiCurrentScene(AiDetectResult aiResult, boolean isReplace, int touchX, int touchY, boolean isUserDetect) {
        this.aiResult = aiResult;
        this.isReplace = isReplace;
        this.touchX = touchX;
        this.touchY = touchY;
        this.isUserDetect = isUserDetect;
    }

    public AiDetectResult getAiResult() {
        return aiResult;
    }

    public void setAiResult(AiDetectResult aiResult) {
        this.aiResult = aiResult;
    }

    public boolean isReplace() {
        return isReplace;
    }

    public void setReplace(boolean replace) {
        isReplace = replace;
    }

    public int getTouchX() {
        return touchX;
    }

    public void setTouchX(int touchX) {
        this.touchX = touchX;
    }

    public int getTouchY() {
        return touchY;
    }

    public void setTouchY(int touchY) {
        this.touchY = touchY;
    }

    public boolean isUserDetect() {
        return isUserDetect;
    }

    public void setUserDetect(boolean userDetect) {
        isUserDetect = userDetect;
    }
}
