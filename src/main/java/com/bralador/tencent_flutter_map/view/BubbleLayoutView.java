/*
 * A container drawn on a rounded bubble of one colour with a pointer below its middle. The
 * pointer takes the bottom of the view, so the caller's bottom padding keeps content off it.
 */
package com.bralador.tencent_flutter_map.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.FrameLayout;

public class BubbleLayoutView extends FrameLayout {

    private static final int POINTER_HEIGHT = 25;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;

    /**
     * radius is the corner radius of the bubble in dp.
     */
    public BubbleLayoutView(Context context, int color, int radius) {
        super(context);
        this.radius = radius * getResources().getDisplayMetrics().density;
        paint.setColor(color);
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float bottom = getHeight() - POINTER_HEIGHT;
        canvas.drawRoundRect(new RectF(0, 0, getWidth(), bottom), radius, radius, paint);
        Path pointer = new Path();
        float middle = getWidth() / 2f;
        pointer.moveTo(middle - POINTER_HEIGHT, bottom);
        pointer.lineTo(middle, getHeight());
        pointer.lineTo(middle + POINTER_HEIGHT, bottom);
        pointer.close();
        canvas.drawPath(pointer, paint);
        super.onDraw(canvas);
    }
}
