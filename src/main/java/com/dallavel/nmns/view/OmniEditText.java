package com.dallavel.nmns.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Text field that takes no more lines than maxLineCount: an edit that makes more is undone
 * (LineLimitWatcher).
 */
public class OmniEditText extends AppCompatEditText {
    public int maxLineCount = Integer.MAX_VALUE;

    public OmniEditText(Context context) {
        this(context, null);
    }

    public OmniEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new LineLimitWatcher(this));
    }
}
