package bubble;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * The speech-bubble background of the map's text icons: a rounded box with a pointer at the
 * bottom centre, filled with the colour in textGravity (ARGB; -1 is white). Its padding keeps the
 * text inside the box, above the pointer.
 */
public class BubbleStyle extends Drawable {
    public int textGravity = 0xFFFFFFFF;
    private final float density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BubbleStyle(Resources resources) {
        density = resources.getDisplayMetrics().density;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float pointer = 6 * density;
        float radius = 4 * density;
        RectF box = new RectF(bounds.left, bounds.top, bounds.right, bounds.bottom - pointer);
        Path path = new Path();
        path.addRoundRect(box, radius, radius, Path.Direction.CW);
        path.moveTo(box.centerX() - pointer, box.bottom);
        path.lineTo(box.centerX(), bounds.bottom);
        path.lineTo(box.centerX() + pointer, box.bottom);
        path.close();
        paint.setColor(textGravity);
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean getPadding(Rect padding) {
        int side = Math.round(8 * density);
        int top = Math.round(6 * density);
        padding.set(side, top, side, top + Math.round(6 * density));
        return true;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
