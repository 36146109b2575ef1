package handle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;

/**
 * The logo overlay: covers its parent, draws the logo the editor stored (Base64 PNG under
 * "weburl" in the default SharedPreferences) in a box the user drags, and resizes it from the
 * handle at the box's lower right corner. A touch shows the border and handle, hide() hides them,
 * and a tap without a move is a click. Touches outside the box pass through.
 */
public class ResizeHandleView extends View {

    private final Bitmap logo;
    private final RectF box = new RectF();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float handleRadius;
    private boolean handlesShown = true;
    private boolean resizing;
    private boolean moved;
    private float lastX;
    private float lastY;

    public ResizeHandleView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        handleRadius = 12 * density;
        byte[] bytes = Base64.decode(PreferenceManager.getDefaultSharedPreferences(context).getString("weburl", ""), Base64.DEFAULT);
        logo = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        float width = 96 * density;
        float height = logo == null ? width : width * logo.getHeight() / logo.getWidth();
        box.set(16 * density, 16 * density, 16 * density + width, 16 * density + height);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        borderPaint.setColor(Color.WHITE);
        handlePaint.setColor(0xFF2196F3);
    }

    public void hide() {
        handlesShown = false;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (logo != null) {
            canvas.drawBitmap(logo, null, box, null);
        }
        if (handlesShown) {
            canvas.drawRect(box, borderPaint);
            canvas.drawCircle(box.right, box.bottom, handleRadius, handlePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                resizing = Math.hypot(x - box.right, y - box.bottom) <= 2 * handleRadius;
                if (!resizing && !box.contains(x, y)) {
                    return false;
                }
                moved = false;
                handlesShown = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (resizing) {
                    // Width follows the finger; height keeps the logo's proportions.
                    float width = Math.max(2 * handleRadius, x - box.left);
                    box.bottom = box.top + width * box.height() / box.width();
                    box.right = box.left + width;
                } else {
                    box.offset(x - lastX, y - lastY);
                }
                moved = true;
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    performClick();
                }
                break;
            default:
                break;
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }
}
