package cn.valririo.www.otto;

import java.util.HashMap;

/**
 * 小票上传结果：小票 uid -> 上传状态
 */
public class TicketUploadEvent {

    private final HashMap<Long, Integer> results;

    /**
     * Keeps the given map itself, so later changes to it show through getResults.
     */
    public TicketUploadEvent(HashMap<Long, Integer> results) {
        this.results = results;
    }

    public HashMap<Long, Integer> getResults() {
        return results;
    }
}
