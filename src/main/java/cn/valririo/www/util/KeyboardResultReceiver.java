/*
 * Handles the reply to a soft keyboard show or hide request. When the reply says the keyboard was
 * hidden or was already hidden, it calls KeyboardUtil.toggleKeyboard.
 */
package cn.valririo.www.util;

import android.os.Bundle;
import android.os.ResultReceiver;
import android.view.inputmethod.InputMethodManager;

final class KeyboardResultReceiver extends ResultReceiver {

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        switch (resultCode) {
            case InputMethodManager.RESULT_HIDDEN:
                KeyboardUtil.toggleKeyboard();
                break;
            case InputMethodManager.RESULT_UNCHANGED_HIDDEN:
                KeyboardUtil.toggleKeyboard();
                break;
        }
    }

    protected KeyboardResultReceiver() {
        // With no Handler, results are delivered on the sending thread instead of being posted to
        // a looper.
        super(null);
    }
}
