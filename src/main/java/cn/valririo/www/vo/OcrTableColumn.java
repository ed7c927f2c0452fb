package cn.valririo.www.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * OCR 入库表格的一行：每列一个单元格文本
 */
public class OcrTableColumn implements Serializable {

    private final List<String> data;

    /**
     * @param columnCount 列数，单元格初始为空串
     */
    public OcrTableColumn(int columnCount) {
        // The capacity is only a hint. Filling with empty strings is what makes get and update
        // valid for every index from 0 to columnCount - 1.
        data = new ArrayList<>(columnCount);
        for (int i = 0; i < columnCount; i++) {
            data.add("");
        }
    }

    public String getData(int index) {
        // An index outside 0..size-1 throws IndexOutOfBoundsException.
        return data.get(index);
    }

    public void update(int index, String value) {
        // Replaces the cell in place. It cannot grow the row.
        data.set(index, value);
    }

    /**
     * 在 index 处插入一个空单元格
     */
    public void addColumn(int index) {
        // index may equal the size, which appends. Later cells shift right: ["a","b","c"] with
        // addColumn(1) gives ["a","","b","c"].
        data.add(index, "");
    }
}
