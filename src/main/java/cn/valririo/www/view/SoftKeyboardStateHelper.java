/*
 * Tracks whether the soft keyboard is open by watching layout changes of a root view. The
 * constructor registers the helper with that view's ViewTreeObserver for layout, scroll and focus
 * changes. Each global layout compares the root height with the bottom of the visible frame, flips
 * mIsSoftKeyboardOpened when the gap crosses 100 px, and notifies listeners only on that
 * transition. Focus changes are forwarded to listeners every time, and scroll changes do nothing.
 * destroy() clears the listeners and removes all three registrations.
 */
package cn.valririo.www.view;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import cn.valririo.www.log.AppLog;

import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

public class SoftKeyboardStateHelper implements
        ViewTreeObserver.OnGlobalLayoutListener,
        ViewTreeObserver.OnScrollChangedListener,
        ViewTreeObserver.OnGlobalFocusChangeListener {

    /**
     * Null entries are skipped when notifying. Listeners must not add or remove entries from
     * inside a callback, because the notify loops walk this list with an iterator.
     */
    private final List<SoftKeyboardStateListener> mListeners = new LinkedList<SoftKeyboardStateListener>();
    private final View mView;
    private boolean mIsSoftKeyboardOpened;
    /**
     * Written only when an opening is announced and not cleared on closing, so the getter returns
     * the last opening's height, or 0 before any.
     */
    private int mLastSoftKeyboardHeightInPx;

    public SoftKeyboardStateHelper(View activityRootView) {
        this(activityRootView, false);
    }

    public SoftKeyboardStateHelper(View activityRootView,
                                   boolean isSoftKeyboardOpened) {
        mView = activityRootView;
        mIsSoftKeyboardOpened = isSoftKeyboardOpened;
        mView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        mView.getViewTreeObserver().addOnScrollChangedListener(this);
        mView.getViewTreeObserver().addOnGlobalFocusChangeListener(this);
    }

    @Override
    public synchronized void onGlobalLayout() {
        final Rect r = new Rect();
        mView.getWindowVisibleDisplayFrame(r);
        // Example: root height 1920 and visible frame top 72, height 1000 give 1920 - 1072 = 848,
        // which counts as open.
        int heightDiff = mView.getRootView().getHeight() - (r.top + r.height());
        // A gap of exactly 100 changes nothing in either direction. Because state is checked
        // first, repeated layouts at the same height send no repeated callbacks.
        if (!mIsSoftKeyboardOpened && heightDiff > 100) {
            AppLog.printLong("jcs---->onGlobalLayout Opened = " + heightDiff);
            mIsSoftKeyboardOpened = true;
            notifyOnSoftKeyboardOpened(heightDiff);
        } else if (mIsSoftKeyboardOpened && heightDiff < 100) {
            AppLog.printLong("jcs---->onGlobalLayout Closed = " + heightDiff);
            mIsSoftKeyboardOpened = false;
            notifyOnSoftKeyboardClosed();
        }
    }

    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        // Forwarded regardless of keyboard state.
        notifyOnSoftKeyboardFoucusChanged(oldFocus, newFocus);
    }

    /**
     * Overrides the tracked state without notifying anyone; the next layout compares against this
     * value.
     */
    public void setIsSoftKeyboardOpened(boolean isSoftKeyboardOpened) {
        mIsSoftKeyboardOpened = isSoftKeyboardOpened;
    }

    public boolean isSoftKeyboardOpened() {
        return mIsSoftKeyboardOpened;
    }

    /**
     * Default value is zero (0)
     *
     * @return the last measured soft keyboard height in pixels
     */
    public int getLastSoftKeyboardHeightInPx() {
        return mLastSoftKeyboardHeightInPx;
    }

    public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        mListeners.add(listener);
    }

    public void removeSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        mListeners.remove(listener);
    }

    public void destroy() {
        mListeners.clear();
        mView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        mView.getViewTreeObserver().removeOnScrollChangedListener(this);
        mView.getViewTreeObserver().removeOnGlobalFocusChangeListener(this);
    }

    public interface SoftKeyboardStateListener {

        void onSoftKeyboardOpened(int keyboardHeightInPx);

        void onSoftKeyboardClosed();

        /**
         * @param oldFocus previously focused view
         * @param newFocus newly focused view
         */
        void onSoftKeyboardFoucusChanged(View oldFocus, View newFocus);
    }

    @Override
    public void onScrollChanged() {

    }

    private void notifyOnSoftKeyboardOpened(int keyboardHeightInPx) {
        mLastSoftKeyboardHeightInPx = keyboardHeightInPx;
        ListIterator<SoftKeyboardStateListener> iterable = mListeners.listIterator();
        while (iterable.hasNext()) {
            SoftKeyboardStateListener stateListener = iterable.next();
            if (stateListener != null) {
                stateListener.onSoftKeyboardOpened(keyboardHeightInPx);
            }
        }
    }

    private void notifyOnSoftKeyboardClosed() {
        ListIterator<SoftKeyboardStateListener> iterable = mListeners.listIterator();
        while (iterable.hasNext()) {
            SoftKeyboardStateListener stateListener = iterable.next();
            if (stateListener != null) {
                stateListener.onSoftKeyboardClosed();
            }
        }
    }

    private void notifyOnSoftKeyboardFoucusChanged(View oldFocus, View newFocus) {
        ListIterator<SoftKeyboardStateListener> iterable = mListeners.listIterator();
        while (iterable.hasNext()) {
            SoftKeyboardStateListener stateListener = iterable.next();
            if (stateListener != null) {
                stateListener.onSoftKeyboardFoucusChanged(oldFocus, newFocus);
            }
        }
    }
}
