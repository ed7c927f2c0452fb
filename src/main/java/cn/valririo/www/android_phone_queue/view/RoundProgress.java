/*
 * Custom View that draws a circular progress indicator. First it draws a ring in the background
 * colour, then centred white text "已下载" followed by the progress and "%". Over both it draws an
 * arc in the progress colour whose sweep is progress/max of a full turn, starting at startAngle.
 * fillStyle 0 draws an outlined ring with an open arc, and fillStyle 1 draws a filled disc with a
 * pie wedge. setProgress clamps to max and calls postInvalidate, so it can be called from a
 * background thread.
 */
package cn.valririo.www.android_phone_queue.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cn.valririo.www.android_phone_queue.valririo.R;
import cn.valririo.www.android_phone_queue.utils.AndroidResourceUtils;

public class RoundProgress extends View {
    // 画笔对象
    private Paint paint;
    // 圆环颜色
    private int backgroundColor;
    // 圆环宽度
    private float strokeWidth;
    // 圆环进度条颜色
    private int progressColor;
    // 圆环进度条宽度
    private float progressStrokeWidth;
    // 圆环当前进度
    private int progress;
    // 圆环最大进度
    private int max;
    // 圆环填充样式
    private int fillStyle;
    // 圆环起始角度
    private int startAngle;

    public RoundProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint = new Paint();
        // Attributes are read by index into R.styleable.RoundProgress, so these numbers
        // must follow that array's order.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.RoundProgress);
        backgroundColor = attributes.getColor(3, Color.RED);
        // getDimension returns pixels, and the default of 5 is used as raw pixels. The progress
        // stroke width defaults to whatever the ring width turned out to be.
        strokeWidth = attributes.getDimension(4, 5);
        progressColor = attributes.getColor(1, Color.GREEN);
        progressStrokeWidth = attributes.getDimension(2, strokeWidth);
        max = attributes.getInteger(0, 100);
        fillStyle = attributes.getInt(6, 0);
        startAngle = attributes.getInt(5, 90);
        attributes.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int centre = getWidth() / 2; // 获取圆心x坐标
        int centerY = getHeight() / 2; // 获取圆心y坐标
        // The ring and arc are centred at (centre, centre), using half the width on both axes,
        // while the text uses half the height for its y. They line up only in a square view. With
        // width 200 and strokeWidth 10, the radius is 95, so the stroke's outer edge meets the
        // view edge.
        int radius = (int) (centre - strokeWidth / 2); // 圆环的半径
        paint.setStrokeWidth(strokeWidth); // 设置圆环的宽度
        paint.setColor(backgroundColor);  // 设置圆环的颜色
        paint.setAntiAlias(true);  // 消除锯齿
        // Any other fillStyle value keeps the Paint's previous style and draws no arc in the
        // second switch.
        switch (fillStyle) {
            case 0:
                paint.setStyle(Paint.Style.STROKE);
                break;
            case 1:
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                break;
        }
        canvas.drawCircle(centre, centre, radius, paint); // 画出圆环
        // Width 0 draws the text as a hairline stroke, so it is not thickened by the ring width.
        paint.setStrokeWidth(0);
        paint.setColor(getResources().getColor(R.color.white));  // 设置字体颜色
        int textSize = AndroidResourceUtils.dipToPx(14);
        paint.setTextSize(textSize); // 设置字体大小
        String text = "已下载" + progress + "%";
        paint.setTextAlign(Paint.Align.CENTER);
        // The baseline moves down by half the text size so the text sits roughly on the vertical
        // centre.
        canvas.drawText(text, centre, centerY + textSize / 2, paint); // 画出进度百分比

        // The style chosen in the first switch still applies here, so fillStyle 1 fills the wedge.
        paint.setStrokeWidth(progressStrokeWidth); // 设置圆环的宽度
        paint.setColor(progressColor);  // 设置圆环的颜色
        RectF oval = new RectF(centre - radius, centre - radius, centre + radius, centre + radius); // 用于定义的圆弧的形状和大小的界限
        // Integer maths: progress 33 of 100 gives 118 degrees. A max of 0, which setMax allows,
        // draws no arc.
        int angle = max > 0 ? 360 * progress / max : 0;
        switch (fillStyle) {
            case 0:
                // useCenter false draws only the curved stroke; true, in the next case, closes the
                // arc to the centre as a wedge.
                canvas.drawArc(oval, startAngle, angle, false, paint);  //根据进度画圆弧
                break;
            case 1:
                canvas.drawArc(oval, startAngle, angle, true, paint);
                break;
        }
    }

    /**
     * Does not clamp the current progress or redraw. A lower max only takes effect at the next
     * setProgress call, and a max of 0 makes that clamp to 0.
     */
    public synchronized void setMax(int max) {
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = max;
    }

    public synchronized int getProgress() {
        return progress;
    }

    /**
     * With max 100, setProgress(150) stores 100, and a negative value throws before anything
     * changes.
     */
    public synchronized void setProgress(int progress) {
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        if (progress > max) {
            progress = max;
        }

        this.progress = progress;
        postInvalidate();
    }
}
