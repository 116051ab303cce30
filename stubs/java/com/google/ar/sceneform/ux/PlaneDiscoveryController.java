/* Stand-in for Sceneform UX (com.google.ar.sceneform.ux, not served here): called members only. It renders nothing. */
package com.google.ar.sceneform.ux;

import android.view.View;
import android.view.ViewGroup;

/** Shows an instruction view over the AR view while planes are searched for. */
public class PlaneDiscoveryController {
    private final ViewGroup container;
    private View instructionView;

    public PlaneDiscoveryController(ViewGroup container) {
        this.container = container;
    }

    public void setInstructionView(View view) {
        if (instructionView != null) {
            container.removeView(instructionView);
        }
        instructionView = view;
        if (view != null && view.getParent() == null) {
            container.addView(view);
        }
    }

    public void show() {
        if (instructionView != null) {
            instructionView.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        if (instructionView != null) {
            instructionView.setVisibility(View.GONE);
        }
    }
}
