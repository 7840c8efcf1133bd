/*
 * Holds the paints, paths and colour stops used to draw a shadow. The constructor derives the key,
 * ambient and spot colours from one base colour through applyColor. It then sets clearPaint to
 * colour 0 and builds a dithered fill paint plus a copy of it.
 */
package shadow;

import android.graphics.Paint;
import android.graphics.Path;

public final class ShadowPainter {
    public static final int[] colors3 = new int[3];
    /**
     * The stop arrays are shared by every instance. The colour arrays start as zeros, and the
     * four-stop positions repeat 0.
     */
    public static final float[] positions3 = {0.0f, 0.5f, 1.0f};
    public static final int[] colors4 = new int[4];
    public static final float[] positions4 = {0.0f, 0.0f, 0.5f, 1.0f};
    public final Path shadowPath = new Path();
    public final Paint clearPaint = new Paint();
    public final Paint blurPaint;
    public final Paint secondaryPaint;
    public final Paint shadowPaint = new Paint();
    public int keyColor;
    public int ambientColor;
    public int spotColor;

    public ShadowPainter() {
        int color = -16777216;
        applyColor(color);
        clearPaint.setColor(0);
        Paint paint = new Paint(Paint.DITHER_FLAG);
        paint.setStyle(Paint.Style.FILL);
        this.blurPaint = paint;
        secondaryPaint = new Paint(paint);
    }

    /**
     * Passes the colour to M0.a_2.d with 68, 20 and 0. Only keyColor reaches shadowPaint; the
     * other two are just stored.
     */
    public final void applyColor(int color) {
        this.keyColor = M0.a_2.d(color, 68);
        this.ambientColor = M0.a_2.d(color, 20);
        this.spotColor = M0.a_2.d(color, 0);
        this.shadowPaint.setColor(this.keyColor);
    }
}
