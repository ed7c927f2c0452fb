/*
 * Loads a province list from a bundled JSON asset, and rewrites region names that carry a generic
 * province suffix into the proper form for a municipality, autonomous region or special
 * administrative region. The two static helpers are independent and share no state.
 */
package cn.valririo.www.util;

import android.content.Context;

import cn.valririo.www.mo.Province;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class CityUtil {

    public static ArrayList<Province> loadCities(Context context) {
        ArrayList<Province> provinces = new ArrayList<>();
        try {
            // Any failure in reading or parsing is caught and printed, so callers get an empty
            // list rather than an exception.
            String s = AssetUtil.readAsset(context, "city.json");
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // Province objects for the list.
            Type type = new TypeToken<ArrayList<Province>>() {
            }.getType();   //类型适配器

            provinces.addAll((ArrayList<Province>) GsonHelper.getGson().fromJson(s, type));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return provinces;
    }

    /**
     * A null cityName throws. The checks are separate ifs, so every matching rule is applied in
     * turn.
     */
    public static final String normalizeCityName(String cityName) {
        if (cityName.contains("北京省")) {
            // Every "市" becomes "区" before the province fix, so the "市" inserted by the second
            // replace survives: "北京省朝阳市" goes to "北京省朝阳区", then to "北京市朝阳区".
            cityName = cityName.replace("市", "区").replace("北京省", "北京市");
        }

        if (cityName.contains("天津省")) {
            cityName = cityName.replace("市", "区").replace("天津省", "天津市");
        }

        if (cityName.contains("上海省")) {
            cityName = cityName.replace("市", "区").replace("上海省", "上海市");
        }

        if (cityName.contains("重庆省")) {
            cityName = cityName.replace("市", "区").replace("重庆省", "重庆市");
        }

        if (cityName.contains("广西壮族省")) {
            cityName = cityName.replace("广西壮族省", "广西壮族自治区");
        }

        if (cityName.contains("西藏省")) {
            cityName = cityName.replace("西藏省", "西藏自治区");
        }

        if (cityName.contains("宁夏回族省")) {
            cityName = cityName.replace("宁夏回族省", "宁夏回族自治区");
        }

        if (cityName.contains("新疆维吾尔省")) {
            cityName = cityName.replace("新疆维吾尔省", "新疆维吾尔自治区");
        }

        if (cityName.contains("内蒙古省")) {
            cityName = cityName.replace("内蒙古省", "内蒙古自治区");
        }

        if (cityName.contains("澳门省")) {
            cityName = cityName.replace("市", "区").replace("澳门省", "澳门特别行政区");
        }

        if (cityName.contains("香港省")) {
            cityName = cityName.replace("市", "区").replace("香港省", "香港特别行政区");
        }

        if (cityName.contains("海外省")) {
            // Only the first "市" is dropped: "海外省东京市" becomes "东京".
            cityName = cityName.replace("海外省", "").replaceFirst("市", "");
        }

        return cityName;
    }
}
