/*
 * Serializable variant of the detection-to-click mapping that keeps a single count instead of
 * separate click and hit counts. It also holds the detection result, the clicked result and its
 * name, an update-time string and a Float weight.
 */
package cn.valririo.www.vo.ai;

import java.io.Serializable;

public class AiFreshMappingNew implements Serializable {
    // 算法检测结果
    private String detectResult;
    // 用户点击的结果
    private String clickResult;
    // 用户点击结果商品名称
    private String clickResultName;
    // 次数
    private int count;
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

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * The weight is a boxed Float that stays null until set, so check it before unboxing.
     */
    public Float getScore() {
        return score;
    }

    public void setScore(Float score) {
        this.score = score;
    }

    /**
     * The printed label reads AiFreshMapping, not this class's name, so log lines from both
     * classes begin alike. They differ only in showing count versus clickCount and hitCount.
     */
    @Override
    public String toString() {
        return "AiFreshMapping{" +
                "detectResult='" + detectResult + '\'' +
                ", clickResult='" + clickResult + '\'' +
                ", clickResultName='" + clickResultName + '\'' +
                ", count=" + count +
                ", updateTime='" + updateTime + '\'' +
                ", score=" + score +
                '}';
    }
}
