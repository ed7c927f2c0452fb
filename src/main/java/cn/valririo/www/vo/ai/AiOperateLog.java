/*
 * Per-ticket tally of what a user did to a recognition result. It keeps counters for re-detect,
 * overlay, replace, delete, add and no-code clicks, along with detection totals, total time, a
 * picture id, the detection result strings and a replacement log. Each click method adds one to
 * its counter, and replaceClick and deleteClick also append a before&after entry to replaceDetail.
 * resetAllClick zeroes only the six click counters, while deepCopy snapshots everything except
 * ticketUid and uploadCount into an object with its own lists.
 */
package cn.valririo.www.vo.ai;

import cn.valririo.www.util.ListUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AiOperateLog implements Serializable {
    private long ticketUid;
    //重识别点击次数
    private int redetectClick = 0;
    //叠放点击次数
    private int overlayClick = 0;
    //替换次数
    private int replaceClick = 0;
    //删除次数
    private int deleteClick = 0;
    //添加次数
    private int addClick = 0;
    //无码点击次数
    private int noCodeClick = 0;
    //识别次数
    private int totalDetectNum ;
    //识别物品总数
    private int totalNum ;
    //识别总耗时
    private long totalTime;
    private String dateTime;
    //图片ID
    private String pictureId;
    //识别结果
    private List<String> detectResult;
    //变更情况
    private List<String> replaceDetail;
    //上传次数
    private int uploadCount;
    //上传状态
    private int uploadState;

    /**
     * Zeroes only the six click counters. Totals, time, ids, the detection result list,
     * replaceDetail and the upload fields keep their values, so the replace log can hold entries
     * after replaceClick and deleteClick are back to 0.
     */
    public void resetAllClick () {
        redetectClick = 0;
        overlayClick = 0;
        replaceClick = 0;
        deleteClick = 0;
        addClick = 0;
        noCodeClick = 0;
    }

    /**
     * Leaves ticketUid and uploadCount at zero in the copy. detectResult and replaceDetail are
     * copied into new lists, so a replaceClick on either object grows only its own list.
     */
    public AiOperateLog deepCopy() {
        AiOperateLog aiOperateLog = new AiOperateLog();
        aiOperateLog.redetectClick = this.redetectClick;
        aiOperateLog.overlayClick = this.overlayClick;
        aiOperateLog.replaceClick = this.replaceClick;
        aiOperateLog.deleteClick = this.deleteClick;
        aiOperateLog.addClick = this.addClick;
        aiOperateLog.noCodeClick = this.noCodeClick;
        aiOperateLog.totalDetectNum = this.totalDetectNum;
        aiOperateLog.totalNum = this.totalNum;
        aiOperateLog.totalTime = this.totalTime;
        aiOperateLog.dateTime = this.dateTime;
        aiOperateLog.pictureId = this.pictureId;
        aiOperateLog.uploadState = this.uploadState;
        // A null list stays null in the copy instead of becoming an empty list.
        aiOperateLog.detectResult = this.detectResult == null ? null : new ArrayList<>(this.detectResult);
        aiOperateLog.replaceDetail = this.replaceDetail == null ? null : new ArrayList<>(this.replaceDetail);
        return aiOperateLog;
    }

    /**
     * ticketUid is not carried into deepCopy, so a copy reads 0 here until setTicketUid is called.
     */
    public long getTicketUid() {
        return ticketUid;
    }

    public void setTicketUid(long ticketUid) {
        this.ticketUid = ticketUid;
    }

    public int getRedetectClick() {
        return redetectClick;
    }

    public void setRedetectClick(int redetectClick) {
        this.redetectClick = redetectClick;
    }

    public int getOverlayClick() {
        return overlayClick;
    }

    public void setOverlayClick(int overlayClick) {
        this.overlayClick = overlayClick;
    }

    public int getReplaceClick() {
        return replaceClick;
    }

    public void setReplaceClick(int replaceClick) {
        this.replaceClick = replaceClick;
    }

    public int getDeleteClick() {
        return deleteClick;
    }

    public void setDeleteClick(int deleteClick) {
        this.deleteClick = deleteClick;
    }

    public int getAddClick() {
        return addClick;
    }

    public void setAddClick(int addClick) {
        this.addClick = addClick;
    }

    public int getNoCodeClick() {
        return noCodeClick;
    }

    public void setNoCodeClick(int noCodeClick) {
        this.noCodeClick = noCodeClick;
    }

    public int getTotalDetectNum() {
        return totalDetectNum;
    }

    public void setTotalDetectNum(int totalDetectNum) {
        this.totalDetectNum = totalDetectNum;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public long getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getPictureId() {
        return pictureId;
    }

    public void setPictureId(String pictureId) {
        this.pictureId = pictureId;
    }

    public List<String> getDetectResult() {
        return detectResult;
    }

    public void setDetectResult(List<String> detectResult) {
        this.detectResult = detectResult;
    }

    public List<String> getReplaceDetail() {
        return replaceDetail;
    }

    public void setReplaceDetail(List<String> replaceDetail) {
        this.replaceDetail = replaceDetail;
    }

    public int getUploadCount() {
        return uploadCount;
    }

    public void setUploadCount(int uploadCount) {
        this.uploadCount = uploadCount;
    }

    /**
     * redetectClick, overlayClick, addClick and noCodeClick only add one to their own counter and
     * record no detail, unlike replaceClick and deleteClick.
     */
    public void redetectClick() {
        this.redetectClick++;
    }

    public void overlayClick() {
        this.overlayClick++;
    }

    /**
     * Counts one replacement and records it as before and after joined by an ampersand. For
     * example, replacing A with B adds the entry A&B and raises replaceClick by one.
     */
    public void replaceClick(String before,String after) {
        this.replaceClick++;
        addReplaceDetail(before,after);
    }

    /**
     * A fresh list is made whenever ListUtil.isEmpty reports replaceDetail as empty, and then one
     * entry is appended. A null argument becomes the text null through string concatenation.
     */
    private void addReplaceDetail(String before,String after) {
        if (ListUtil.isEmpty(replaceDetail)){
            replaceDetail = new ArrayList<>(1);
        }
        replaceDetail.add(before +"&" + after);
    }

    /**
     * Logs a deletion like a replacement with an empty after part. Deleting A adds the entry A&
     * and raises deleteClick, not replaceClick.
     */
    public void deleteClick(String before) {
        this.deleteClick++;
        addReplaceDetail(before,"");
    }

    public void addClick() {
        this.addClick++;
    }

    public void noCodeClick() {
        this.noCodeClick++;
    }

    /**
     * deepCopy copies uploadState but not uploadCount, so a copy starts with an upload count of
     * zero.
     */
    public int getUploadState() {
        return uploadState;
    }

    public void setUploadState(int uploadState) {
        this.uploadState = uploadState;
    }

}
