package com.dallavel.nmns;

import android.content.DialogInterface;
import android.view.View;

/**
 * Both types only dismiss the dialog.
 * Built with an owner and a payload it is a view's click listener: the same actions, by kind, as
 * MultiActionClickListener, which runs them.
 */
public final class DismissClickListener implements DialogInterface.OnClickListener, View.OnClickListener {
    public final int type;
    public final Object owner;
    public final Object payload;

    public DismissClickListener(int i) {
        this(i, null, null);
    }

    public DismissClickListener(int kind, Object owner, Object payload) {
        this.type = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.type) {
            case 0:
                dialogInterface.dismiss();
                return;
            default:
                dialogInterface.dismiss();
                return;
        }
    }

    @Override
    public final void onClick(View view) {
        new MultiActionClickListener(this.type, this.owner, this.payload).onClick(view);
    }
}
