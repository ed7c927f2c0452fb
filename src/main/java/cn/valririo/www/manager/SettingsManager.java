package cn.valririo.www.manager;

import cn.valririo.www.hangorder.AppSettings;

public class SettingsManager {

    /**
     * 小票保存时长档位（0：7 天，1：10 天，2：15 天，3：30 天）
     */
    public static int getTicketSaveTimeValue() {
        // Returns the tier index from AppSettings, not a number of days.
        return AppSettings.getTicketSaveTimeValue();
    }
}
