package items;

import android.view.View;

/**
 * Holds a row that is a single text view: the row's root and its text (the same view); the kind
 * tells the lists apart (10 the session times of a sign-in activity).
 */
public final class TextItemBinding {
    public final int kind;
    public final View rootView;
    public final Object text;

    public TextItemBinding(int kind, View rootView, Object text) {
        this.kind = kind;
        this.rootView = rootView;
        this.text = text;
    }
}
