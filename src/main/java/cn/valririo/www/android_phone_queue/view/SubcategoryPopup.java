/*
 * Abstract helper that shows a PopupWindow listing subcategories beside an anchor view. The height
 * covers at most four rows. A vertical offset centres the popup on the anchor and then moves it to
 * stay clear of the status bar and the navigation bar. The arrow image's top margin is moved by
 * the same amount so it keeps pointing at the anchor's centre. A tap dismisses the popup and
 * passes the parent category's name and the chosen option to onSubcategorySelected, which
 * subclasses implement.
 */
package cn.valririo.www.android_phone_queue.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import cn.valririo.www.android_phone_queue.adapter.SubCategoryAdapter;
import cn.valririo.www.android_phone_queue.valririo.R;
import cn.valririo.www.android_phone_queue.utils.AndroidResourceUtils;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.util.DeviceUtil;
import cn.valririo.www.util.StringUtil;
import cn.valririo.www.vo.SdkCategoryOption;

import java.util.List;

public abstract class SubcategoryPopup {

    private PopupWindow popupWindow;

    public void showSubcategoryPop(final Activity activity, View rootView, final SdkCategoryOption category, final List<SdkCategoryOption> subCategoryList) {
        AppLog.printLong("showSubcategoryPop rootView = " + rootView);
        // A null anchor shows nothing, so no selection callback can follow.
        if (rootView == null)
            return;
        int[] location = new int[2];
        rootView.getLocationOnScreen(location);
        AppLog.printLong("rootViewXY = " + location[0] + ", " + location[1]);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The anchor supplies layout params only (attachToRoot false), and the cast requires it to
        // be a ViewGroup.
        View view = inflater.inflate(R.layout.pop_subcategory, (ViewGroup) rootView, false);
        // Measuring with UNSPECIFIED sizes makes the arrow's measured height available before the
        // popup is shown.
        view.measure(0, 0);
        ImageView arrowIv = (ImageView) view.findViewById(R.id.arrow_iv);
        ListView subcategoryLv = (ListView) view.findViewById(R.id.subcategory_lv);
        subcategoryLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the field at click time, so it dismisses the most recently created popup.
                popupWindow.dismiss();
                String optionName = category.geteShopDisplayName();
                // A blank display name falls back to the SDK category's own name.
                optionName = StringUtil.isBlank(optionName) ? category.getSdkCategory().getName() : optionName;
                SdkCategoryOption selectedOption = subCategoryList.get(position);
                onSubcategorySelected(optionName, selectedOption);
            }
        });
        SubCategoryAdapter subCategoryAdapter = new SubCategoryAdapter(activity, subCategoryList);
        subcategoryLv.setAdapter(subCategoryAdapter);

        // 最多显示4行
        int popupWindowHeight;
        // Height is 1.5 + (row height + 1) × min(size, 4). With a 40 px row height and six items,
        // that is 1.5 + 41 × 4 = 165.5, truncated to 165; an empty list gives 1.
        if (subCategoryList.size() > 4) {
            popupWindowHeight = (int) (1.5 + (AndroidResourceUtils.getDimen(R.dimen.main_ctg_mini_height) + 1) * 4);
        } else {
            popupWindowHeight = (int) (1.5 + (AndroidResourceUtils.getDimen(R.dimen.main_ctg_mini_height) + 1) * subCategoryList.size());
        }
        AppLog.printLong("popupWindowHeight = " + popupWindowHeight);
        // showAsDropDown puts the popup's top at the anchor's bottom, so moving up by half of each
        // height centres it on the anchor. With an anchor height of 60 and a popup of 165, that is
        // -30 - 82 = -112.
        int yOff = -rootView.getHeight() / 2 - popupWindowHeight / 2;
        int anchorViewCentY = location[1] + rootView.getHeight() / 2;
        int screenTopY = 0 + DeviceUtil.getStatusBarHeight(activity);
        // If the centred top would sit above the status bar's bottom edge, the popup moves down by
        // the overlap. With an anchor centre of 100, a half height of 82 and a 50 px status bar,
        // 18 < 50, so yOff grows by 32.
        if (anchorViewCentY - popupWindowHeight / 2 < screenTopY) {
            yOff += popupWindowHeight / 2 - anchorViewCentY + screenTopY;//稍微做下屏幕适配
        }
        int bottomHeight = DeviceUtil.getNavigationBarHeight(activity);
        int screenHeight = DeviceUtil.getScreenSize(activity).y;
        int arrowTopMargin = popupWindowHeight / 2 - arrowIv.getMeasuredHeight() / 2;
        if (anchorViewCentY - popupWindowHeight / 2 < screenTopY) {
            // The arrow moves up by the same overlap, so it stays level with the anchor centre
            // while the popup shifts down.
            arrowTopMargin = arrowTopMargin - (screenTopY - (anchorViewCentY - popupWindowHeight / 2));
        }
        // Mirrors the top check against the screen height minus the navigation bar height, moving
        // the popup up by the amount it would overflow.
        if (anchorViewCentY + popupWindowHeight / 2 > screenHeight - bottomHeight) {
            yOff -= anchorViewCentY + popupWindowHeight / 2 - (screenHeight - bottomHeight);//稍微做下屏幕适配
            // When the anchor centre is within half an arrow of the bottom limit, the arrow is
            // pinned to the popup's bottom, at a margin of popup height minus arrow height.
            // Otherwise it moves down by the same overflow that raised the popup.
            if (anchorViewCentY + arrowIv.getMeasuredHeight() / 2 > screenHeight - bottomHeight) {
                arrowTopMargin += popupWindowHeight / 2 - arrowIv.getMeasuredHeight() / 2;
            } else {
                arrowTopMargin += popupWindowHeight / 2 - (screenHeight - bottomHeight - anchorViewCentY);
            }
            AppLog.printLong("arrowTopMargin = " + arrowTopMargin);
        }
        RelativeLayout.LayoutParams arrowParams = (RelativeLayout.LayoutParams) arrowIv.getLayoutParams();
        arrowParams.topMargin = arrowTopMargin;
        arrowIv.setLayoutParams(arrowParams);
        // Width wraps the content; height is the computed value, so a list longer than four rows
        // scrolls inside it.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, popupWindowHeight);
        // The non-null background, together with outside-touchable and focusable, lets a tap
        // outside the popup or the back key dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(AndroidResourceUtils.getColor(R.color.transparent)));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // The x offset, ctg_bar_width minus 20 px, moves the popup right from the anchor's left
        // edge.
        popupWindow.showAsDropDown(rootView, AndroidResourceUtils.getDimen(R.dimen.ctg_bar_width) - 20, yOff);
    }

    /**
     * Called after the popup is dismissed, with the parent's resolved display name rather than the
     * parent option itself.
     */
    protected abstract void onSubcategorySelected(String category, SdkCategoryOption subcategory);
}
