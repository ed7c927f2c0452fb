/*
 * Serializable response wrapper holding an untyped result object, a list of detection results, or
 * both. Each constructor decides which of the two is set and leaves the other null.
 */
package cn.valririo.www.vo.ai;

import java.io.Serializable;
import java.util.List;

public class AiRespondData implements Serializable {
    private Object result;
    private List<AiDetectResult> aiResults;

    public AiRespondData(List<AiDetectResult> aiResults) {
        this.aiResults = aiResults;
    }

    public AiRespondData(Object result) {
        this.result = result;
    }

    public AiRespondData(Object result, List<AiDetectResult> aiResults) {
        this.result = result;
        this.aiResults = aiResults;
    }

    /**
     * result is declared as Object, so callers must cast it to the type they expect.
     */
    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }

    public List<AiDetectResult> getAiResults() {
        return aiResults;
    }

    public void setAiResults(List<AiDetectResult> aiResults) {
        this.aiResults = aiResults;
    }
}
