/*
 * Shared base for fragments that mirrors BaseActivity. Pending requests are cancelled by tag in
 * onDestroy, the loading popup is handed to the host activity, and API errors become toasts or a
 * network dialog. It tracks visibility from onHiddenChanged and foreground state from onResume and
 * onPause, and restored only marks a fragment rebuilt from saved state without changing its setup.
 * The host must be a BaseActivity, because the loading calls cast getActivity() to that type.
 */
package cn.valririo.www.android_phone_queue.base;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import cn.valririo.www.android_phone_queue.valririo.R;
import cn.valririo.www.android_phone_queue.view.dialog.NetWarningDialogFragment;
import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.http.vo.ApiRespondData;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.otto.BusProvider;

import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragment extends Fragment {
    /**
     * Starts true and changes only through onHiddenChanged, so it reflects hide and show, not
     * lifecycle.
     */
    protected boolean visible = true;
    protected boolean loading;
    protected View rootView;
    protected String tag;
    /**
     * Starts true even before the first onResume. onPause sets it false and onResume sets it back.
     */
    protected boolean resumed = true;
    protected List<String> handlerTags = new ArrayList<>(4);
    protected int count = 0;
    private boolean busRegistered = false;
    protected boolean restored = false;

    /**
     * Unlike the activity version, it has no null or empty check; only duplicates are skipped.
     */
    protected void addHandlerTag(final String tag) {
        AppLog.printLong("addHandlerTag tag = " + tag);
        if (!handlerTags.contains(tag)) {
            handlerTags.add(tag);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tag = getClass().getSimpleName() + "-";

        if (savedInstanceState != null) {
            restored = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        AppLog.printLong("BaseFragment-->" + this + " onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        AppLog.printLong("BaseFragment-->" + this + " onPause");
    }

    @Override
    public void onDestroy() {
        // Cancels each tagged Volley request of this fragment before it is destroyed.
        for (String sid : handlerTags) {
            ManagerApp.getRequestQueue().cancelAll(sid);
        }

        handlerTags.clear();
        // dismissLoading casts and calls the host activity, so getActivity() must still return it
        // at this point.
        dismissLoading();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        if (busRegistered) {
            BusProvider.getInstance().unregister(this);
        }
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        AppLog.printLong("BaseFragment-->" + this + " onHiddenChanged = " + hidden);

        visible = !hidden;
    }

    /**
     * The host decides whether anything is actually shown, and does nothing while paused. This
     * fragment's loading flag is still set to true either way.
     */
    public void showLoadingPopup(String loadingStr) {
        ((BaseActivity) getActivity()).showLoadingDialog(loadingStr);
        loading = true;
    }

    public void showLoadingDialog(String loadingStr) {
        showLoadingPopup(loadingStr);
    }

    public void showLoadingRes(int resId) {
        showLoadingDialog(getString(resId));
    }

    public void showLoading() {
        showLoadingRes(R.string.loading);
    }

    /**
     * The popup belongs to the host activity, so this hides it even if another caller showed it.
     */
    public void dismissLoading() {
        BaseActivity baseActivity = (BaseActivity) getActivity();
        baseActivity.dismissLoading();
        loading = false;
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

    /**
     * Same mapping as BaseActivity.handleApiError, except the dialog-or-toast choice follows this
     * fragment's resumed flag and the dialog is shown in the fragment.
     */
    public void handleApiError(ApiRespondData info) {
        VolleyError volleyError = info.getVolleyError();
        if (volleyError == null) {
            showToastMessage(info.getAllErrorMessage());
        } else if (volleyError instanceof NetworkError) {
            if (resumed) {
                NetWarningDialogFragment.newInstance().showInFragment(this);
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
