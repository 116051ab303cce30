package app.group.listeners;

import android.view.View;

/**
 * A click listener whose screens put their action in onMultipleClick; every click runs it.
 */
public abstract class ClickHandler implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        onMultipleClick(v);
    }

    protected abstract void onMultipleClick(View v);
}
