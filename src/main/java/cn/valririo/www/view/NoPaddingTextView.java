/*
 * Shrinks a TextView to the glyphs by removing the blank space font metrics leave above and below.
 * The constructor adds vertical centring to whatever gravity is set and turns off font padding.
 * onMeasure then cuts the measured height and scrolls the content up so the text stays in view.
 */
package cn.valririo.www.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

public class NoPaddingTextView extends AppCompatTextView {

    private Rect minRect;
    private int paddingTop;
    private Paint.FontMetrics fm;

    public NoPaddingTextView(Context context) {
        this(context, null);
    }

    public NoPaddingTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoPaddingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int gravitys1 = getGravity();
        setGravity(gravitys1 | Gravity.CENTER_VERTICAL);
        setIncludeFontPadding(false);//代表自己定义上下的Padding
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Metrics are read on the first measure and reused on every later one.
        if (fm == null) {
            fm = getPaint().getFontMetrics();
        }
        if (fm != null) {
            //计算字体上下多出的空白高度
            int textSize = (int) Math.abs(fm.top - fm.ascent) + (int) Math.abs(fm.bottom - fm.descent);
            int b = (int) (getTextSize() * 0.09);//额外减去字号的9%
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            // ascent minus top is positive, so scrolling by it lifts the drawn text and hides the
            // top gap inside the shortened box.
            setScrollY((int) (fm.ascent - fm.top));
            setMeasuredDimension(width, height - textSize - b);
        }
    }


}
