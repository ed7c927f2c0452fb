package cn.valririo.www.otto;

/**
 * 云对讲消息（sync 推送的 json）
 */
public class TalkEvent {

    private final String json;

    /**
     * The json text is kept raw; it is neither parsed nor validated here.
     */
    public TalkEvent(String json) {
        this.json = json;
    }

    public String getJson() {
        return json;
    }
}
