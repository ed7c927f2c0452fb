package cn.valririo.www.view;

import android.graphics.Rect;

/**
 * 控件尺寸变化后回调它在屏幕上的可见区域
 */
public interface SizeChangeListener {
    /**
     * Called after each size change, with the view's visible area in screen coordinates.
     */
    void onMeasureChange(Rect rect);
}
