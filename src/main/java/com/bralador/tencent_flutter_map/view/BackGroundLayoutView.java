/*
 * A container drawn on a rounded rectangle of one colour.
 */
package com.bralador.tencent_flutter_map.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.FrameLayout;

public class BackGroundLayoutView extends FrameLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;

    public BackGroundLayoutView(Context context, int color, int radius) {
        super(context);
        this.radius = radius;
        paint.setColor(color);
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, paint);
        super.onDraw(canvas);
    }
}
