/*
 * Draws one straight line through the middle of the view: horizontal when the tag is the string
 * "1", vertical otherwise. Every constructor calls init to build the single Paint that onDraw
 * uses. setColor and setWidth change that Paint and call invalidate so the next frame shows the
 * change.
 */
package com.allania.trending.memes.photojoiner.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import androidx.annotation.ColorInt;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class LineView extends View {

    private Paint paint;

    public LineView(Context context) {
        super(context);
        init();
    }

    public LineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Without this flag a plain View may skip onDraw, and the line would never appear.
        setWillNotDraw(false);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);

        if (isInEditMode()) {
            // Only the layout preview gets an 8 dp stroke. At runtime the stroke width stays at
            // the Paint default until setWidth is called.
            setWidth(8);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float startX;
        float startY;
        float stopX;
        float stopY;

        // The tag must equal the String "1". An Integer tag of 1, or no tag at all, falls through
        // to the vertical line.
        if (getTag() != null && getTag().equals("1")) {
            // horizontal
            startX = 0;
            // This is integer division before the float conversion, so an odd height rounds down;
            // for example, a height of 7 puts the line at y = 3.
            startY = getMeasuredHeight() / 2;
            stopX = getMeasuredWidth();
            stopY = getMeasuredHeight() / 2;
        } else {
            // vertical
            startX = getMeasuredWidth() / 2;
            startY = 0;
            stopX = getMeasuredWidth() / 2;
            stopY = getMeasuredHeight();
        }

        canvas.drawLine(startX, startY, stopX, stopY, paint);
    }

    public void setColor(@ColorInt int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setWidth(int width) {
        // Converts dp to pixels with the display density and truncates the result; for example, 8
        // dp at density 2.0 gives 16 px, and 3 dp at 1.5 gives 4 px.
        int pixelWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                width,
                getResources().getDisplayMetrics());

        paint.setStrokeWidth(pixelWidth);
        invalidate();
    }
}
