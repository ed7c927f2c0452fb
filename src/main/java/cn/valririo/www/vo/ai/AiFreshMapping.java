/*
 * Serializable row linking an algorithm detection result to the result the user clicked instead.
 * It also holds the clicked product's name, click and hit counters, an update-time string and a
 * Float weight. Every field is a plain property, and nothing here changes the counters or the
 * weight by itself.
 */
package cn.valririo.www.vo.ai;

import java.io.Serializable;

public class AiFreshMapping implements Serializable {
    // 算法检测结果
    private String detectResult;
    // 用户点击的结果
    private String clickResult;
    // 用户点击结果商品名称
    private String clickResultName;
    // 用户点击的次数
    private int clickCount;
    // 命中次数
    private int hitCount;
    // 更新时间
    private String updateTime;
    //权重
    private Float score;

    public String getDetectResult() {
        return detectResult;
    }

    public void setDetectResult(String detectResult) {
        this.detectResult = detectResult;
    }

    public String getClickResult() {
        return clickResult;
    }

    public void setClickResult(String clickResult) {
        this.clickResult = clickResult;
    }

    public String getClickResultName() {
        return clickResultName;
    }

    public void setClickResultName(String clickResultName) {
        this.clickResultName = clickResultName;
    }

    public int getClickCount() {
        return clickCount;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    public int getHitCount() {
        return hitCount;
    }

    public void setHitCount(int hitCount) {
        this.hitCount = hitCount;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * score is a boxed Float, so it stays null until set, and unboxing it into a float without a
     * check throws NullPointerException. The counters are ints and default to 0.
     */
    public Float getScore() {
        return score;
    }

    public void setScore(Float score) {
        this.score = score;
    }

    /**
     * Prints score as null when it is unset, and wraps each string field in single quotes.
     */
    @Override
    public String toString() {
        return "AiFreshMapping{" +
                "detectResult='" + detectResult + '\'' +
                ", clickResult='" + clickResult + '\'' +
                ", clickResultName='" + clickResultName + '\'' +
                ", clickCount=" + clickCount +
                ", hitCount=" + hitCount +
                ", updateTime='" + updateTime + '\'' +
                ", score=" + score +
                '}';
    }
}
