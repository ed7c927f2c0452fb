package cn.valririo.www.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 云端打印模板的附加设置
 */
public class ClientPrintTemplateMetaData implements Serializable {
    /**
     * Null unless filled by deserialization. No default settings object is created.
     */
    private GlobalSettings globalSettings;

    public GlobalSettings getGlobalSettings() {
        return globalSettings;
    }

    public static class GlobalSettings implements Serializable {
        /**
         * 不打印桌号
         */
        private boolean notPrintTableNo;

        public boolean isNotPrintTableNo() {
            return notPrintTableNo;
        }
    }

    /**
     * Null, not an empty list, when no widgets were supplied.
     */
    private List<Widget> widgets;

    public List<Widget> getWidgets() {
        return widgets;
    }

    /**
     * 模板中的控件
     */
    public static class Widget implements Serializable {
        private String type;
        /**
         * 商品控件: 隐藏子商品价格
         */
        private boolean hidePrintSubProductPrice;

        public String getType() {
            return type;
        }

        public boolean isHidePrintSubProductPrice() {
            return hidePrintSubProductPrice;
        }
    }
}
