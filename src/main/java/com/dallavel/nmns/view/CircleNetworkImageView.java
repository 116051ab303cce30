/*
 * Draws whatever drawable the view holds as a circle filled by a bitmap shader, centred in the
 * padded area, and can stroke a ring around or over it. The three border settings are read once in
 * the constructor. onDraw rebuilds the shader and matrix from the current drawable on every draw.
 * setImageUrl records whether an address was given, and onLayout uses that flag to decide whether
 * Volley's layout pass runs.
 */
package com.dallavel.nmns.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.dallavel.nmns.R;

/**
 * A Volley NetworkImageView drawn as a circle, with an optional ring around it
 * (civ_border_width, civ_border_color). With civ_border_overlay the ring is drawn over the
 * image instead of around it.
 */
public class CircleNetworkImageView extends NetworkImageView {

    private int borderColor = Color.BLACK;
    private int borderWidth;
    private boolean borderOverlay;
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleNetworkImageView(Context context) {
        this(context, null);
    }

    public CircleNetworkImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleNetworkImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes missing from the layout fall back to a width of 0, black and no overlay. The
        // TypedArray must be recycled after reading.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleNetworkImageView, defStyleAttr, 0);
        borderWidth = a.getDimensionPixelSize(R.styleable.CircleNetworkImageView_civ_border_width, 0);
        borderColor = a.getColor(R.styleable.CircleNetworkImageView_civ_border_color, Color.BLACK);
        borderOverlay = a.getBoolean(R.styleable.CircleNetworkImageView_civ_border_overlay, false);
        a.recycle();
        // Stroke style makes drawCircle paint only a ring, not a filled disc.
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    /** Whether an address was given (setImageUrl): only then does Volley's layout pass load it. */
    private boolean hasAddress;

    @Override
    public void setImageUrl(String url, ImageLoader imageLoader) {
        // An empty string counts the same as null.
        hasAddress = url != null && !url.isEmpty();
        super.setImageUrl(url, imageLoader);
    }

    /** Without an address Volley's pass would put the default or no picture over the one the app set. */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (hasAddress) {
            super.onLayout(changed, left, top, right, bottom);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap bitmap = toBitmap(getDrawable());
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // With no drawable or no room inside the padding, nothing is drawn, not even the ring.
        if (bitmap == null || width <= 0 || height <= 0) {
            return;
        }
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        float outer = Math.min(width, height) / 2f;
        // For example, a 100 by 80 px view with no padding and a 4 px border gives outer 40 and an
        // image radius of 36, or 40 with overlay.
        float imageRadius = borderOverlay ? outer : outer - borderWidth;

        // The bitmap is scaled to cover the circle and centred on it.
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // For example, a 200 by 100 bitmap with image radius 36 gives scale max(0.36, 0.72) =
        // 0.72. The height then fills 72 px and the 144 px width is cut off by the circle.
        float scale = Math.max(2 * imageRadius / bitmap.getWidth(), 2 * imageRadius / bitmap.getHeight());
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate(cx - bitmap.getWidth() * scale / 2f, cy - bitmap.getHeight() * scale / 2f);
        shader.setLocalMatrix(matrix);
        bitmapPaint.setShader(shader);
        canvas.drawCircle(cx, cy, imageRadius, bitmapPaint);

        if (borderWidth > 0) {
            borderPaint.setColor(borderColor);
            borderPaint.setStrokeWidth(borderWidth);
            // A stroke is centred on its path, so a radius of outer minus half the width keeps the
            // ring inside outer: 40 and 4 give 38, so the ring covers 36 to 40.
            canvas.drawCircle(cx, cy, outer - borderWidth / 2f, borderPaint);
        }
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables with no intrinsic size report -1, such as a ColorDrawable, and are clamped to
        // 1 px.
        int w = Math.max(drawable.getIntrinsicWidth(), 1);
        int h = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}
