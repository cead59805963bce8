/*
 * A TextView whose text is outlined in a second colour: the outline is drawn first, then the text
 * over it.
 */
package com.bralador.tencent_flutter_map.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.TextView;

public class StrokeTextView extends TextView {

    private static final float STROKE_WIDTH = 4;

    private final int textColor;
    private final int strokeColor;
    /**
     * Set while onDraw switches the colour, so that the switch does not ask for another draw.
     */
    private boolean drawing;

    public StrokeTextView(Context context, int textColor, int strokeColor) {
        super(context);
        this.textColor = textColor;
        this.strokeColor = strokeColor;
        setTextColor(textColor);
    }

    @Override
    public void invalidate() {
        if (!drawing) {
            super.invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawing = true;
        Paint paint = getPaint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(STROKE_WIDTH);
        setTextColor(strokeColor);
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.FILL);
        setTextColor(textColor);
        super.onDraw(canvas);
        drawing = false;
    }
}
