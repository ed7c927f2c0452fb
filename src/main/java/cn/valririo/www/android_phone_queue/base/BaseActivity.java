/*
 * Shared base for the app's screens, which ties network requests and event-bus registration to
 * each activity's lifetime. A static stack lists every live activity with the newest at index 0,
 * and the active flag records whether the screen is in the foreground. Tags added through
 * addHandlerTag are used in onDestroy to cancel that screen's pending requests, and the bus is
 * unregistered there too. An activity rebuilt from saved state is never set up: it finishes and
 * opens the welcome screen instead. Every loading call goes through showLoadingPopup, which reuses
 * one popup, and handleApiError turns a failed response into a toast or a network warning dialog.
 */
package cn.valririo.www.android_phone_queue.base;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cn.valririo.www.android_phone_queue.QueueDefaults;
import cn.valririo.www.android_phone_queue.activity.WelcomeActivity;
import cn.valririo.www.android_phone_queue.valririo.R;
import cn.valririo.www.android_phone_queue.view.LoadingPopupWindow;
import cn.valririo.www.android_phone_queue.view.dialog.NetWarningDialogFragment;
import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.hangorder.NetworkHelper;
import cn.valririo.www.http.vo.ApiRespondData;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.otto.BusProvider;
import cn.valririo.www.util.DeviceUtil;
import cn.valririo.www.util.StringUtil;

