/*
 * Builds the default column list for the purchase-order header, one FlowInModelHeader per
 * HeaderItemType, with each column's selected flag taken from settings.
 * getDefaultFlowInModelHeader walks the enum in declaration order and creates every header as
 * selected. It then overrides the flag per type, so the list has seven entries with codes 1 to 7.
 */
package cn.valririo.www.mo.flow;

import cn.valririo.www.app.AppSettings;
import cn.valririo.www.mo.SalesModelHeader;
import cn.valririo.www.util.IndustryChecks;

import java.util.ArrayList;
import java.util.List;

/**
 * 进货单头部类型
 */

public class FlowInModelHeader extends SalesModelHeader {

    public FlowInModelHeader(int code, boolean select) {
        super(code, select);
    }

    /**
     * 获取进货单默认头部信息，主要是显示的设置
     *
     * @return
     */
    public static List<FlowInModelHeader> getDefaultFlowInModelHeader() {
        List<FlowInModelHeader> list = new ArrayList<>();

        for (HeaderItemType value : HeaderItemType.values()) {
            FlowInModelHeader flowInModelHeader = new FlowInModelHeader(value.getCode(), true);
            // AppSettings fields are read at call time, so the defaults reflect whatever the
            // settings hold when this method runs.
            if (value.equals(HeaderItemType.货号)) {
                flowInModelHeader.setSelect(AppSettings.flowInShowProductNo);
            } else if (value.equals(HeaderItemType.序列号)) {
                // 序列号 stays selected only when IndustryChecks.isDigitalAppliance() returns true;
                // otherwise it is switched off.
                if (!IndustryChecks.isDigitalAppliance()) {
                    //只有数码电器默认带上序列号列
                    flowInModelHeader.setSelect(false);
                }
            } else if (value.equals(HeaderItemType.供应商)) {
                flowInModelHeader.setSelect(AppSettings.flowInShowSupplier);
            } else if (value.equals(HeaderItemType.分类)) {
                flowInModelHeader.setSelect(AppSettings.flowInShowCategory);
            } else if (value.equals(HeaderItemType.小计)) {
                flowInModelHeader.setSelect(AppSettings.flowInShowSubtotal);
            } else if (value.equals(HeaderItemType.单位)) {
                flowInModelHeader.setSelect(AppSettings.flowInShowUnit);
            } else if (value.equals(HeaderItemType.上次进货价)) {
                flowInModelHeader.setSelect(AppSettings.flowInShowLastPurchasePrice);
            }
            list.add(flowInModelHeader);
        }

        return list;
    }

    /**
     * Declaration order sets the list order, and getCode() is the value each header is constructed
     * with, so reordering constants reorders the columns but keeps their codes.
     */
    public enum HeaderItemType {
        //进货单标题类型
        货号(1),
        序列号(2),
        供应商(3),
        分类(4),
        小计(5),
        单位(6),
        上次进货价(7),;

        HeaderItemType(int code) {
            this.code = code;
        }

        int code;

        public int getCode() {
            return code;
        }
    }
}
