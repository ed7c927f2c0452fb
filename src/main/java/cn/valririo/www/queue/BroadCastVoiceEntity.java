package cn.valririo.www.queue;

/**
 * 广播语音，存在broadcastvoice表中
 */
public class BroadCastVoiceEntity {
    private long voiceId;

    private String addTime;

    private String content;

    /**
     * 是否选中 1选中 0未选中
     */
    private int isSelect;

    /**
     * 行业类型
     */
    private int type;

    /**
     * Leaves addTime and content null and isSelect at 0, meaning not selected.
     */
    public BroadCastVoiceEntity() {
    }

    /**
     * Values are stored as given; nothing checks that isSelect is 0 or 1.
     */
    public BroadCastVoiceEntity(long voiceId, String addTime, String content, int isSelect, int type) {
        this.voiceId = voiceId;
        this.addTime = addTime;
        this.content = content;
        this.isSelect = isSelect;
        this.type = type;
    }

    public long getVoiceId() {
        return voiceId;
    }

    public void setVoiceId(long voiceId) {
        this.voiceId = voiceId;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns the int flag, not a boolean; compare with 1 to test selection.
     */
    public int isSelect() {
        return isSelect;
    }

    public void setSelect(int isSelect) {
        this.isSelect = isSelect;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
