package cn.valririo.www.vo;

import java.io.Serializable;

/**
 * 云端打印模板的附加设置
 */
public class ClientPrintTemplateMetaData implements Serializable {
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
}
