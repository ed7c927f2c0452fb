package cn.valririo.www.update;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Starts an intent for a result and hands the result to a callback instead of the activity's
 * onActivityResult: a fragment without view, added to the activity, does the start and receives
 * the result.
 */
public class IntentResultHelper {
    private static final String TAG = "IntentResultHelper";

    public interface ResultCallback {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    private final FragmentActivity activity;

    public IntentResultHelper(FragmentActivity activity) {
        this.activity = activity;
    }

    public void startForResult(Intent intent, int requestCode, ResultCallback callback) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // Reused by tag, so an activity holds at most one such fragment and one pending callback;
        // a second start replaces the first callback.
        ResultFragment fragment = (ResultFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new ResultFragment();
            // Committed at once so the fragment is attached before startActivityForResult, which
            // throws on a fragment not added to an activity.
            fragmentManager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        }
        fragment.callback = callback;
        // A fragment's requestCode must fit in the lower 16 bits.
        fragment.startActivityForResult(intent, requestCode);
    }

    public static class ResultFragment extends Fragment {
        private ResultCallback callback;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (callback != null) {
                ResultCallback resultCallback = callback;
                // Cleared before the call, so a callback runs at most once and may start a new
                // request itself.
                callback = null;
                resultCallback.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
