/*
 * Read-only Serializable page of AiImageCloud rows with page number, page size, total pages and
 * total records. The fields are private and there are no setters or constructor arguments, so
 * values can only be filled in by reflection or deserialization.
 */
package cn.valririo.www.vo.ai;

import java.io.Serializable;
import java.util.List;

public class AiImageResponse implements Serializable {
    private int PageNumber;  //页码
    private int PageSize;  //页大小
    private int TotalPages;  //总页数
    private int TotalRecords;  //总记录数
    private List<AiImageCloud> Rows;

    public int getPageNumber() {
        return PageNumber;
    }

    public int getPageSize() {
        return PageSize;
    }

    public int getTotalPages() {
        return TotalPages;
    }

    public int getTotalRecords() {
        return TotalRecords;
    }

    public List<AiImageCloud> getRows() {
        return Rows;
    }
}
