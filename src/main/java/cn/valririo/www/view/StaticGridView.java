/*
 * Combines the touch tracking of MyGridView with full-height measuring. onMeasure gives a huge
 * AT_MOST height so the grid sizes to all its rows. On ACTION_UP, a gesture with fewer than
 * maxClickMove move events whose down and up points hit the same real item is reported to
 * OnItemMaybeClickListener. The superclass still handles every touch first and its result is
 * returned. onSizeChanged passes the global visible rectangle to a SizeChangeListener when both
 * sides are positive.
 */
package cn.valririo.www.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

import cn.valririo.www.log.AppLog;

public class StaticGridView extends GridView {
    public StaticGridView(Context context) {
        super(context);
    }

    public StaticGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StaticGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private OnItemMaybeClickListener onItemMaybeClickListener;
    private SizeChangeListener sizeChangeListener;
    /**
     * With the default 10, 0 to 9 move events still allow a click and 10 or more do not.
     */
    private int maxClickMove = 10;//移动点击的最大判定次数
    /**
     * When true, moves return true after the superclass has run and are not counted.
     */
    private boolean forbidMove = false;//禁止移动判定
    private int actionMoveCnt = 0;//ACTION_MOVE次数
    private float x = 0, y = 0;//按下时的XY坐标
    private float upx = 0, upy = 0;//抬起时的XY坐标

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
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The bound is shifted right by 2 to fit the 30-bit size field of a measure spec; the grid
        // then measures every row instead of scrolling.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The superclass handles the event first, so normal scrolling and item clicks are
        // unaffected; its result is returned at the end.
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
                if (actionMoveCnt < maxClickMove) {//如果移动次数少，则进行点击判定
                    upx = event.getX();
                    upy = event.getY();
                    int downItem = pointToPosition((int) x, (int) y);
                    int upItem = pointToPosition((int) upx, (int) upy);
                    // pointToPosition returns -1 when a point hits no item, such as the spacing
                    // between cells, so such taps send no callback. Example: down and up both on
                    // item 2 with 3 moves sends 2.
                    if (downItem != -1 && downItem == upItem) {
                        AppLog.printLong("XXXXXX" + " Maybe ItemClick position = " + downItem);
                        if (onItemMaybeClickListener != null) {
                            onItemMaybeClickListener.onItemMaybeClick(downItem);
                        }
                    }


                }

                // Reset after every ACTION_UP. ACTION_CANCEL keeps the values until the next
                // ACTION_DOWN.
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
     * Sends the callback for any position directly, with no touch checks.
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
        // Zero-sized changes are skipped. The rectangle is only the visible part, so it can be
        // smaller than w by h.
        if (w > 0 && h > 0 && sizeChangeListener != null) {
            Rect rect = new Rect();
            getGlobalVisibleRect(rect);
            sizeChangeListener.onMeasureChange(rect);
        }
    }
}
