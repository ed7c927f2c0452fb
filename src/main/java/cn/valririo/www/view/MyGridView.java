/*
 * Adds a "maybe click" callback to a GridView. On touch it records the down point and counts
 * ACTION_MOVE events. On ACTION_UP, if the count stayed under maxClickMove and the down and up
 * points map to the same item position, that position goes to OnItemMaybeClickListener. The base
 * GridView handles every event first, and its result is what gets returned, except for moves while
 * forbidMove is set. onSizeChanged reports the view's global visible rectangle to a
 * SizeChangeListener whenever both sides are positive, and onInterceptTouchEvent only logs before
 * returning the superclass's decision.
 */
package cn.valririo.www.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

import cn.valririo.www.log.AppLog;

public class MyGridView extends GridView {
    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Compared with actionMoveCnt on ACTION_UP. With the default 10, a gesture with 0 to 9 move
     * events can still count as a click, and 10 or more cannot. It counts events, not distance, so
     * a slow short drag can exceed it and a fast long one may not.
     */
    private int maxClickMove = 10;//移动点击的最大判定次数
    /**
     * When true, ACTION_MOVE returns true straight after the superclass has handled it, so the
     * move is neither counted nor logged.
     */
    private boolean forbidMove = false;//禁止移动判定
    private int actionMoveCnt = 0;//ACTION_MOVE次数
    /**
     * Set on ACTION_DOWN and kept until ACTION_UP resets both pairs to 0.
     */
    private float x = 0, y = 0;//按下时的XY坐标
    private float upx = 0, upy = 0;//抬起时的XY坐标
    private OnItemMaybeClickListener onItemMaybeClickListener;
    private SizeChangeListener sizeChangeListener;


    /**
     * 设置最大移动单击判定次数
     */
    public void setMaxClickMove(int maxClickMove) {
        this.maxClickMove = maxClickMove;
    }

    public void setForbidMove(boolean forbidMove) {
        this.forbidMove = forbidMove;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The superclass decides interception first and its answer is returned unchanged; the
        // switch below only logs.
        boolean temp = super.onInterceptTouchEvent(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                AppLog.debugLog("ZZZZ", "MyGridView onInterceptTouchEvent ACITON_DOWN:");
                break;
            case MotionEvent.ACTION_MOVE:
                AppLog.debugLog("ZZZZ", "MyGridView onInterceptTouchEvent ACITON_MOVE:");
                break;
            case MotionEvent.ACTION_UP:
                AppLog.debugLog("ZZZZ", "MyGridView onInterceptTouchEvent ACITON_UP:");
                break;
            case MotionEvent.ACTION_CANCEL:
                AppLog.debugLog("ZZZZ", "MyGridView onInterceptTouchEvent ACITON_CANCEL:");
                break;
            default:
                break;
        }
        AppLog.debugLog("ZZZZ", "MyGridView onInterceptTouchEvent return " + temp);

        return temp;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The superclass runs before the custom tracking, so normal scrolling and the grid's own
        // item click handling happen regardless of what follows; temp is returned at the end.
        boolean temp = super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                actionMoveCnt = 0;
                x = event.getX();
                y = event.getY();
                AppLog.debugLog("ZZZZ", "MyGridView onTouchEvent ACTION_DOWN");
                break;
            case MotionEvent.ACTION_MOVE:
                if (forbidMove) {
                    return true;
                }
                AppLog.debugLog("ZZZZ", "MyGridView onTouchEvent ACTION_MOVE");
                actionMoveCnt++;
                break;
            case MotionEvent.ACTION_UP:
                AppLog.debugLog("ZZZZ", "MyGridView onTouchEvent ACTION_UP");
                // Example: down at (30,40) and up at (35,42), both inside item 3, with 4 moves,
                // gives a callback with 3; if the finger is lifted over item 4, nothing is
                // reported.
                if (actionMoveCnt < maxClickMove) {//如果移动次数少，则进行点击判定
                    upx = event.getX();
                    upy = event.getY();
                    // pointToPosition gives -1 for a point over no item, so if both the down and
                    // up points miss every item the two values match and -1 is passed on.
                    int downItem = pointToPosition((int) x, (int) y);
                    int upItem = pointToPosition((int) upx, (int) upy);
                    if (downItem == upItem) {
                        AppLog.printLong("XXXXXX" + " Maybe ItemClick position = " + downItem);
                        if (onItemMaybeClickListener != null) {
                            onItemMaybeClickListener.onItemMaybeClick(downItem);
                        }
                    }


                }

                // Reset after every ACTION_UP, whether or not a click was reported. ACTION_CANCEL
                // leaves the values as they are, and the next ACTION_DOWN zeroes the count and
                // overwrites the down point.
                x = 0;
                y = 0;
                upx = 0;
                upy = 0;
                actionMoveCnt = 0;

                AppLog.debugLog("ZZZZ", "MyGridView onTouchEvent ACTION_UP");
                break;
            case MotionEvent.ACTION_CANCEL:
                AppLog.debugLog("ZZZZ", "MyGridView onTouchEvent ACTION_CANCEL");
                break;
            default:
                break;
        }
        AppLog.debugLog("ZZZZ", "MyGridView onTouchEvent return " + temp);

        return temp;
    }

    public void setOnItemMaybeClickListener(OnItemMaybeClickListener onItemMaybeClickListener) {
        this.onItemMaybeClickListener = onItemMaybeClickListener;
    }

    /**
     * Fires the same callback for a given position without a touch, skipping the move count and
     * position checks.
     */
    public void performItemMaybeClick(int position) {
        if (onItemMaybeClickListener != null) {
            onItemMaybeClickListener.onItemMaybeClick(position);
        }
    }

    public SizeChangeListener getSizeChangeListener() {
        return sizeChangeListener;
    }

    public void setSizeChangeListener(SizeChangeListener sizeChangeListener) {
        this.sizeChangeListener = sizeChangeListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Changes where width or height is 0 are skipped. The rectangle is the visible part in
        // screen-area coordinates, which can be smaller than w by h when clipped.
        if (w > 0 && h > 0 && sizeChangeListener != null) {
            Rect rect = new Rect();
            getGlobalVisibleRect(rect);
            sizeChangeListener.onMeasureChange(rect);
        }
    }
}
