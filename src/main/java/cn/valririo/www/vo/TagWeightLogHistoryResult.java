/*
 * Wraps one page of tag-weigh log history read from JSON, pairing the list of entries with a
 * postback parameter and the page size.
 */
package cn.valririo.www.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TagWeightLogHistoryResult implements Serializable {

    private static final long serialVersionUID = -6180620738461986452L;

    private PostBackParameter postBackParameter;

    /**
     * Gson reads the JSON key result into this list, while the other fields bind by their own
     * names under Gson's default naming; if the key is absent the list stays null rather than
     * empty.
     */
    @SerializedName("result")
    private List<TagWeighLog> tagWeighLogs;

    private int pageSize;

    public PostBackParameter getPostBackParameter() {
        return postBackParameter;
    }

    public void setPostBackParameter(PostBackParameter postBackParameter) {
        this.postBackParameter = postBackParameter;
    }

    public List<TagWeighLog> getTagWeighLogs() {
        return tagWeighLogs;
    }

    public void setTagWeighLogs(List<TagWeighLog> tagWeighLogs) {
        this.tagWeighLogs = tagWeighLogs;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
