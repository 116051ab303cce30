/*
 * Handles keyboard actions for three forms, chosen by the action value given at construction: 0
 * for the login form, 1 for the keyword search field, and any other value for the join-group form.
 * The fragment and view are cast to the types that branch expects, so a mismatched pairing fails
 * with a ClassCastException. The login and join-group branches move focus on Next and hide the
 * keyboard on Done. The search branch starts a guide fetch on a background thread, hides the
 * keyboard and logs the query.
 */
package com.dallavel.nmns.drawer.nmns_account;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import callback.AnnouncementFetchCallBack;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.group_location.JoinGroupFragment;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.mission.TaskRunnable;
import com.dallavel.nmns.multi_navi.KeywordSearchFragment;
import com.dallavel.nmns.network.GroupApi;
import com.dallavel.nmns.network.GuideFetchTask;
import com.dallavel.nmns.userBehaviorHandler.UserBehaviorLogger;

public final class EditorActionListener implements TextView.OnEditorActionListener {

    public final int action;
    public final Fragment fragment;
    public final View view;

    public EditorActionListener(Fragment fragment, View view,int action) {
        super();
        this.action = action;
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {

        switch (this.action) {
            case 0:
                if (textView.getId() == ((LoginAccountFragment) fragment).inputField.getId()) {
                    // Action id 5 is IME_ACTION_NEXT and 6 is IME_ACTION_DONE. Next in the login
                    // fragment's input field moves focus to the second field held in view, and
                    // Done in that field clears focus and hides the keyboard through the main tab
                    // activity.
                    if (actionId == 5) {
                        ((TextInputEditText) view).requestFocus();
                    }
                } else if (textView.getId() == ((TextInputEditText) view).getId() && actionId == 6) {
                    ((TextInputEditText) view).clearFocus();
                    // The activity is null once the fragment is detached, so the keyboard is only
                    // hidden while the fragment is attached.
                    if (((LoginAccountFragment) fragment).getActivity() != null) {
                        ((MainTabActivity) ((LoginAccountFragment) fragment).getActivity()).hideKeyboard(textView.getWindowToken());
                    }
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs after the focus change.
                return false;

            case 1:
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ((KeywordSearchFragment) fragment).rootView.post(new TaskRunnable(this, 8));

                    // The query text is read from the view passed in at construction, not from the
                    // text view that raised the action.
                    String searchTitle = ((EditText) this.view).getText().toString();
                    String currentKey = MuseumDataManager.getInstance().currentKey;

                    GroupApi groupApi = GroupApi.getInstance();
                    FragmentActivity activity = ((KeywordSearchFragment) fragment).getActivity();
                    AnnouncementFetchCallBack callback = new AnnouncementFetchCallBack(this, 23);

                    // The fetch runs on a new thread so the network call stays off the UI thread.
                    // Its result goes to the callback built with this listener and the value 23.
                    new Thread(new GuideFetchTask(groupApi, currentKey, searchTitle, activity, callback)).start();

                    // Hide keyboard
                    View focusedView = ((KeywordSearchFragment) fragment).getActivity().getCurrentFocus();
                    // getCurrentFocus returns null when no view in the window has focus, and then
                    // there is no window token to hide the keyboard from.
                    if (focusedView != null) {
                        InputMethodManager imm = (InputMethodManager) ((KeywordSearchFragment) fragment).getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
                    }

                    // Log the user behavior with dynamic title
                    UserBehaviorLogger.reportEvent(
                            5, 4,
                            android.support.v4.media.a_2.l("customguide_key_", searchTitle),
                            "參觀導覽/自訂導覽",
                            android.support.v4.media.a_2.l("查詢", searchTitle),
                            null,
                            "參觀中"
                    );

                    // Returning true consumes the search action, so the editor does not also apply
                    // its default behaviour.
                    return true;
                }
                // Any other action from the search field is left to the default handling.
                return false;

            default:
                // Next on the first input moves to the second layout. Next on the second layout
                // moves to the view. Done on that view hides the keyboard. The first input is
                // compared by ID, so IDs must be distinct; layouts are matched by their edit text.
                if (textView.getId() == ((JoinGroupFragment) fragment).firstInput.getId()) {
                    if (actionId == 5) {
                        ((JoinGroupFragment) fragment).secondInputLayout.requestFocus();
                    }
                } else if (textView == ((JoinGroupFragment) fragment).secondInputLayout.getEditText()) {
                    if (actionId == 5) {
                        ((TextInputLayout) view).requestFocus();
                    }
                } else if (textView == ((TextInputLayout) view).getEditText() && actionId == 6) {
                    if (((JoinGroupFragment) fragment).getActivity() != null) {
                        ((MainTabActivity) ((JoinGroupFragment) fragment).getActivity()).hideKeyboard(textView.getWindowToken());
                    }
                }
                return false;
        }
    }
}
