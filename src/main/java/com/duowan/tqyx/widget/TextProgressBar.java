/*
 * A horizontal progress bar that draws caller-set text, centred, on top of the drawn bar; setText
 * stores the string and requests a redraw.
 */
package com.duowan.tqyx.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 中间显示文字（如“30/120”）的进度条
 */
public class TextProgressBar extends ProgressBar {
    private String text = "";
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TextProgressBar(Context context) {
        this(context, null);
    }

    public TextProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        paint.setColor(Color.BLACK);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public synchronized void setText(String text) {
        this.text = text;
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Subtracting half of ascent plus descent moves the baseline so the glyphs are centred
        // vertically instead of sitting on the middle line.
        float y = getHeight() / 2 - (paint.descent() + paint.ascent()) / 2;
        canvas.drawText(text, getWidth() / 2, y, paint);
    }
}
