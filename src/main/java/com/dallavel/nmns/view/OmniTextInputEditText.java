package com.dallavel.nmns.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;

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
    /** Told, as the editListener is, when editing ends. */
    public Dismissable actionListener;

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

    public void setOnOmniEditTextActionListener(Dismissable actionListener) {
        this.actionListener = actionListener;
    }

    /** Editing ended: the listeners are told. */
    public void finishEditing() {
        if (this.editListener != null) {
            this.editListener.onEditFinished();
        }
        if (this.actionListener != null) {
            this.actionListener.onDismissed();
        }
    }

    @Override
    public void onEditorAction(int actionCode) {
        super.onEditorAction(actionCode);
        if (actionCode == EditorInfo.IME_ACTION_DONE) {
            finishEditing();
        }
    }

    /** The back key that hides the keyboard ends editing too. */
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            finishEditing();
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
