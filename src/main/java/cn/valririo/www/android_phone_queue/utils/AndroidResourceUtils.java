/*
 * Static helpers that read colors, strings, string arrays and dimensions from the application's
 * resources through the ManagerApp singleton, and convert dp values using its display metrics.
 * Other helpers read a TextView's length limit by reflection, attach an end-of-list footer to a
 * ListView, check whether a package is installed, and pick a product background drawable from
 * RamStatic.sdkUser's industry. None of them keep state, and every resource read goes through
 * ManagerApp.getInstance(), so the application object must exist before they are called.
 */
package cn.valririo.www.android_phone_queue.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.os.Build;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.valririo.www.android_phone_queue.valririo.R;
import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.app.RamStatic;

import java.lang.reflect.Field;

public class AndroidResourceUtils {

    /**
     * On API 23 and later the overload that takes the app theme is used; older releases fall back
     * to the single-argument call.
     */
    public static final int getColor(int resId) {
        if (Build.VERSION.SDK_INT >= 23) {
            return ManagerApp.getInstance().getResources().getColor(resId, ManagerApp.getInstance().getTheme());
        } else {
            return ManagerApp.getInstance().getResources().getColor(resId);
        }
    }

    public static final ColorStateList getColorStateList(int resId) {
        if (Build.VERSION.SDK_INT >= 23) {
            return ManagerApp.getInstance().getResources().getColorStateList(resId, ManagerApp.getInstance().getTheme());
        } else {
            return ManagerApp.getInstance().getResources().getColorStateList(resId);
        }
    }

    public static final String getString(int resId) {
        return ManagerApp.getInstance().getString(resId);
    }

    public static final String[] getStringArray(int resId) {
        return ManagerApp.getInstance().getResources().getStringArray(resId);
    }

    public static final int getDimen(int resId) {
        // Adds 0.5 before the int cast so the result rounds to nearest instead of truncating: 12.4
        // px gives 12, and 12.6 px gives 13.
        return (int) (ManagerApp.getInstance().getResources().getDimension(resId) + 0.5F);
    }

    public static final int dipToPx(int value) {
        // The cast truncates: 10 dp at a density of 1.5 gives 15 px, but 3 dp at 1.5 (4.5) gives
        // 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, ManagerApp.getInstance().getResources().getDisplayMetrics());
    }

    public static float scaleByDensity(float dpi) {
        // Scales by densityDpi relative to the 160 dpi baseline: at 480 dpi the factor is 3, so 2
        // becomes 6.
        return dpi * (ManagerApp.getInstance().getResources().getDisplayMetrics().densityDpi / 160f);
    }

    // Reads the max length of a LengthFilter via reflection; -1 if none is set
    public static int getMaxLength(TextView textView) {
        int maxLength = -1;
        try {
            InputFilter[] filters = textView.getFilters();
            for (InputFilter f : filters) {
                Class<?> filterClass = f.getClass();

                // Filters are matched by exact class name, so subclasses of LengthFilter are
                // skipped; if several LengthFilters are present, the last one found wins.
                if (filterClass.getName().equals("android.text.InputFilter$LengthFilter")) {
                    Field[] fields = filterClass.getDeclaredFields();
                    for (Field field : fields) {
                        if (field.getName().equals("mMax")) {
                            // setAccessible lets the read succeed even when the field is not
                            // public.
                            field.setAccessible(true);
                            maxLength = (Integer) field.get(f);
                        }
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return maxLength;
    }

    public static final void addEndFooter(ListView listView, final int color, View footer, final boolean isEnd) {
        // The listener shows the end-of-list toast only when isEnd was true at the time of this
        // call; otherwise clicks on the footer do nothing.
        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEnd) {
                    ManagerApp.getInstance().showToastById(R.string.list_end);
                }
            }
        });
        listView.addFooterView(footer);
    }

    public static boolean checkApkExist(Context context, String packageName) {
        // A null or empty name returns false without asking the PackageManager, and a
        // NameNotFoundException also means false.
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            context.getPackageManager().getApplicationInfo(packageName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static int getIndustryBgResId() {
        int resId = R.drawable.product_bg_small_default;
        // Falls back to the default drawable when there is no user, no industry, or an industry
        // name that matches none of the seven cases.
        if (RamStatic.sdkUser != null && RamStatic.sdkUser.getIndustry() != null) {
            switch (RamStatic.sdkUser.getIndustry()) {
                case "餐饮行业":
                    resId = R.drawable.product_bg_small_food;
                    break;
                case "母婴行业":
                    resId = R.drawable.product_bg_small_maternal_supply;
                    break;
                case "美业休闲":
                    resId = R.drawable.product_bg_small_hair;
                    break;
                case "生鲜秤重":
                    resId = R.drawable.product_bg_small_fresh;
                    break;
                case "宠物行业":
                    resId = R.drawable.product_bg_small_pet;
                    break;
                case "烘焙行业":
                    resId = R.drawable.product_bg_small_bake;
                    break;
                case "服装鞋帽":
                    resId = R.drawable.product_bg_small_clothing;
                    break;
            }
        }
        return resId;
    }
}
