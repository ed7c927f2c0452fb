/*
 * Serializable value holder for a rectangular region given as four edge positions, each stored as
 * a float percentage. It has plain getters and setters and a toString that prints all four values.
 */
package cn.valririo.www.mo;

import java.io.Serializable;

public class AiIdentifyAreas implements Serializable {
    /**
     * No setter checks range or order, so left may exceed right and values outside 0 to 100 are
     * kept as given.
     */
    float leftPercent;
    float  topPercent;
    float  rightPercent;
    float  bottomPercent;

    public float getLeftPercent() {
        return leftPercent;
    }

    public void setLeftPercent(float leftPercent) {
        this.leftPercent = leftPercent;
    }

    public float getTopPercent() {
        return topPercent;
    }

    public void setTopPercent(float topPercent) {
        this.topPercent = topPercent;
    }

    public float getRightPercent() {
        return rightPercent;
    }

    public void setRightPercent(float rightPercent) {
        this.rightPercent = rightPercent;
    }

    public float getBottomPercent() {
        return bottomPercent;
    }

    public void setBottomPercent(float bottomPercent) {
        this.bottomPercent = bottomPercent;
    }

    @Override
    public String toString() {
        return "AiIdentifyAreas{" +
                "leftPercent=" + leftPercent +
                ", topPercent=" + topPercent +
                ", rightPercent=" + rightPercent +
                ", bottomPercent=" + bottomPercent +
                '}';
    }
}
