/*
 * Builds the default list of sales header columns, one SalesModelHeader per HeaderItemType
 * constant. Each item starts selected, and a series of checks against AppSettings and
 * IndustryChecks turns selection off for some columns. Equality compares only the column code, so
 * a header can be found in a list by code whatever its selection state.
 */
package cn.valririo.www.mo;

import cn.valririo.www.app.AppSettings;
import cn.valririo.www.util.IndustryChecks;

import java.util.ArrayList;
import java.util.List;

public class SalesModelHeader {
    private int headerItemCode;//标题项编码
    private boolean isSelect;//是否被选中

    public SalesModelHeader(int headerItemCode, boolean isSelect) {
        this.headerItemCode = headerItemCode;
        this.isSelect = isSelect;
    }

    public int getHeaderItemCode() {
        return headerItemCode;
    }

    public void setHeaderItemCode(int headerItemCode) {
        this.headerItemCode = headerItemCode;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SalesModelHeader that = (SalesModelHeader) o;

        // Only headerItemCode takes part in equality, so isSelect is ignored and two headers for
        // the same column are equal even when one is selected and the other is not.
        return headerItemCode == that.headerItemCode;
    }

    /**
     * Returns a new list in enum declaration order, thirteen entries with codes 1 to 13. The
     * checks below only ever clear the flag, so their order does not matter, and an item stays
     * selected only if no rule clears it. Example: with salesMode 2, batch enabled and both
     * industry checks false, 库存 and 批次 stay selected, while 序列号, 溯源码, 货号 and the three custom
     * columns are cleared.
     */
    public static List<SalesModelHeader> getDefaultSalesModelHeader() {
        List<SalesModelHeader> result = new ArrayList<>();

        SalesModelHeader item;
        for (HeaderItemType itemType : HeaderItemType.values()) {
            item = new SalesModelHeader(itemType.getCode(), true);
            // 库存 is shown by default only when AppSettings.salesMode equals 2.
            if (AppSettings.salesMode != 2 && itemType.equals(HeaderItemType.库存)) {
                item.setSelect(false);
            }

            if (itemType.equals(HeaderItemType.货号)) {
                item.setSelect(false);
            }

            // This check picks between two sets: when true, 折扣, 现价 and 小计 are cleared and 序列号 is
            // left selected; when false, only 序列号 is cleared.
            if (IndustryChecks.isDigitalAppliance()) {
                if (itemType.equals(HeaderItemType.折扣) || itemType.equals(HeaderItemType.现价) || itemType.equals(HeaderItemType.小计)) {
                    item.setSelect(false);
                }
            } else {
                if (itemType.equals(HeaderItemType.序列号)) {
                    item.setSelect(false);
                }
            }

            if (!AppSettings.enableBatch && itemType.equals(HeaderItemType.批次)) {
                item.setSelect(false);
            }

            if (!IndustryChecks.isMaternityOrModeFour() && itemType.equals(HeaderItemType.溯源码)) {
                item.setSelect(false);
            }

            // 货号 and the three custom columns are cleared whatever the settings.
            if (itemType.equals(HeaderItemType.自定义1)) {
                item.setSelect(false);
            }
            if (itemType.equals(HeaderItemType.自定义2)) {
                item.setSelect(false);
            }
            if (itemType.equals(HeaderItemType.自定义3)) {
                item.setSelect(false);
            }
            result.add(item);
        }
        return result;
    }

    public enum HeaderItemType {
        /**
         * Each constant carries a fixed code equal to its position, 1 through 13. The default list
         * stores these codes, not the constants.
         */
        条码(1), 单价(2), 折扣(3), 现价(4), 库存(5), 小计(6), 序列号(7), 批次(8), 货号(9), 自定义1(10), 自定义2(11), 自定义3(12),溯源码(13);

        int code;

        HeaderItemType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }
}
