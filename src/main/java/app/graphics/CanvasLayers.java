package app.graphics;

import android.graphics.Canvas;

public abstract class CanvasLayers {

    /**
     * The alpha i runs 0–255. The returned save count goes to Canvas.restoreToCount.
     */
    public static int saveLayer(Canvas canvas, float f, float f2, float f3, float f4, int i) {
        return canvas.saveLayerAlpha(f, f2, f3, f4, i);
    }

    public interface CanvasDrawer {
        void draw(Canvas canvas);
    }
}
