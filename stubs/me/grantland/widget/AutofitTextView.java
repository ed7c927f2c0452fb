// Stand-in for the android-autofittextview library's me.grantland.widget.AutofitTextView, which
// no registry serves here: a TextView whose text size shrinks (down to a quarter of its set size,
// at least 8sp) so that each line of its text fits the view's width.
package me.grantland.widget;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class AutofitTextView extends TextView {

    private float maxTextSize;
    private final float minTextSize;
    private boolean fitting;

    public AutofitTextView(Context context) {
        this(context, null);
    }

    public AutofitTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public AutofitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maxTextSize = getTextSize();
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8,
                context.getResources().getDisplayMetrics());
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        if (!fitting) {
            maxTextSize = getTextSize();
            refit(getWidth());
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        refit(getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            refit(w);
        }
    }

    private void refit(int viewWidth) {
        // maxTextSize is still 0 while the superclass constructor sets the first text.
        int width = viewWidth - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (width <= 0 || maxTextSize <= 0) {
            return;
        }
        TextPaint paint = new TextPaint(getPaint());
        float lowest = Math.max(minTextSize, maxTextSize / 4);
        float size = maxTextSize;
        paint.setTextSize(size);
        while (size > lowest && widestLine(paint) > width) {
            size = Math.max(lowest, size - 1);
            paint.setTextSize(size);
        }
        if (size != getTextSize()) {
            fitting = true;
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            fitting = false;
        }
    }

    private float widestLine(TextPaint paint) {
        float widest = 0;
        // Lines break only at "\n" and are never wrapped. The library's AutofitTextView instead
        // lays the text out over its allowed lines.
        for (String line : String.valueOf(getText()).split("\n")) {
            widest = Math.max(widest, paint.measureText(line));
        }
        return widest;
    }
}
