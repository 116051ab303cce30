/*
 * Custom view that paints a vertical line of round dots down its middle. The radius, spacing and
 * colour are read from app resources once, in the constructor.
 */
package com.dallavel.nmns.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.dallavel.nmns.R;

public class PointDividerView extends View {

    public final Context context;
    public final Paint paint;
    public final float dotRadius;
    public final float dotSpacing;
    public final int dotColor;

    public PointDividerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        dotColor = ContextCompat.getColor(context, R.color.divider_dot_color);
        this.context = context;
        paint = new Paint();
        // getDimension returns pixels for the current display, so radius and spacing scale with
        // screen density.
        dotRadius = this.context.getResources().getDimension(R.dimen.dot_radius);
        dotSpacing = this.context.getResources().getDimension(R.dimen.dot_spacing);
    }

    // Draws a vertical column of dots centred horizontally in the view
    @Override
    public final void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        int height = getMeasuredHeight();

        int width = getMeasuredWidth();

        paint.setAntiAlias(true);
        paint.setColor(dotColor);

        int center_x = width/2;

        // The first dot starts one radius down so it is not clipped at the top. Example: height
        // 100, radius 4 and spacing 20 give centres at 4, 24, 44, 64 and 84, which is five dots.
        // The loop ends only if dotSpacing is positive.
        float current_height = dotRadius;

        while(current_height < height)
        {
            canvas.drawCircle(center_x, current_height, dotRadius, paint);

            current_height += dotSpacing;
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
