/*
 * Keeps a list of point pairs and redraws all of them with one green, 6 px stroke paint whenever
 * the view draws. drawLine and clear both invalidate, so a change shows on the next frame.
 */
package com.dallavel.nmns.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/** Draws the lines that join the items a visitor paired, until cleared. */
public class FingerDrawView extends View {
    public final ArrayList<Point[]> lines = new ArrayList<>();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FingerDrawView(Context context) {
        this(context, null);
    }

    public FingerDrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.paint.setColor(Color.rgb(0x2E, 0x7D, 0x32));
        this.paint.setStrokeWidth(6f);
        this.paint.setStyle(Paint.Style.STROKE);
    }

    public void drawLine(Point from, Point to) {
        // The two Point objects are stored by reference, so changing either one later moves the
        // line at the next redraw.
        this.lines.add(new Point[]{from, to});
        invalidate();
    }

    public void clear() {
        this.lines.clear();
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Point[] line : this.lines) {
            canvas.drawLine(line[0].x, line[0].y, line[1].x, line[1].y, this.paint);
        }
    }
}
