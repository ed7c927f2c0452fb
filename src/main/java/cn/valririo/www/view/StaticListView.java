/*
 * ListView whose onMeasure swaps the parent's height limit for a very large AT_MOST bound, so it
 * measures to the summed height of all rows instead of scrolling. The bound is shifted right by 2
 * to fit a measure spec's 30-bit size field.
 */
package cn.valririo.www.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class StaticListView extends ListView {
    public StaticListView(Context context) {
        super(context);
    }

    public StaticListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StaticListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
