/*
 * One account-menu row built in code, not from a layout. It is a horizontal line holding the
 * title, which takes all the width left over, and an 8 dp red oval dot at the right end. Text,
 * text colour, text size and whether the dot shows are read once from the XML attributes when the
 * row is built.
 */
package com.dallavel.nmns.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallavel.nmns.R;

/** One entry of the account menu: its title, and a dot that marks news for it (notice_visible). */
public class OmniUserOptionItem extends LinearLayout {
    public final TextView titleView;
    public final View noticeView;

    public OmniUserOptionItem(Context context) {
        this(context, null);
    }

    public OmniUserOptionItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        this.titleView = new TextView(context);
        this.noticeView = new View(context);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
        this.noticeView.setBackground(dot);
        // 8 dp in pixels, for example 16 px at density 2. The same value serves as the dot's
        // width, height and left gap.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        LayoutParams dotParams = new LayoutParams(size, size);
        dotParams.leftMargin = size;

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.OmniUserOptionItem);
        this.titleView.setText(array.getString(R.styleable.OmniUserOptionItem_title_text));
        this.titleView.setTextColor(array.getColor(R.styleable.OmniUserOptionItem_title_text_color, Color.BLACK));
        float textSize = array.getDimension(R.styleable.OmniUserOptionItem_title_text_size, 0f);
        // The default of 0 means no size was given, so the TextView's own default size is kept.
        if (textSize > 0f) {
            this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        // Hidden by default. GONE also drops the dot's margin from the row.
        this.noticeView.setVisibility(array.getBoolean(R.styleable.OmniUserOptionItem_notice_visible, false) ? View.VISIBLE : View.GONE);
        array.recycle();

        // A width of 0 with weight 1 lets the title fill the space the dot leaves, which pushes
        // the dot to the right end.
        addView(this.titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(this.noticeView, dotParams);
    }
}
