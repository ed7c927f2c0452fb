/*
 * Bundles one instruction for a screen: the kind of operation, the number being called and its
 * message, and the waiting and preparing numbers. Those numbers are held both as plain strings and
 * as TvMarkVo entries. It also carries display options such as text size, scrolling and video.
 * operateType is a plain int, and the three TV_OPERATE constants are the only values declared here
 * for it.
 */
package cn.valririo.www.mo.kdsV2Valririo;

import java.io.Serializable;
import java.util.List;

public class TvOperate implements Serializable {
    /**
     * Codes for operateType; the setter accepts any other int too, since nothing here checks it.
     */
    public static final int TV_OPERATE_CALLED = 1241;
    public static final int TV_OPERATE_CALLED_INCREMENT = 1242;
    public static final int TV_OPERATE_FINISH = 2324;

    /**
     * Also exposed through getSerialVersionUID below.
     */
    private static final long serialVersionUID = -799874682813038070L;
    private String numberName;
    private List<String> waitGetNumber; // 等待取餐号码
    private List<String> prepareNumber;
    private boolean isShowWaitGetNumber;
    private boolean isShowVideo;
    /**
     * Boxed, so null is possible and distinct from 0; the other ints and flags default to 0 and
     * false.
     */
    private Integer numberTextSize;
    private int notificationForTvIndex;
    private int operateType;
    private String callMsg;
    /**
     * The full entry that can go with numberName; the two are separate fields and nothing here
     * keeps them in step.
     */
    private TvMarkVo callTvMarkVo;
    private String serialNumber;
    private boolean isNumberScroll;

    /**
     * These entries run alongside waitGetNumber and prepareNumber; this class does not keep the
     * paired lists consistent.
     */
    private List<TvMarkVo> waitTvMarkVoList;
    private List<TvMarkVo> prepareTvMarkVoList;

    /**
     * Both reserve spans are 120; this class only declares them and never reads them.
     */
    public static final int WAIT_RESERVE_MINUTES = 120;
    public static final int PREPARE_RESERVE_MINUTES = 120;

    /**
     * Leaves every list and reference null, so readers must check before iterating.
     */
    public TvOperate() {

    }

    public String getNumberName() {
        return numberName;
    }

    public void setNumberName(String numberName) {
        this.numberName = numberName;
    }

    public String getCallMsg() {
        return callMsg;
    }

    public void setCallMsg(String callMsg) {
        this.callMsg = callMsg;
    }

    public List<String> getWaitGetNumber() {
        return waitGetNumber;
    }

    public void setWaitGetNumber(List<String> waitGetNumber) {
        this.waitGetNumber = waitGetNumber;
    }

    public boolean isShowWaitGetNumber() {
        return isShowWaitGetNumber;
    }

    public void setShowWaitGetNumber(boolean showWaitGetNumber) {
        isShowWaitGetNumber = showWaitGetNumber;
    }

    public int getOperateType() {
        return operateType;
    }

    public void setOperateType(int operateType) {
        this.operateType = operateType;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public List<String> getPrepareNumber() {
        return prepareNumber;
    }

    public void setPrepareNumber(List<String> prepareNumber) {
        this.prepareNumber = prepareNumber;
    }

    public boolean isShowVideo() {
        return isShowVideo;
    }

    public void setShowVideo(boolean showVideo) {
        isShowVideo = showVideo;
    }

    public Integer getNumberTextSize() {
        return numberTextSize;
    }

    public void setNumberTextSize(Integer numberTextSize) {
        this.numberTextSize = numberTextSize;
    }

    public int getNotificationForTvIndex() {
        return notificationForTvIndex;
    }

    public void setNotificationForTvIndex(int notificationForTvIndex) {
        this.notificationForTvIndex = notificationForTvIndex;
    }

    public boolean isNumberScroll() {
        return isNumberScroll;
    }

    public void setNumberScroll(boolean numberScroll) {
        isNumberScroll = numberScroll;
    }

    public TvMarkVo getCallTvMarkVo() {
        return callTvMarkVo;
    }

    public void setCallTvMarkVo(TvMarkVo callTvMarkVo) {
        this.callTvMarkVo = callTvMarkVo;
    }

    public List<TvMarkVo> getWaitTvMarkVoList() {
        return waitTvMarkVoList;
    }

    public void setWaitTvMarkVoList(List<TvMarkVo> waitTvMarkVoList) {
        this.waitTvMarkVoList = waitTvMarkVoList;
    }

    public List<TvMarkVo> getPrepareTvMarkVoList() {
        return prepareTvMarkVoList;
    }

    public void setPrepareTvMarkVoList(List<TvMarkVo> prepareTvMarkVoList) {
        this.prepareTvMarkVoList = prepareTvMarkVoList;
    }

    /**
     * Static accessor that returns the constant above and reads no instance state.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
