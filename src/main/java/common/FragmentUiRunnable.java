package common;

import android.widget.Toast;

import androidx.fragment.app.Fragment;

/**
 * Tells the user on the UI thread that a fragment's background work failed (kind 7: the AR screen
 * capture could not be saved), with the exception's message.
 */
public final class FragmentUiRunnable implements Runnable {
    public final int kind;
    public final Fragment fragment;
    public final Exception error;

    public FragmentUiRunnable(int kind, Fragment fragment, Exception error) {
        this.kind = kind;
        this.fragment = fragment;
        this.error = error;
    }

    @Override
    public void run() {
        if (fragment.getContext() != null) {
            Toast.makeText(fragment.getContext(), String.valueOf(error.getMessage()), Toast.LENGTH_LONG).show();
        }
    }
}
