/*
 * Draws a score gauge. A grey 270-degree background arc starts at 135 degrees, a coloured arc
 * covers the share currentCount/maxCount of it, and the current value is drawn as centred text.
 * setCurrentCount stores the values and invalidates the view, and onDraw derives every size from
 * the view's smaller side on each draw.
 */
package app.part.myInfo.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 信誉分圆弧：灰色底弧上按 当前值/最大值 画出彩色弧，中间显示当前值
 */
public class ArcView extends View {
    private static final float START_ANGLE = 135;
    private static final float SWEEP_ANGLE = 270;
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int maxCount = 100;
    private int currentCount;

    public ArcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.parseColor("#FF5722"));
    }

    public void setCurrentCount(int maxCount, int currentCount) {
        this.maxCount = maxCount;
        // Values above the maximum are capped, so setCurrentCount(100, 120) draws a full arc with
        // the text 100.
        this.currentCount = currentCount > maxCount ? maxCount : currentCount;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        // The stroke is a fifteenth of the smaller side, and the oval is inset by one stroke so
        // the thick arc stays inside the square. For example, a 300x300 view gives a stroke of 20
        // and an oval from 20 to 280.
        float stroke = size / 15;
        arcPaint.setStrokeWidth(stroke);
        oval.set((getWidth() - size) / 2 + stroke, (getHeight() - size) / 2 + stroke,
                (getWidth() + size) / 2 - stroke, (getHeight() + size) / 2 - stroke);
        arcPaint.setColor(Color.parseColor("#E0E0E0"));
        canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE, false, arcPaint);
        arcPaint.setColor(Color.parseColor("#FF5722"));
        // The sweep is 270 * current / max computed in float, so 75 of 100 gives 202.5 degrees.
        canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE * currentCount / maxCount, false, arcPaint);
        textPaint.setTextSize(size / 4);
        // Text size is a quarter of the side, and the baseline sits a twelfth of the side below
        // centre so the digits appear roughly vertically centred.
        canvas.drawText(String.valueOf(currentCount), getWidth() / 2f, getHeight() / 2f + size / 12, textPaint);
    }
}
