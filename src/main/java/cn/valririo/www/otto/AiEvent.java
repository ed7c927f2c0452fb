package cn.valririo.www.otto;

/**
 * AI 识别数据（学习图片、模型）有变化
 */
public class AiEvent {

    private final int type;

    /**
     * type is stored unchecked and fixed for the event's lifetime.
     */
    public AiEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
