/*
 * Shows a join-group form with nickname, first and message inputs, and prefills the nickname from
 * the stored login when a server login token is present. The view is inflated and wired once, then
 * reused; the close and submit buttons share JoinGroupClickListener with modes 0 and 1. The back
 * key leads to closeFragment, which hides the keyboard for the focused input and pops the back
 * stack. showDialog shows a title-and-message dialog whose right button is handled by
 * DispatchClickListener mode 2, and then hides the form's own button row.
 */
package com.dallavel.nmns.group_location;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.emoji2.text.flatbuffer.a_2;
import androidx.fragment.app.Fragment;

import app.group.listeners.DispatchClickListener;
import app.group.listeners.JoinGroupClickListener;

import com.google.android.material.textfield.TextInputEditText;
import app.util.ErrorClearingWatcher;
import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.R;
import com.dallavel.nmns.located_navi.EditorActionListener;
import com.dallavel.nmns.manager.UserLoginManager;
import com.dallavel.nmns.model.user_info.UserLoginInfo;
import com.dallavel.nmns.view.KeyUpListener;

import java.util.Locale;

public class JoinGroupTestFragment extends Fragment implements KeyUpListener {
    public Context context;
    public View rootView;
    public TextInputEditText nicknameInput, firstInput, messageInput;
    public boolean closing = false;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
    }
    @Override
    public final View onCreateView(
            LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState ) {

        // rootView is cached, so the inflation, prefill and listener setup run only on the first
        // onCreateView call for this instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_join_group_test, null, false);

            Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.title_bar);

            TextView title = (TextView)toolbar.findViewById(R.id.title_bar_title);
            title.setText(R.string.submit_group);

            nicknameInput = rootView.findViewById(R.id.nickname_input);
            firstInput = rootView.findViewById(R.id.first_test_input);
            messageInput = rootView.findViewById(R.id.message_test_input);

            FrameLayout dismissButton = (FrameLayout)toolbar.findViewById(R.id.title_bar_close_button);
            dismissButton.setOnClickListener(new JoinGroupClickListener(this, 0));

            // Only when the default language is English is the nickname capped at 20 characters
            // with a LengthFilter; other languages set no filter here.
            if (Locale.getDefault().getLanguage().equals("en")) {
                int maxLength = 20;
                nicknameInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
            }

            UserLoginManager userLoginManager = UserLoginManager.getInstance();
            UserLoginInfo userLoginInfo = userLoginManager.getLoginInfo(getActivity());
            // The nickname is prefilled only for a stored login whose server token is non-empty;
            // otherwise the input keeps the layout's text.
            if (userLoginInfo != null && !TextUtils.isEmpty(userLoginInfo.getServerLoginToken())) {
                String nicknameText = userLoginInfo.getNickName();
                // A null or empty nickname falls back to getUserName(), so a nickname of "" yields
                // the user name, and a non-empty nickname is used as is.
                if (nicknameText != null)
                    nicknameText = nicknameText.length() > 0 ? nicknameText : userLoginInfo.getUserName();
                else
                    nicknameText = userLoginInfo.getUserName();
                nicknameInput.setText(nicknameText);
            }

            // One EditorActionListener with mode 2 is shared by all three inputs.
            EditorActionListener editorActionListener = new EditorActionListener(this, 2);
            firstInput.setOnEditorActionListener(editorActionListener);
            nicknameInput.setOnEditorActionListener(editorActionListener);
            messageInput.setOnEditorActionListener(editorActionListener);

            // Only the message input gets an ErrorClearingWatcher, with mode 2.
            messageInput.addTextChangedListener(new ErrorClearingWatcher(this, 2));

            View submitButton = rootView.findViewById(R.id.submit_button);
            submitButton.setOnClickListener(new JoinGroupClickListener(this, 1));
        }

        return rootView;
    }
    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        switch( keyCode ) {
            case KeyEvent.KEYCODE_BACK:
                closeFragment();
                return true;
            default:
                return false;
        }
    }
    public final void closeFragment() {
        // The else-if chain clears focus and hides the keyboard for the first focused input in the
        // order first, nickname, message.
        if (firstInput.isFocused()) {
            ((MainTabActivity)getActivity()).hideKeyboard(firstInput.getWindowToken());
            firstInput.clearFocus();
        }
        else if (nicknameInput.isFocused()) {
            ((MainTabActivity)getActivity()).hideKeyboard(nicknameInput.getWindowToken());
            nicknameInput.clearFocus();
        }
        else if (messageInput.isFocused()) {
            ((MainTabActivity)getActivity()).hideKeyboard(messageInput.getWindowToken());
            messageInput.clearFocus();
        }

        // The pop is skipped when the fragment is no longer attached to an activity.
        if (getActivity() != null) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    public final void showDialog(String title, String msg) {
        // Returns without showing anything when the fragment is detached, since the builder and
        // the click listener need the activity.
        if (getActivity() == null) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        View view = new View(getActivity());

        AlertDialog dialog = a_2.g(builder, view);

        View dialogContentView = a_2.e(0, a_2.f(dialog, 131080, 4), dialog, R.layout.view_only_title, R.id.dialog_title);
        TextView titleTxtView = (TextView) dialogContentView;
        TextView messageTxtView = dialog.findViewById(R.id.dialog_message);

        // A null or empty title or message hides its view; otherwise the text is set and the view
        // made visible.
        if (title != null) {
            if (title.length() > 0) {
                titleTxtView.setText(title);
                titleTxtView.setVisibility(View.VISIBLE);
            } else {
               titleTxtView.setVisibility(View.GONE);
            }
        } else {
            titleTxtView.setVisibility(View.GONE);
        }

        if (msg != null) {
            if (msg.length() > 0) {
                messageTxtView.setText(msg);
                messageTxtView.setVisibility(View.VISIBLE);
            } else {
                messageTxtView.setVisibility(View.GONE);
            }
        } else {
            messageTxtView.setVisibility(View.GONE);
        }

        TextView button1 = (TextView) dialog.findViewById(R.id.dialog_button_right);
        button1.setOnClickListener(new DispatchClickListener(2, this, dialog));

        DisplayMetrics dm = getResources().getDisplayMetrics();

        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        dialog.show();

        // screenWidth * 7/7 evaluates to screenWidth with integer arithmetic, for example 720 * 7
        // / 7 = 720.
        a_2.v(screenHeight, 5, 5, dialog.getWindow(), screenWidth * 7/7);

        // After the dialog is shown, the form's buttons row is hidden, and nothing in this class
        // makes it visible again.
        rootView.findViewById(R.id.buttons_layout).setVisibility(View.GONE);
    }
}
