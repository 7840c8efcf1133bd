/*
 * Draws one straight line through the middle of the view. The line is dashed when a stroke width
 * attribute is given and solid otherwise. The constructor turns the styled attributes into a
 * round-capped stroke Paint and an orientation. onLayout records the laid-out size, and onDraw
 * rebuilds a two-point Path from that size and strokes it.
 */
package io.ralbetia.padamvx.utils.draws;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedHashMap;

import io.ralbetia.padamvx.R;

public final class DashedLineView extends View {
    public int width;
    public int height;
    public final Paint paint;
    public final Path path;
    public DashPathEffect dashPathEffect;
    public final boolean hasStrokeWidth;
    public int orientation;

    public DashedLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        new LinkedHashMap<>();
        this.orientation = 1;
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        Paint linePaint = new Paint(1);
        this.paint = linePaint;
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeCap(Paint.Cap.ROUND);
        this.path = new Path();
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.DashedLineView, 0, 0);

        try {
            this.orientation = typedArray.getInt(2, 1);
            Paint paint = this.paint;
            paint.setColor(typedArray.getColor(3, -16711681));
            // -1 is a sentinel that comes back only when the attribute at index 0 is absent, and
            // it decides whether the line is dashed.
            float strokeWidth = typedArray.getDimension(0, (float) -1);
            boolean hasWidth;
            if (strokeWidth != (float) -1) {
                hasWidth = true;
            } else {
                hasWidth = false;
            }

            this.hasStrokeWidth = hasWidth;
            if (this.hasStrokeWidth) {
                Paint paint2 = this.paint;
                paint2.setStrokeWidth(strokeWidth);
            } else {
                Paint paint3 = this.paint;
                // Without index 0 the width comes from index 1, or 50 pixels by default, and
                // hasStrokeWidth stays false, so no dash effect is ever set.
                paint3.setStrokeWidth(typedArray.getDimension(1, 50.0F));
            }
        } finally {
            // Done in finally so the TypedArray is released even if a read throws.
            typedArray.recycle();
        }

    }

    @Override
    public final void onDraw(Canvas canvas) {
        Paint paint = this.paint;
        Path path = this.path;
        super.onDraw(canvas);
        // Both sizes are set only in onLayout, so a draw before layout, or at zero size, paints
        // nothing.
        if (this.width != 0 && this.height != 0) {
            float strokeWidth = paint.getStrokeWidth();
            // The dash effect is built once and then reused. The gap is three strokes wide: width
            // 4 gives on 8, off 12, on 8, off 12.
            if (this.dashPathEffect == null && this.hasStrokeWidth) {
                float gap = 3 * strokeWidth;
                this.dashPathEffect = new DashPathEffect(new float[]{8.0F, gap, 8.0F, gap}, 0.0F);
                paint.setPathEffect(this.dashPathEffect);
            }

            // Resetting keeps only this frame's segment in the shared Path instead of adding one
            // per draw.
            path.reset();
            // Orientation 0 draws a vertical line through the middle, anything else a horizontal one.
            if (this.orientation == 0) {
                path.moveTo(this.width / 2.0F, 0.0F);
                path.lineTo(this.width / 2.0F, this.height);
            } else {
                path.moveTo(0.0F, this.height / 2.0F);
                path.lineTo(this.width, this.height / 2.0F);
            }

            canvas.drawPath(path, paint);
        }

    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        this.width = right - left;
        this.height = bottom - top;
    }
}
