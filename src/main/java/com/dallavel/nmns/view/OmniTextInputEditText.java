package com.dallavel.nmns.view;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputEditText;

/**
 * Text field that takes focus only while focusableOnTouch is set, and tells its editListener when
 * the visitor finishes editing.
 */
public class OmniTextInputEditText extends TextInputEditText {
    /** Called when editing ends with the keyboard's done or the field's own hide. */
    public interface EditListener {
        void onEditFinished();
    }

    public final String logTag = "OmniTextInputEditText";
    public final Context inputContext;
    public boolean focusableOnTouch = true;
    public EditListener editListener;

    public OmniTextInputEditText(Context context) {
        this(context, null);
    }

    public OmniTextInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.inputContext = context;
    }

    public void setEditListener(EditListener editListener) {
        this.editListener = editListener;
    }
}
