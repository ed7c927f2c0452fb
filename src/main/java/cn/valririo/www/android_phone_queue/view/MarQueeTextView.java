package cn.valririo.www.android_phone_queue.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A one-line text that keeps scrolling: the marquee of a TextView runs only while the view is
 * focused, so this view always reports focus.
 */
public class MarQueeTextView extends TextView {

    public MarQueeTextView(Context context) {
        super(context);
    }

    public MarQueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarQueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Always true, so the marquee keeps running without real focus and several of these views can
     * scroll at once. The layout still has to set ellipsize to marquee.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
