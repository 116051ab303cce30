/*
 * Handles clicks on three controls of PoiSearchFragment, chosen by kind. Kind 0 closes the screen
 * by popping the back stack. Kind 1 runs a search with the typed text and hides the keyboard. Any
 * other value clears the search text and shows chipLayout again.
 */
package com.dallavel.nmns.located_navi;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class PoiSearchClickListener implements View.OnClickListener {
    public final PoiSearchFragment fragment;
    public final int kind;
    public PoiSearchClickListener(PoiSearchFragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }
    @Override
    public final void onClick(View view) {
        PoiSearchFragment f = fragment;
        switch(kind) {
            case 0:
                f.getActivity().getSupportFragmentManager().popBackStack();
                break;
            case 1:
                // The text is saved to collectionId and becomes the search term, as in the
                // keyboard search action.
                f.collectionId = f.searchEdit.getText().toString();
                // Indoor mode with a known location sends the current coordinates; otherwise
                // empty strings are sent instead.
                if (f.indoorMode && f.location != null) {
                    f.requestFloorData(f.buildingId, f.collectionId, String.valueOf(f.location.getLatitude()), String.valueOf(f.location.getLongitude()));
                } else {
                    f.requestFloorData(f.buildingId, f.collectionId, "", "");
                }
                // The keyboard is hidden only when some view still holds focus; with none, the
                // search still runs.
                View view1 = f.getActivity().getCurrentFocus();
                if (view1 != null) {
                    InputMethodManager mgr = (InputMethodManager)f.getActivity().getSystemService("input_method");
                    mgr.hideSoftInputFromWindow(view1.getWindowToken(), 0);
                }
                break;
            default :
                f.searchEdit.setText("");
                f.chipLayout.setVisibility(View.VISIBLE);
                break;
        }
    }
}
