/*
 * Handles keyboard editor actions for three kinds of target chosen by kind. Kind 0 runs a POI
 * search in PoiSearchFragment, kind 1 ends editing in an OmniTextInputEditText, and any other
 * value moves focus between the inputs of JoinGroupTestFragment. The target is held as Object and
 * cast per kind, so a kind that does not match the object's type throws ClassCastException. The
 * boolean result tells the framework whether the action was consumed.
 */
package com.dallavel.nmns.located_navi;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.group_location.JoinGroupTestFragment;
import com.dallavel.nmns.view.OmniTextInputEditText;

public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final Object fragment;
    public final int kind;
    public EditorActionListener(Object fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }
    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        switch(kind) {
            case 0:
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    PoiSearchFragment ps = (PoiSearchFragment) fragment;
                    // The typed text is saved as collectionId and used as the search term of the
                    // request.
                    ps.collectionId = ps.searchEdit.getText().toString();
                    // Without a known location the search is sent without coordinates, as the
                    // search button does outside indoor mode.
                    if (ps.location != null) {
                        ps.requestFloorData(ps.buildingId, ps.collectionId, String.valueOf(ps.location.getLatitude()), String.valueOf(ps.location.getLongitude()));
                    } else {
                        ps.requestFloorData(ps.buildingId, ps.collectionId, "", "");
                    }
                    // Hides the soft keyboard from whichever view holds focus; with no focused
                    // view nothing is hidden.
                    View view = ps.getActivity().getCurrentFocus();
                    if (view != null) {
                        InputMethodManager mgr = (InputMethodManager)ps.getActivity().getSystemService("input_method");
                        mgr.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    // Returning true consumes only the search action; any other action returns
                    // false and falls through to default handling.
                    return true;
                }
                return false;
            case 1:
                 boolean ret = false; 
                OmniTextInputEditText omnit = (OmniTextInputEditText) fragment;
                String str = omnit.logTag;
                // Codes 0 and 6 are EditorInfo.IME_ACTION_UNSPECIFIED and IME_ACTION_DONE; other
                // codes leave the field untouched and return false.
                switch(i) {
                    // Only this action hides the keyboard and returns true; DONE ends editing but
                    // returns false, so the framework's default handling of that action still
                    // runs.
                    case 0:
                        omnit.setFocusable(false);
                        InputMethodManager imm = (InputMethodManager)omnit.inputContext.getSystemService("input_method");
                        imm.hideSoftInputFromWindow(omnit.getWindowToken(), 0);
                        omnit.editListener.onEditFinished();
                        ret = true;
                        break;
                    case 6:
                        omnit.setFocusable(false);
                        omnit.editListener.onEditFinished();
                        break;
                }
                 return ret;
            default:
                int id = textView.getId();
                JoinGroupTestFragment jgt = (JoinGroupTestFragment) fragment;
                // On NEXT, focus moves from nickname to first input to message input; DONE on the
                // message input hides the keyboard through MainTabActivity when the fragment is
                // attached.
                if (id == jgt.firstInput.getId()) {
                    if (i == EditorInfo.IME_ACTION_NEXT) {
                        jgt.messageInput.requestFocus();
                    }
                }else if (textView.getId() == jgt.nicknameInput.getId()) {
                    if (i == EditorInfo.IME_ACTION_NEXT) {
                        jgt.firstInput.requestFocus();
                    }
                    
                }else if (textView.getId() == jgt.messageInput.getId()) {
                    if (i == EditorInfo.IME_ACTION_DONE && jgt.getActivity() != null) {
                        ((MainTabActivity) jgt.getActivity()).hideKeyboard(textView.getWindowToken());
                    }
                }
                // Every branch of this kind returns false, so the framework's own handling of the
                // action also runs.
                return false;
        }
    }
    
    
}
