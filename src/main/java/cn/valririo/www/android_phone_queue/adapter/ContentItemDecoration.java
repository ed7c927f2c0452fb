/*
 * Draws a divider of fixed height below each RecyclerView row. getItemOffsets reserves the space
 * under the item, and onDraw paints a rectangle into that gap in the color_divider color. The
 * rectangle is inset on the left and right by the given paddings plus the child's own padding.
 */
package cn.valririo.www.android_phone_queue.adapter;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.valririo.www.android_phone_queue.valririo.R;
import cn.valririo.www.android_phone_queue.utils.AndroidResourceUtils;

public class ContentItemDecoration extends RecyclerView.ItemDecoration {
    private int dividerHeight;
    private int paddingLeft;
    private int paddingRight;
    private Paint mPaint;

    /**
     * 构造函数
     */
    public ContentItemDecoration(int height, int paddingLeft, int paddingRight) {
        this.dividerHeight = height;
        this.paddingLeft = paddingLeft;
        this.paddingRight = paddingRight;

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(AndroidResourceUtils.getColor(R.color.color_divider));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) == state.getItemCount())
            return;
        // Only the bottom edge is offset, so the gap sits below each item and every row takes
        // dividerHeight of extra height.
        outRect.set(0, 0, 0, dividerHeight);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = paddingLeft + child.getPaddingLeft();
            int right = child.getWidth() - child.getPaddingRight() - paddingRight;
            // bottomMargin places the divider past any row margin, and adding translationY keeps
            // it under a row while the row is animated.
            int top = child.getBottom() + params.bottomMargin + Math.round(ViewCompat.getTranslationY(child));
            int bottom = top + dividerHeight;
            canvas.drawRect(left, top, right, bottom, mPaint);

        }
    }
}
