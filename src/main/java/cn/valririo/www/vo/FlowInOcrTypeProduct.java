/*
 * Holds one product's color-by-size quantity grid, together with a selling-price rule and the
 * product record. The header list `columns` names each column: color first, sizes next, and a
 * total last. Each OcrTableColumn in `columnData` is one row of cells, and the last row holds the
 * column totals. Edits through setColorSizeNum or addColorSizeNum write a cell and then recompute
 * that row's total, that column's total and the grand total. handleProductDetailInfo turns the
 * grid into per-color, per-size entries on `product`, so it belongs after the edits.
 */
package cn.valririo.www.vo;

import android.text.TextUtils;

import cn.valririo.www.util.ListUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class FlowInOcrTypeProduct implements Serializable {

    // 颜色尺码数量
    private List<String> columns;
    /**
     * Grid rows; cell 0 holds the color, and the final row is the totals row, which getColors and
     * the total sums skip.
     */
    private List<OcrTableColumn> columnData;


    //货号
    private String goodsNo;
    // 款号
    private String factoryNumber;

    // 商品信息
    private FlowInProduct product;

    // boolean 是否为新增
    private boolean isNew;

    // 分类信息
    private SdkCategory category;


    // 售价计算方式
    private int sellPriceCalculateType;
    private BigDecimal sellPriceCalculateValue;


    public FlowInProduct getProduct() {
        return product;
    }

    public void setProduct(FlowInProduct product) {
        this.product = product;
    }


    public SdkCategory getCategory() {
        return category;
    }

    public void setCategory(SdkCategory category) {
        this.category = category;
    }

    /**
     * Returns empty text instead of null when there is no category or its name is empty, so
     * callers can show the result directly.
     */
    public String getCategoryName() {
        if (category != null && !TextUtils.isEmpty(category.getName())) {
            return category.getName();

        }

        return "";

    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public String getGoodsNo() {
        return goodsNo;
    }

    public void setGoodsNo(String goodsNo) {
        this.goodsNo = goodsNo;
    }

    public String getFactoryNumber() {
        return factoryNumber;
    }

    public void setFactoryNumber(String factoryNumber) {
        this.factoryNumber = factoryNumber;
    }


    public List<String> getColumns() {
        return columns;
    }

    public void setColumns(List<String> columns) {
        this.columns = columns;
    }

    public List<OcrTableColumn> getColumnData() {
        return columnData;
    }

    public void setColumnData(List<OcrTableColumn> columnData) {
        this.columnData = columnData;
    }

    public int getSellPriceCalculateType() {
        return sellPriceCalculateType;
    }

    public void setSellPriceCalculateType(int sellPriceCalculateType) {

        this.sellPriceCalculateType = sellPriceCalculateType;

    }

    public BigDecimal getSellPriceCalculateValue() {
        return sellPriceCalculateValue;
    }

    public void setSellPriceCalculateValue(BigDecimal sellPriceCalculateValue) {

        this.sellPriceCalculateValue = sellPriceCalculateValue;
    }


    public BigDecimal calculateSellPrice(BigDecimal costPrice, BigDecimal defaultSellPrice) {
        // Type 1 returns the stored value as the price and ignores the cost.
        if (sellPriceCalculateType == 1) {
            return sellPriceCalculateValue;
        }
        //毛利
        if (sellPriceCalculateType == 2) {
            // The value is a margin fraction: cost 60 with value 0.4 gives 60 / (1 - 0.4) =
            // 100.000, rounded half up to 3 decimals. A value of 1 makes the divisor zero, and
            // divide throws ArithmeticException.
            return costPrice.divide(BigDecimal.ONE.subtract(sellPriceCalculateValue), 3, BigDecimal.ROUND_HALF_UP);

        }
        if (sellPriceCalculateType == 3) {
            // Plain multiplier with no rounding: cost 50 times 1.5 gives 75.0.
            return costPrice.multiply(sellPriceCalculateValue);
        }

        return defaultSellPrice;
    }


    /**
     * 在原有数量上累加颜色尺码对应的数量
     *
     * @param color 颜色
     * @param size  尺码
     * @param num   数量
     */
    public void addColorSizeNum(String color, String size, long num) {
        // Does nothing until both the header and the rows exist. The color must already be in the
        // grid: a missing one gives row -1, and columnData.get(-1) throws
        // IndexOutOfBoundsException.
        if (ListUtil.isEmpty(columns) || ListUtil.isEmpty(columnData)) {
            return;
        }

        // 找尺码 所在的列

        int sizeColumnIndex = getColumnIndex(size);

        int rowIndex = getRowIndex(color);

        OcrTableColumn ocrTableColumn = columnData.get(rowIndex);

        long currentNum = 0L;

        // An empty or non-numeric cell counts as 0, so adding to a blank cell starts from zero.
        try {
            currentNum = Long.parseLong(ocrTableColumn.getData(sizeColumnIndex));
        } catch (Exception e) {
            currentNum = 0L;
        }


        currentNum += num;

        // A sum of zero or less is stored as an empty cell: "3" plus 2 writes "5", while "" plus
        // -1 gives -1 and writes "". Going through setColorSizeNum keeps the totals in step.
        setColorSizeNum(color, size, currentNum > 0 ? String.valueOf(currentNum) : "");

    }


    public void setColorSizeNum(String color, String size, String num) {
        if (ListUtil.isEmpty(columns) || ListUtil.isEmpty(columnData)) {
            return;
        }

        int sizeColumnIndex = getColumnIndex(size);

        int rowIndex = getRowIndex(color);

        // Writes the text as given, with no numeric check; the total passes below count
        // non-numbers as 0.
        columnData.get(rowIndex).update(sizeColumnIndex, num);

        // 更新 行合计
        updateRowTotalNum(rowIndex);

        // 更新 列合计
        updateColumnTotalNum(sizeColumnIndex);

        // The row total must be refreshed before this call, because this grand-total cell sums the
        // total column, index columns.size() - 1, down the data rows.
        updateColumnTotalNum(columns.size() - 1);

    }


    /**
     * Same update as the color/size overload, but by position with no label lookups. Callers must
     * pass a data row and a size column that lie inside the grid.
     */
    public void setColorSizeNum(int columnIndex, int rowIndex, String num) {

        if (ListUtil.isEmpty(columns) || ListUtil.isEmpty(columnData)) {
            return;
        }


        columnData.get(rowIndex).update(columnIndex, num);

        // 更新 行合计
        updateRowTotalNum(rowIndex);


        // 更新 列合计
        updateColumnTotalNum(columnIndex);

        updateColumnTotalNum(columns.size() - 1);

    }


    /**
     * Returns the cell text as stored, which may be empty or non-numeric, and returns empty text
     * when the grid is not set up. Lookups follow the same rules as addColorSizeNum.
     */
    public String getColorSizeNum(String color, String size) {
        if (ListUtil.isEmpty(columns) || ListUtil.isEmpty(columnData)) {
            return "";
        }

        int sizeColumnIndex = getColumnIndex(size);

        int rowIndex = getRowIndex(color);

        return columnData.get(rowIndex).getData(sizeColumnIndex);
    }


    /**
     * 更新行合计
     *
     * @param rowIndex
     */
    public void updateRowTotalNum(int rowIndex) {

        if (ListUtil.isEmpty(columns) || ListUtil.isEmpty(columnData)) {
            return;
        }

        // The last header index; the loop below sums cells 1 to size-2 into this cell.
        int totalColumnIndex = columns.size() - 1;

        OcrTableColumn ocrTableColumn = columnData.get(rowIndex);
        long totalNum = 0;

        //  跳过第 一列 颜色  第二列 以后是数量  并排除最后一列 合计 为整个数据
        for (int i = 1; i < columns.size() - 1; i++) {

            long currentNum = 0;

            try {
                currentNum = Long.parseLong(ocrTableColumn.getData(i));

            } catch (Exception e) {

            }

            totalNum += currentNum;
        }

        // Example: the cells "red", "2", "", "3" give 2 + 0 + 3 = 5, written as "5". An all-blank
        // row writes "".
        ocrTableColumn.update(totalColumnIndex, totalNum > 0 ? String.valueOf(totalNum) : "");
    }


    /**
     * 更新列合计
     *
     * @param columnIndex
     */
    public void updateColumnTotalNum(int columnIndex) {


        if (ListUtil.isEmpty(columns) || ListUtil.isEmpty(columnData)) {
            return;
        }


        // The last row holds the column totals, so rows 0 to size-2 are summed into it. With only
        // the totals row present, the loop runs zero times and the cell becomes "".
        int totalRowIndex = columnData.size() - 1;

        long totalNum = 0;

        //  跳过最后 一行 合计行
        for (int i = 0; i < totalRowIndex; i++) {

            OcrTableColumn ocrTableColumn = columnData.get(i);

            long currentNum = 0;

            try {
                currentNum = Long.parseLong(ocrTableColumn.getData(columnIndex));

            } catch (Exception e) {

            }

            totalNum += currentNum;
        }

        OcrTableColumn ocrTableColumn = columnData.get(totalRowIndex);

        ocrTableColumn.update(columnIndex, totalNum > 0 ? String.valueOf(totalNum) : "");


    }


    /**
     * Overwrites cell 0 only. Unlike addRow, it does not look for a duplicate color, and
     * getRowIndex returns the first matching row.
     */
    public void setColor(int rowIndex, String color) {
        if (ListUtil.isEmpty(columns) || ListUtil.isEmpty(columnData)) {
            return;
        }

        OcrTableColumn ocrTableColumn = columnData.get(rowIndex);
        ocrTableColumn.update(0, color);
    }

    public void setSize(int columnIndex, String size) {
        if (ListUtil.isEmpty(columns) || ListUtil.isEmpty(columnData)) {
            return;
        }


        // Renames the header only. The cells keep their positions, so the existing quantities now
        // belong to the new label.
        columns.set(columnIndex, size);


    }


    public boolean addRow(String color) {
        // Collects cell 0 of every row, the totals row included, so that a color already present
        // can be refused.
        List<String> currentColors = new ArrayList<>();
        for (OcrTableColumn ocrTableColumn : columnData) {

            currentColors.add(ocrTableColumn.getData(0));

        }

        if (currentColors.contains(color)) {
            return false;
        }


        // The new row has one cell per header, with the color in cell 0.
        OcrTableColumn ocrTableColumn = new OcrTableColumn(columns.size());

        ocrTableColumn.update(0, color);

        // Inserting before the totals row keeps that row last. This needs the totals row to exist,
        // because an empty list gives position -1 and add throws. No totals are recomputed here.
        int position = columnData.size() - 1;

        columnData.add(position, ocrTableColumn);


        return true;


    }


    public boolean addColum(String size) {

        // A label that is already present is refused with false; this includes the color and total
        // header texts.
        if (columns.contains(size)) {

            return false;
        }

        // The position is computed before inserting, so the new size lands just before the total
        // column. It lands there in the header and, through addColumn at the same index, in every
        // row, including the totals row.
        int position = columns.size() - 1;

        columns.add(position, size);


        // 列数据 也需要添加

        for (OcrTableColumn ocrTableColumn : columnData
        ) {

            ocrTableColumn.addColumn(position);

        }


        return true;

    }


    /**
     * 找 尺码 所在列
     *
     * @param size
     * @return
     */
    public int getColumnIndex(String size) {
        if (ListUtil.isEmpty(columns)) {
            return -1;
        }

        // Returns the first match, or -1 when the label is absent. The color and total headers can
        // be matched too.
        return columns.indexOf(size);
    }


    /**
     * 找 颜色 所在行
     *
     * @return
     */
    public int getRowIndex(String color) {

        if (ListUtil.isEmpty(columnData)) {
            return -1;
        }


        // Scans every row, the totals row included; TextUtils.equals also matches two nulls.
        for (int i = 0; i < columnData.size(); i++) {

            OcrTableColumn ocrTableColumn = columnData.get(i);

            if (TextUtils.equals(ocrTableColumn.getData(0), color)) {
                return i;
            }
        }


        return -1;
    }


    /**
     * Sums each data row's total cell rather than reading the grand-total cell, so the result
     * relies on the row totals being current. Blank or non-numeric totals count as 0: row totals
     * "5", "" and "3" give 8.
     */
    public long getTotalNum() {


        if (ListUtil.isEmpty(columns) || ListUtil.isEmpty(columnData)) {
            return 0L;
        }


        int totalColumnIndex = columns.size() - 1;
        int totalRowIndex = columnData.size() - 1;


        long allNum = 0L;
        for (int i = 0; i < totalRowIndex; i++) {

            OcrTableColumn ocrTableColumn = columnData.get(i);


            long currentNum = 0L;
            try {
                currentNum = Long.parseLong(ocrTableColumn.getData(totalColumnIndex));
            } catch (Exception e) {

            }

            allNum += currentNum;
        }


        return allNum;
    }


    public List<String> getColors() {
        List<String> colors = new ArrayList<>();
        if (ListUtil.isEmpty(columnData)) {
            return colors;
        }


        // Stops before the last row, which holds the totals.
        for (int i = 0; i < columnData.size() - 1; i++) {

            colors.add(columnData.get(i).getData(0));
        }


        return colors;
    }

    public List<String> getSizes() {
        List<String> sizes = new ArrayList<>();
        if (ListUtil.isEmpty(columns)) {
            return sizes;
        }


        // Skips header 0 and the last header, leaving only the size labels.
        for (int i = 1; i < columns.size() - 1; i++) {

            sizes.add(columns.get(i));
        }

        return sizes;
    }


    /**
     * Builds a fresh list and replaces the product's list with it. With no product, colors or
     * sizes, it returns early and leaves any earlier list as it is.
     */
    public void handleProductDetailInfo() {

        if (product == null) {

            return;
        }


        List<ProductDetailInfoDTO> list = new ArrayList<>();

        List<String> colors = getColors();
        List<String> sizes = getSizes();


        if (ListUtil.isEmpty(colors) || ListUtil.isEmpty(sizes)) {

            return;
        }


        for (String color : colors
        ) {
            ProductDetailInfoDTO productDetailInfoDTO = new ProductDetailInfoDTO();
            productDetailInfoDTO.setName(color);

            List<ProductSpecification> productSpecificationList = new ArrayList<>();


            for (String size : sizes
            ) {


                ProductSpecification productSpecification = new ProductSpecification();
                productSpecification.setSize(size);
                // The cell text is copied as stored, so a blank quantity becomes an empty num.
                productSpecification.setNum(getColorSizeNum(color, size));

                productSpecificationList.add(productSpecification);
            }


            productDetailInfoDTO.setProductSpecificationList(productSpecificationList);


            list.add(productDetailInfoDTO);
        }


        product.setProductDetailInfoDTOList(list);

    }


    /**
     * Product record filled alongside the grid. Stock and unit price are held as text and parsed
     * only when asked for.
     */
    public static class FlowInProduct implements Serializable {

        private String name;

        private String stock;
        private String warehousingUnitPrice;

        private BigDecimal sellPrice;
        private String barcode;

        private long supplierUid;
        /**
         * 分类
         */
        private long categoryUid;

        private String attribute5;

        /**
         * 商品编码
         */
        private String extendCode;

        /**
         * 商品款数组
         */
        private List<ProductDetailInfoDTO> productDetailInfoDTOList;


        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getStock() {
            return stock;
        }

        public void setStock(String stock) {
            this.stock = stock;
        }

        public String getWarehousingUnitPrice() {
            return warehousingUnitPrice;
        }

        public void setWarehousingUnitPrice(String warehousingUnitPrice) {
            this.warehousingUnitPrice = warehousingUnitPrice;
        }

        public BigDecimal getSellPrice() {
            return sellPrice;
        }

        public void setSellPrice(BigDecimal sellPrice) {
            this.sellPrice = sellPrice;
        }


        /**
         * Text overload: any parse failure, including null input, leaves sellPrice null instead of
         * throwing.
         */
        public void setSellPrice(String sellPrice) {

            try {
                this.sellPrice = new BigDecimal(sellPrice);
            } catch (Exception e) {
                this.sellPrice = null;
            }
        }


        public String getBarcode() {
            return barcode;
        }

        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }

        public long getSupplierUid() {
            return supplierUid;
        }

        public void setSupplierUid(long supplierUid) {
            this.supplierUid = supplierUid;
        }

        public long getCategoryUid() {
            return categoryUid;
        }

        public void setCategoryUid(long categoryUid) {
            this.categoryUid = categoryUid;
        }

        public String getAttribute5() {
            return attribute5;
        }

        public void setAttribute5(String attribute5) {
            this.attribute5 = attribute5;
        }

        public String getExtendCode() {
            return extendCode;
        }

        public void setExtendCode(String extendCode) {
            this.extendCode = extendCode;
        }

        public List<ProductDetailInfoDTO> getProductDetailInfoDTOList() {
            return productDetailInfoDTOList;
        }

        public void setProductDetailInfoDTOList(List<ProductDetailInfoDTO> productDetailInfoDTOList) {
            this.productDetailInfoDTOList = productDetailInfoDTOList;
        }


        /**
         * Null or unparsable stock reads as zero, and the unit-price getter below falls back the
         * same way.
         */
        public BigDecimal getStockBigDecimal() {
            try {
                return new BigDecimal(stock);
            } catch (Exception e) {
                return BigDecimal.ZERO;
            }
        }


        public BigDecimal getWarehousingUnitPriceBigDecimal() {
            try {
                return new BigDecimal(warehousingUnitPrice);
            } catch (Exception e) {
                return BigDecimal.ZERO;
            }
        }
    }


    /**
     * One color with its per-size quantities, as built by handleProductDetailInfo.
     */
    public static class ProductDetailInfoDTO implements Serializable {
        /**
         * 款名
         */
        private String name;

        private List<ProductSpecification> productSpecificationList;


        private String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }


        public List<ProductSpecification> getProductSpecificationList() {
            return productSpecificationList;
        }

        public void setProductSpecificationList(List<ProductSpecification> productSpecificationList) {
            this.productSpecificationList = productSpecificationList;
        }
    }


    /**
     * One size and its quantity text within a color.
     */
    public static class ProductSpecification implements Serializable {
        private String num;

        private String size;

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }
    }


}
