package cn.valririo.www.vo;

import java.io.Serializable;

/**
 * 本地缓存的在线合成语音：文本、mp3 文件名、更新时间、使用次数
 */
public class SdkSpeechsynthesis implements Serializable {
    private String fileName;
    private String txt;
    private int useCount;
    private String updateTime;

    /**
     * The argument order is txt, fileName, updateTime, useCount, which differs from the field
     * order. updateTime has no getter.
     */
    public SdkSpeechsynthesis(String txt, String fileName, String updateTime, int useCount) {
        this.txt = txt;
        this.fileName = fileName;
        this.updateTime = updateTime;
        this.useCount = useCount;
    }

    public String getFileName() {
        return fileName;
    }

    public String getTxt() {
        return txt;
    }

    public int getUseCount() {
        return useCount;
    }
}
