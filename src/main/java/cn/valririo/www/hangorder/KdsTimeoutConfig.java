/*
 * Reads the kitchen display timeout settings as strings from OptionsStore. The timeout alarm
 * defaults to on, and the timeout minutes come from the global "timeout_minute" option. In KDS V2
 * mode a product's process JSON can override that value, and processType picks between the plating
 * and cooking overtime. An empty result falls back to "20".
 */
package cn.valririo.www.hangorder;

import android.text.TextUtils;

import cn.valririo.www.app.AppConfig;
import cn.valririo.www.mo.kdsV2Valririo.KdsProcessProduct;
import cn.valririo.www.mo.kdsV2Valririo.KitchenProductItem;
import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.util.GsonHelper;
import cn.valririo.www.util.StringUtil;

import java.math.BigDecimal;

public class KdsTimeoutConfig {

    public static boolean isTimeoutAlarmEnabled() {
        String value = OptionsStore.getOptionOrDefault("is_timeout_alarm", "1");
        // Only the exact string "1" enables the alarm; a null or empty value counts as off.
        return StringUtil.isStringNotNull(value) ? value.equals("1") : false;
    }

    public static String getTimeoutMinute() {
        return getProductTimeoutMinute(null);
    }

    public static String getProductTimeoutMinute(KitchenProductItem kitchenProductItem) {
        String timeoutMinStr = OptionsStore.getOption("timeout_minute");
        // 支持每个商品配置超时时间
        if (AppConfig.isKdsV2Valririo() && kitchenProductItem != null && !TextUtils.isEmpty(kitchenProductItem.getKdsProcessProductStr())) {
            KdsProcessProduct kdsProcessProduct = GsonHelper.getGson().fromJson(kitchenProductItem.getKdsProcessProductStr(), KdsProcessProduct.class);
            if (kdsProcessProduct != null) {
                // processType 1 uses the plating overtime and 2 the cooking overtime; any other
                // value keeps the global setting. An override applies only when positive, so "0"
                // keeps the global value.
                switch (getProcessType()) {
                    case 1:
                        BigDecimal cookDishOverTime = DecimalUtil.toBigDecimal(kdsProcessProduct.getPlateDishOverTime());
                        if (cookDishOverTime.compareTo(BigDecimal.ZERO) > 0) {
                            timeoutMinStr = kdsProcessProduct.getPlateDishOverTime();
                        }
                        break;
                    case 2:
                        BigDecimal cookTimeOutTime = DecimalUtil.toBigDecimal(kdsProcessProduct.getCookDishOverTime());
                        if (cookTimeOutTime.compareTo(BigDecimal.ZERO) > 0) {
                            timeoutMinStr = kdsProcessProduct.getCookDishOverTime();
                        }
                        break;
                }
            }
        }
        return TextUtils.isEmpty(timeoutMinStr) ? "20" : timeoutMinStr;
    }

    public static int getProcessType() {
        // A stored value that is not numeric makes parseInt throw NumberFormatException.
        return Integer.parseInt(OptionsStore.getOptionOrDefault("processType", "1"));
    }

}
