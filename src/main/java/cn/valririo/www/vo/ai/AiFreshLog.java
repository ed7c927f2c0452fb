/*
 * Mutable, non-Serializable log of one recognition event. It holds the user id, a clicked flag,
 * the chosen result, the picture id, the detection results, an upload counter, a timestamp string
 * and a recommendation string. resetAllData clears the log for reuse, and deepCopy copies every
 * field into a new instance.
 */
package cn.valririo.www.vo.ai;

import java.util.List;

public class AiFreshLog {
    private long uid;
    //0-未点击，1-识别结果有点击
    private int detectResultClick = 0;
    //识别结果点击情况
    private String selectResult;
    //图片记录ID
    private String pictureId;
    //算法识别结果
    private List<AiDetectResult> detectResult;
    //信息同步次数
    private int uploadCount;
    private String dateTime;

    private String recommendResult;

    /**
     * Clears every field except uploadCount, which keeps its value across resets. Text fields
     * become empty strings rather than null, and detectResult becomes null.
     */
    public void resetAllData() {
        this.uid = 0;
        this.detectResultClick = 0;
        this.selectResult = "";
        this.pictureId = "";
        this.detectResult = null;
        this.dateTime = "";
        this.recommendResult = "";
    }


    /**
     * The detectResult list is shared by reference with the original rather than copied. Adding
     * to, removing from or changing that list through one log therefore shows in the other.
     */
    public AiFreshLog deepCopy() {
        AiFreshLog freshLog = new AiFreshLog();
        freshLog.uid = this.uid;
        freshLog.detectResultClick = this.detectResultClick;
        freshLog.selectResult = this.selectResult;
        freshLog.pictureId = this.pictureId;
        freshLog.detectResult = this.detectResult;
        freshLog.uploadCount = this.uploadCount;
        freshLog.dateTime = this.dateTime;
        freshLog.recommendResult = this.recommendResult;
        return freshLog;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getDetectResultClick() {
        return detectResultClick;
    }

    public void setDetectResultClick(int detectResultClick) {
        this.detectResultClick = detectResultClick;
    }

    /**
     * Marks a click by setting the flag to 1. Calling it again leaves the flag at 1, unlike the
     * counters in AiOperateLog, which go up on each call.
     */
    public void detectResultClick() {
        this.detectResultClick = 1;
    }

    public String getSelectResult() {
        return selectResult;
    }

    public void setSelectResult(String selectResult) {
        this.selectResult = selectResult;
    }

    public String getPictureId() {
        return pictureId;
    }

    public void setPictureId(String pictureId) {
        this.pictureId = pictureId;
    }

    public List<AiDetectResult> getDetectResult() {
        return detectResult;
    }

    public void setDetectResult(List<AiDetectResult> detectResult) {
        this.detectResult = detectResult;
    }

    public int getUploadCount() {
        return uploadCount;
    }

    public void setUploadCount(int uploadCount) {
        this.uploadCount = uploadCount;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getRecommendResult() {
        return recommendResult;
    }

    public void setRecommendResult(String recommendResult) {
        this.recommendResult = recommendResult;
    }

}
