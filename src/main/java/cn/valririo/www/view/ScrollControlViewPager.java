/*
 * ViewPager whose paging by touch can be turned off. While enableScroll is false, both touch
 * handlers return false without calling the superclass. The pager then neither intercepts nor
 * consumes touches, and the events go to its children or back to its parents. setScrollable can
 * change this at any time.
 */
package cn.valririo.www.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class ScrollControlViewPager extends ViewPager {
    /**
     * Starts true, so the pager behaves as a normal ViewPager until setScrollable(false).
     */
    private boolean enableScroll = true;

    public ScrollControlViewPager(Context context) {
        super(context);
    }

    public ScrollControlViewPager(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    @Override
    public boolean onTouchEvent(MotionEvent paramMotionEvent) {
        if (enableScroll) {
            return super.onTouchEvent(paramMotionEvent);
        } else {
            // Declining ACTION_DOWN here means the pager is not sent the rest of that gesture.
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (enableScroll) {
            return super.onInterceptTouchEvent(event);
        } else {
            return false;
        }
    }

    public void setScrollable(boolean scrollable) {
        enableScroll = scrollable;
    }
}
