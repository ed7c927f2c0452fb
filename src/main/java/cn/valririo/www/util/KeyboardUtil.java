/*
 * Toggles the soft keyboard through the application's InputMethodManager, and does nothing when
 * that service is unavailable.
 */
package cn.valririo.www.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import cn.valririo.www.app.ManagerApp;

public class KeyboardUtil {

    private static int softInputFlag;

    public static void toggleKeyboard() {
        InputMethodManager imm = (InputMethodManager) ManagerApp.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);

        if (imm == null) {
            return;
        }

        // Toggling shows the keyboard if it is hidden and hides it if it is shown.
        imm.toggleSoftInput(0, 0);
    }

}