import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BaseActivity extends AppCompatActivity {
    /**
     * Shared by all instances. onCreate inserts at index 0, so the most recently created activity
     * comes first, and onDestroy removes it; a restored activity is never added.
     */
    public static List<Activity> activityStack = new ArrayList<>();
    /**
     * True between onResume and onPause. It gates showLoadingPopup and decides between a dialog
     * and a toast in handleApiError.
     */
    protected boolean active;
    /**
     * Set once the popup is shown and cleared by dismissLoading, so dismiss is only called on a
     * popup marked as showing.
     */
    protected boolean loading;
    protected boolean enabled = true;
    protected BaseActivity instance;
    protected List<String> handlerTags = new ArrayList<>(4);
    protected String tag;
    protected boolean restored;

    /**
     * Static, and overwritten with the current default locale each time any BaseActivity is
     * constructed.
     */
    protected static Locale locale;
    /**
     * Lets unregisterBus be called any number of times; it only unregisters after a matching
     * registerBus.
     */
    private boolean busRegistered;
    private PopupWindow loadingPopup;
    /**
     * Makes onWindowReady run only once, on the first gain of window focus.
     */
    protected boolean focusHandled;

    public BaseActivity() {
        super();
        locale = Locale.getDefault();
        restored = false;
        busRegistered = false;
        focusHandled = false;
    }

    /**
     * Tags that fail StringUtil.isStringNotNull are skipped, and so are duplicates, so each tag is
     * cancelled at most once in onDestroy.
     */
    protected void addHandlerTag(String tag) {
        if (StringUtil.isStringNotNull(tag) && !handlerTags.contains(tag)) {
            handlerTags.add(tag);
        }
    }

    public boolean isActive() {
        return active;
    }

    protected void restartToWelcome() {
        finish();
        DeviceUtil.startActivity(WelcomeActivity.class);
    }

    protected void registerBus() {
        busRegistered = true;
        BusProvider.getInstance().register(this);
    }

    protected void unregisterBus() {
        if (busRegistered) {
            BusProvider.getInstance().unregister(this);
            busRegistered = false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored activity leaves instance and tag unset and stays off activityStack. It
        // finishes and returns to the welcome screen, and onDestroy still runs for it later.
        if (savedInstanceState != null) {
            restored = true;
            restartToWelcome();
        } else {
            instance = this;
            // For example, a subclass named Foo gets the tag "Foo-".
            tag = getClass().getSimpleName() + "-";
            AppLog.printAlways(this + " onCreate");
            activityStack.add(0, this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        active = true;
        AppLog.printAlways(this + " onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        active = false;
        AppLog.printAlways(this + " onPause");
    }

    @Override
    protected void onDestroy() {
        if (activityStack.contains(this)) {
            activityStack.remove(this);
        }
        unregisterBus();
        // Cancels every queued Volley request carrying a tag this screen added, so their responses
        // are not delivered after the screen is gone.
        for (String sid : handlerTags) {
            AppLog.printLong("tag = " + sid);
            ManagerApp.getRequestQueue().cancelAll(sid);
        }
        handlerTags.clear();

        super.onDestroy();
        instance = null;
        AppLog.printAlways(this + " onDestroy");
    }

    public void showToast(int resId, int length) {
        ManagerApp.getInstance().showToast(resId, length);
    }

    public void showToast(String msg, int length) {
        ManagerApp.getInstance().showToastMessage(msg, length);
    }

    public void showToastRes(int resId) {
        showToast(resId, Toast.LENGTH_SHORT);
    }

    public void showToastMessage(String msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }

    public void showLoadingPopup(String loadingStr) {
        AppLog.printLong("hangReceipts isLoading = " + loading);
        AppLog.printLong("hangReceipts loadingStr = " + loadingStr);
        // Returns early only when the activity is finishing and a popup is already marked as
        // showing.
        if (isFinishing() && loading) {
            return;
        }

        // A popup needs a window in the foreground. While the activity is paused the call does
        // nothing and loading stays unchanged.
        if (!active) {
            return;
        }

        // The popup is built once at full-window size and kept; later calls only replace its text.
        if (loadingPopup == null) {
            View contentView = View.inflate(this, R.layout.pop_loading, null);
            TextView textView = (TextView) contentView.findViewById(R.id.load_str);
            textView.setText(loadingStr);
            loadingPopup = new LoadingPopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            View contentView = loadingPopup.getContentView();
            TextView textView = (TextView) contentView.findViewById(R.id.load_str);
            textView.setText(loadingStr);
        }
        loadingPopup.setBackgroundDrawable(new ColorDrawable());
        // Anchored to the decor view at the top with no offset, so the full-size popup covers the
        // whole window.
        loadingPopup.showAtLocation(getWindow().getDecorView(), Gravity.TOP, 0, 0);
        loading = true;
    }

    public void showLoadingDialog(String loadingStr) {
        AppLog.printLong("isFinishing = " + isFinishing() + ", isLoading = " + loading + ", isActive = " + active);
        showLoadingPopup(loadingStr);
    }

    public void showLoadingRes(int resId) {
        showLoadingDialog(getString(resId));
    }

    public void showLoading() {
        showLoadingRes(R.string.loading);
    }

    public void dismissLoading() {
        // The popup is dismissed only if it is marked as showing, but loading is cleared either
        // way.
        if (loadingPopup != null && loading) {
            loadingPopup.dismiss();
        }

        loading = false;
    }

    /**
     * Shows the network warning dialog when offline and returns the connection state, so a caller
     * can stop early when it is false.
     */
    protected boolean checkNetwork() {
        boolean connected = NetworkHelper.isNetworkConnected();
        if (!connected) {
            NetWarningDialogFragment.newInstance().showInActivity(this);
        }

        return connected;
    }

    protected void cancelAndFinish() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        AppLog.printLong("onConfigurationChanged = " + newConfig);
        super.onConfigurationChanged(newConfig);
    }

    /**
     * When QueueDefaults.trueFlag is set, hides the status and navigation bars. From API 19 it
     * uses immersive sticky mode; below that it uses the layout-stable and low-profile flags. The
     * decor view is returned either way.
     */
    protected View applyFullScreen() {
        final android.view.View decorView = this.getWindow().getDecorView();

        // 按配置隐藏状态栏和导航栏
        if (QueueDefaults.trueFlag) {
            if (Build.VERSION.SDK_INT >= 19) {
                decorView.setSystemUiVisibility(android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | android.view.View.SYSTEM_UI_FLAG_FULLSCREEN
                        | android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                );
            } else {
                decorView.setSystemUiVisibility(android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | android.view.View.SYSTEM_UI_FLAG_FULLSCREEN
                        | android.view.View.SYSTEM_UI_FLAG_LOW_PROFILE
                );
            }
        }

        return decorView;
    }

    /**
     * Hook for subclasses, called once on the first focus gain; onWindowFocusChanged ignores the
     * returned value.
     */
    protected boolean onWindowReady() {
        return true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && !focusHandled) {
            focusHandled = true;

            onWindowReady();
        }
    }

    /**
     * Does the same as cancelAndFinish: it sets RESULT_CANCELED, then finishes.
     */
    public void onTitleLeftClick(View v) {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    public void onTitleRightClick(View v) {

    }


    /**
     * Without a Volley error, the response's combined error message is shown. A NetworkError shows
     * the warning dialog while active and a short toast otherwise. Timeout, server and parse
     * errors each get their own toast, and Volley error types not named here show nothing.
     */
    public void handleApiError(ApiRespondData info) {
        VolleyError volleyError = info.getVolleyError();
        if (volleyError == null) {
            showToastMessage(info.getAllErrorMessage());
        } else if (volleyError instanceof NetworkError) {
            if (active) {
                NetWarningDialogFragment.newInstance().showInActivity(this);
            } else {
                showToastRes(R.string.net_error_warning);
            }
        } else if (volleyError instanceof TimeoutError) {
            ManagerApp.getInstance().showToastById(R.string.timeout_error);
        } else if (volleyError instanceof ServerError) {
            ManagerApp.getInstance().showToastById(R.string.server_error);
        } else if (volleyError instanceof ParseError) {
            ManagerApp.getInstance().showToastById(R.string.data_format_error);
        }
    }
}
