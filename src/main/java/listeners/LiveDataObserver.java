package listeners;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.dallavel.nmns.drawer.emergency.EmergencyFragment;

/**
 * Keeps an emergency facility button square: on each layout pass its height is set to its
 * width when the two differ.
 */
public final class LiveDataObserver implements ViewTreeObserver.OnGlobalLayoutListener {
    public final EmergencyFragment fragment;
    public final View view;

    public LiveDataObserver(EmergencyFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        int width = view.getWidth();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (width > 0 && params != null && view.getHeight() != width) {
            params.height = width;
            view.setLayoutParams(params);
        }
    }
}
