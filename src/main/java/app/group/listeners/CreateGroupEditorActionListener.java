/*
 * Moves focus through a three-field form when the keyboard's Next action is pressed, and hides the
 * keyboard when Done is pressed on the last field. editText is the first field, firstView the
 * second and secondView the third. In mode 0 the two views must be TextInputLayouts matched
 * through their inner edit text and the fragment a CreateGroupFragment; in other modes they must
 * be TextInputEditTexts matched by id and the fragment a CreateGroupTestFragment. Both branches
 * return false.
 */
package app.group.listeners;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.group_location.CreateGroupFragment;
import com.dallavel.nmns.group_location.CreateGroupTestFragment;

public final class CreateGroupEditorActionListener implements TextView.OnEditorActionListener {
    public final TextInputEditText editText;
    public final Fragment fragment;
    public final View firstView;
    public final int mode;
    public final View secondView;

    public CreateGroupEditorActionListener(Fragment createGroupTestFragment, TextInputEditText textInputEditText, View view, View view2, int i) {
        this.mode = i;
        this.fragment = createGroupTestFragment;
        this.editText = textInputEditText;
        this.firstView = view;
        this.secondView = view2;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (mode) {
            case 0:
                TextView textView = v;
                TextInputLayout firstLayout = (TextInputLayout) this.firstView;
                if (textView.getId() == this.editText.getId()) {
                    // actionId 5 is EditorInfo.IME_ACTION_NEXT; the 6 checked below is
                    // IME_ACTION_DONE.
                    if (actionId == 5) {
                        firstLayout.requestFocus();
                    }
                } else {
                    TextInputLayout secondLayout = (TextInputLayout) this.secondView;
                    if (textView == firstLayout.getEditText()) {
                        if (actionId == 5) {
                            secondLayout.requestFocus();
                        }
                    } else if (textView == secondLayout.getEditText() && actionId == 6) {
                        // The casts need a CreateGroupFragment hosted by a MainTabActivity; any
                        // other type throws ClassCastException here.
                        CreateGroupFragment fragment = (CreateGroupFragment) this.fragment;
                        if (fragment.getActivity() != null) {
                            ((MainTabActivity) fragment.getActivity()).hideKeyboard(textView.getWindowToken());
                        }
                    }
                }
                // Returning false leaves the action unconsumed, so the editor's default IME
                // handling still runs after this.
                return false;
            default:
                TextView textView2 = v;
                int i = actionId;
                // Here both views are cast to TextInputEditText rather than TextInputLayout, and
                // matching below compares ids instead of object references.
                TextInputEditText firstEditText = (TextInputEditText) this.firstView;
                if (textView2.getId() == this.editText.getId()) {
                    if (i == 5) {
                        firstEditText.requestFocus();
                    }
                } else {
                    TextInputEditText secondEditText = (TextInputEditText) this.secondView;
                    if (textView2.getId() == firstEditText.getId()) {
                        if (i == 5) {
                            secondEditText.requestFocus();
                        }
                    } else if (textView2.getId() == secondEditText.getId() && i == 6) {
                        CreateGroupTestFragment fragment2 = (CreateGroupTestFragment) this.fragment;
                        if (fragment2.getActivity() != null) {
                            ((MainTabActivity) fragment2.getActivity()).hideKeyboard(textView2.getWindowToken());
                        }
                    }
                }
                return false;
        }
    }
}
