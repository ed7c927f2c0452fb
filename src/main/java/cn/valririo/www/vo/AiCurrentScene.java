/*
 * Captures one detection moment: the result, whether the product may be replaced, where the finger
 * touched the screen, and whether the user started detection by hand. All values come in through
 * the one constructor and can be changed later with setters.
 */
package cn.valririo.www.vo;

import java.io.Serializable;

public class AiCurrentScene implements Serializable {

    private AiResult aiResult;  //识别结果
    private boolean isReplace;    //是否可以替换

    /**
     * Screen coordinates of the touch, stored as given with no range check.
     */
    private int touchX, touchY;   //手指点击的位置

    private boolean isUserDetect;    //是否是用户手动识别

    /**
     * The only constructor, so every instance needs all five values up front.
     */
    public AiCurrentScene(AiResult aiResult, boolean isReplace, int touchX, int touchY, boolean isUserDetect) {
        this.aiResult = aiResult;
        this.isReplace = isReplace;
        this.touchX = touchX;
        this.touchY = touchY;
        this.isUserDetect = isUserDetect;
    }

    public AiResult getAiResult() {
        return aiResult;
    }

    public void setAiResult(AiResult aiResult) {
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
