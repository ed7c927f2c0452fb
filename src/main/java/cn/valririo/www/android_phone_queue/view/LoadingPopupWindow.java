package cn.valririo.www.android_phone_queue.view;

import android.view.View;
import android.widget.PopupWindow;

/**
 * The full-screen popup that BaseActivity shows while a screen is loading.
 */
public class LoadingPopupWindow extends PopupWindow {

    /**
     * Width and height go to PopupWindow unchanged; the caller passes the full-screen size.
     */
    public LoadingPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }
}
