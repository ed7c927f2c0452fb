/*
 * Holds app-wide static values: locales, the active currency symbol, a map from promotion codes to
 * string resource ids, two status flags, one shared placeholder category, and device-model checks
 * that pass only for a self-weighing company. ManagerApp fills the promotion map at startup and
 * rebuilds it, along with currencySymbol, when the configuration changes; the map stays null until
 * then.
 */
package cn.valririo.www.app;

import android.os.Build;

import cn.valririo.www.res.R;
import cn.valririo.www.util.IndustryChecks;
import cn.valririo.www.util.WeightUtil;
import cn.valririo.www.vo.SdkCategory;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class AppConstants {

	/**
	 * Only the starting value; ManagerApp.onConfigurationChanged replaces it with the device
	 * default or the chosen entry of the currency_symbol array.
	 */
	public static String currencySymbol = "￥";

	/**
	 * Locale lowercases the language and uppercases the country, so these arguments give the same
	 * locale as ru_RU.
	 */
	public static final Locale localeRu = new Locale("RU", "ru", "");
	public static final Locale localeZhHk = new Locale("zh", "HK");
	public static final Locale localePtBr = new Locale("pt", "BR", "");
	public static final Locale localeEs = new Locale("es", "ES", "");
	public static final Locale localeVi = new Locale("vi", "VN", "");
	public static final Locale localeJa = new Locale("ja", "JP", "");
	public static final Locale localeTh = new Locale("th", "TH", "");
	public static final Locale localeFr = new Locale("fr", "FR", "");

	public static Map<String, Integer> promotionLabels;

	public static String[] languageCodes = WeightUtil.getBarcodeFormats();

	public static final Short statusDisabled = 0;

	public static final Short statusEnabled = 1;

	private static SdkCategory defaultCategory;

	public static void initPromotionLabels() {
		// Each call replaces the whole map with a new anonymous HashMap subclass of 15 entries;
		// capacity 14 rounds up to 16 with a resize threshold of 12, so filling it resizes once.
		promotionLabels = new HashMap<String, Integer>(14) {{
			this.put("NONE", R.string.promotion_none);
			this.put("PROMOTION_GIFT", R.string.promotion_gift);
			this.put("PROMOTION_PRODUCT_REDEMPTION", R.string.promotion_product_redemption);
			this.put("PROMOTION_PRODUCT_DISCOUNT", R.string.promotion_product_discount);
			this.put("PROMOTION_PRODUCT_HALF_PRICE", R.string.promotion_product_half_price);
			this.put("CUSTOMER_DISCOUNT", R.string.customer_discount);
			this.put("ITEM_MANUAL_DISCOUNT", R.string.item_manual_discount);
			this.put("PROMOTION_COMBO", R.string.promotion_combo);
			this.put("PROMOTION_CASH_BACK", R.string.promotion_cash_back);
			this.put("CUSTOMER_PASS_PRODUCT_DISCOUNT", R.string.customer_pass_product_discount);
			this.put("CUSTOMER_POINT_EXCHANGE_MONEY_DISCOUNT", R.string.customer_point_exchange_money_discount);
			this.put("CUSTOMER_POINT_EXCHANGE_PRODUCT_DISCOUNT", R.string.customer_point_exchange_product_discount);
			this.put("ENTIRE_DISCOUNT", R.string.entire_discount);
			this.put("PROMOTION_GRADIENT_DISCOUNT", R.string.promotion_gradient_discount);
			this.put("ITEM_MANUAL_GIFT", R.string.promotion_item_gift);
		}};
	}

	/**
	 * Built on the first call and cached without synchronization, so every caller shares, and can
	 * change, the same object.
	 */
	public static SdkCategory getDefaultCategory() {
	    if (defaultCategory == null) {
            defaultCategory = new SdkCategory(0L);
            defaultCategory.setName("");
            defaultCategory.setEnable(0);
            defaultCategory.setCreatedDatetime("2020-01-01 00:00:00");
            defaultCategory.setUpdatedDatetime("2020-01-01 00:00:00");
        }

        return defaultCategory;
    }

    public static boolean isH328802Device() {
        return IndustryChecks.isSelfWeighingCompany() && Build.MODEL != null && Build.MODEL.equals("H328802");
    }

    public static boolean isS2Device() {
        // Matches the model S2L_CC or S2 exactly, or any model containing S2_CC, such as
        // S2_CC_PRO; outside a self-weighing company the result is always false.
        return IndustryChecks.isSelfWeighingCompany() && Build.MODEL != null &&
                (Build.MODEL.equals("S2L_CC") || Build.MODEL.contains("S2_CC") || Build.MODEL.equals("S2"));
    }
}
