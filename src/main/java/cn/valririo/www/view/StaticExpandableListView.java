/*
 * ExpandableListView whose onMeasure replaces the parent's height limit with a very large AT_MOST
 * bound. It therefore measures tall enough for all currently shown group and child rows instead of
 * scrolling within a fixed height. The bound is shifted right by 2 so it fits the 30-bit size
 * field of a measure spec.
 */
package cn.valririo.www.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

public class StaticExpandableListView extends ExpandableListView {
    public StaticExpandableListView(Context context) {
        super(context);
    }

    public StaticExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StaticExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
