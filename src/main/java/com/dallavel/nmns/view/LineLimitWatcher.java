/*
 * Keeps an OmniEditText within maxLineCount. Before each edit it saves the text and the edit's
 * start; after the edit, if there are too many lines, it restores both.
 */
package com.dallavel.nmns.view;

import android.text.Editable;
import android.text.TextWatcher;

public final class LineLimitWatcher implements TextWatcher {
    public final OmniEditText editText;
    public String previousText;
    public int selectionStart;

    public LineLimitWatcher(OmniEditText omniEditText) {
        this.editText = omniEditText;
        this.selectionStart = 0;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Detached during the check so that setText does not call this watcher again recursively.
        this.editText.removeTextChangedListener(this);

        if (this.editText.getLineCount() > this.editText.maxLineCount) {
            this.editText.setText(previousText);
            // The cursor goes back to where the rejected edit began.
            this.editText.setSelection(selectionStart);
        }

        this.editText.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        this.previousText = s.toString();
        this.selectionStart = start;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

}
