/*
 * Shows the member account screen, bringing a logged-in or a logged-out layout into view by X
 * position according to the stored login state. The fragment registers on the default EventBus in
 * onCreate and unregisters in onDestroy. Event 43 refreshes the view, and events 43 and 67 also
 * show a message dialog while the fragment is visible. Each resume asks the view model to fetch
 * the login token, which the fragment observes for the life of its view. Member card results
 * arrive through the ResponseCallback methods.
 */
package com.dallavel.nmns.drawer.nmns_account;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.dallavel.nmns.R;
import com.dallavel.nmns.drawer.my_journey.ActionClickListener;
import com.dallavel.nmns.manager.ApiRequestManager;
import com.dallavel.nmns.manager.DataCacheManager;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.manager.ResponseCallback;
import com.dallavel.nmns.manager.UserLoginManager;
import com.dallavel.nmns.model.EventMessage;
import com.dallavel.nmns.model.UserQRCodeFeedback;
import com.dallavel.nmns.model.user_info.UserLoginInfo;
import com.dallavel.nmns.view.CircleNetworkImageView;
import com.dallavel.nmns.view.KeyUpListener;

import com.android.volley.VolleyError;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserInfoFragment extends Fragment implements KeyUpListener, ResponseCallback {
    public CircleNetworkImageView avatarView;
    public LoginTokenViewModel viewModel;
    public View rootView;
    public EventBus eventBus;
    public ConstraintLayout loggedInLayout;
    public ConstraintLayout loggedOutLayout;
    public Button logoutButton;
    public TextView nameView;
    /**
     * Screen width in pixels, measured in onAttach. The layout that should be hidden is moved this
     * far right, so it sits just off screen.
     */
    public int screenWidth;
    /**
     * Cleared whenever the user is found to be logged in, and when the message dialog is confirmed
     * or cancelled.
     */
    public RequestLoginFrom requestLoginFrom=null;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // The activity is already available in onAttach, so the width is known before onCreateView
        // lays out the screen.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        viewModel = new ViewModelProvider(requireActivity()).get(LoginTokenViewModel.class);
        // The bus is fetched only if none was set, and it is registered once per onCreate;
        // onDestroy unregisters it to match.
        if (this.eventBus == null) {
            this.eventBus = EventBus.getDefault();
        }
        this.eventBus.register(this);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        rootView = layoutInflater.inflate(R.layout.fragment_user_info, viewGroup, false);
        loggedOutLayout = rootView.findViewById(R.id.layout_loggedOut);
        loggedInLayout = rootView.findViewById(R.id.has_login_view);
        Toolbar toolbar = rootView.findViewById(R.id.user_info_fragment_view_action_bar);
        ((TextView) toolbar.findViewById(R.id.hint_action_bar_tv_title)).setText(R.string.title_user_info);
        ((FrameLayout) toolbar.findViewById(R.id.only_back_action_bar_fl_home)).setOnClickListener(new UserMenuClickListener(this, 1));
        rootView.findViewById(R.id.user_info_button_login).setOnClickListener(new UserActionClickListener(this, toolbar, 0));
        rootView.findViewById(R.id.user_info_button_sign_up).setOnClickListener(new UserMenuClickListener(this, 2));
        logoutButton = rootView.findViewById(R.id.logout_btn);
        logoutButton.setOnClickListener(new UserMenuClickListener(this, 3));
        avatarView = rootView.findViewById(R.id.imageView_logged_avatar);
        nameView = rootView.findViewById(R.id.tvNickName);
        rootView.findViewById(R.id.member_card).setOnClickListener(new UserInfoClickListener(this, 0));
        rootView.findViewById(R.id.user_info_view_journey).setOnClickListener(new UserActionClickListener(this, toolbar, 1));
        rootView.findViewById(R.id.option_share_my_event).setOnClickListener(new UserMenuClickListener(this, 4));
        rootView.findViewById(R.id.option_nmns_news).setOnClickListener(new UserActionClickListener(this, toolbar, 2));
        rootView.findViewById(R.id.option_nmns_setting).setOnClickListener(new UserMenuClickListener(this, 5));

        View accountSettingOption = rootView.findViewById(R.id.option_nmns_account);
        accountSettingOption.setOnClickListener(new UserInfoClickListener(this, 1));

        rootView.findViewById(R.id.option_nmns_privacy_policy).setOnClickListener(new UserMenuClickListener(this, 6));
        View helpOption = rootView.findViewById(R.id.option_nmns_help);
        helpOption.setOnClickListener(new UserMenuClickListener(this, 0));

        // Account settings are offered only when the current building id matches the NMNS building
        // value.
        if(MuseumDataManager.getInstance().currentBuildingId.equals(DataCacheManager.BUILDINGID.NMNS.toString()))
        {
            accountSettingOption.setVisibility(View.VISIBLE);
        }
        else
        {
            accountSettingOption.setVisibility(View.GONE);
        }

        // Observing with the view's lifecycle owner stops updates when the view is destroyed, so
        // the observer does not act on a destroyed view.
        viewModel.tokenLiveData.observe(getViewLifecycleOwner(), new ChangeObserver(helpOption, 1));

        // Initial UI setup
        updateUserInfo();

        return rootView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBus eventBus = this.eventBus;
        if (eventBus != null) {
            eventBus.unregister(this);
        }
        UserLoginManager.getInstance();
        getActivity();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage eventMessage) {
        // Trace: code 42 does nothing. Code 43 refreshes the account view and then falls through
        // to the dialog. Code 67 goes straight to the dialog, and any other code returns. The
        // dialog is shown only while the fragment is visible.
        int messageCode = eventMessage.code;
        if (messageCode != 42) {
            if (messageCode == 43) {
                updateUserInfo();
            } else if (messageCode != 67) {
                return;
            }
            if (isVisible()) {
                AlertDialog alertDialog = androidx.emoji2.text.flatbuffer.a_2.g(new AlertDialog.Builder(getActivity()),
                        new View(getActivity()));
                TextView okBtn = (TextView) androidx.emoji2.text.flatbuffer.a_2.e(0, alertDialog.getWindow(), alertDialog,
                        R.layout.dialog_user_info_message, R.id.rw_collect_ok_btn);
                okBtn.setOnClickListener(new ActionClickListener(2, this, alertDialog));

                alertDialog.setOnCancelListener(new UserInfoCancelListener(this));
                DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                int i = displayMetrics.widthPixels;
                int i2 = displayMetrics.heightPixels;
                alertDialog.show();
                androidx.emoji2.text.flatbuffer.a_2.v(i2, 5, 5, alertDialog.getWindow(), (i * 7) / 7);
            }
        }
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
        // Only the back key is consumed: it pops this screen and returns true. Other keys return
        // false so the caller can handle them.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        getActivity().getSupportFragmentManager().popBackStack();
        return true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The token is fetched on every resume, so it is asked for again each time the user comes
        // back to this screen.
        viewModel.fetchLoginToken();
    }

    /**
     * The member cards answer (MultiTypeCallback 9 forwards it here): the cards are kept for the card
     * screens, which the next tap opens, and the loading view is hidden.
     */
    @Override
    public final void onSuccess2(Object result) {
        MuseumDataManager.getInstance().qrCodeFeedback = (UserQRCodeFeedback) result;
        rootView.findViewById(R.id.user_info_loading).setVisibility(View.GONE);
    }

    @Override
    public final void onError(VolleyError error, boolean canRefreshLogin) {
        // The loading view is hidden on failure as well as on success, so it does not stay up
        // after a failed request, and a network error toast is shown.
        rootView.findViewById(R.id.user_info_loading).setVisibility(View.GONE);
        Toast.makeText(getContext(), R.string.group_network_error, Toast.LENGTH_SHORT).show();
    }

    /**
     * The message dialog was cancelled: the pending login source is cleared.
     */
    public final void onDialogCancel() {
        requestLoginFrom = null;
    }

    /**
     * The message dialog was confirmed: the pending login source is cleared as on cancel.
     */
    public final void onDialogConfirmed() {
        requestLoginFrom = null;
    }

    public final void updateUserInfo() {
        UserLoginManager userLoginManager = UserLoginManager.getInstance();
        FragmentActivity activity = getActivity();
        // The login record is checked for null at each use: a missing record leaves the name text
        // unchanged and skips the avatar.
        UserLoginInfo userLoginInfo=userLoginManager.getLoginInfo(activity);

        if (UserLoginManager.getInstance().isLoggedIn(getActivity())) {
            requestLoginFrom=null;

            // The logged-out layout is placed one screen width to the right and the logged-in
            // layout at 0, so only the logged-in one is visible. The logged-out branch does the
            // reverse.
            loggedOutLayout.setX(screenWidth);
            loggedInLayout.setX(0);
            logoutButton.setVisibility(View.VISIBLE);

            String userName = userLoginInfo != null ? userLoginInfo.getUserName() : null;
            if(userName!=null)
            {
                // Each element at an even index becomes '*' and each element at an odd index is
                // kept. When split("") yields one element per character, "Alice" becomes "*l*c*",
                // and a one-letter name shows only "*".
                String[] nameChars = userName.split("");
                StringBuilder maskedName = new StringBuilder();

                for (int i = 0; i < nameChars.length; i++) {
                    if (i % 2 == 0) {
                        maskedName.append("*");
                    } else {
                        maskedName.append(nameChars[i]);
                    }
                }
                String displayName = getString(R.string.user_hello_name) + "! " + maskedName;
                nameView.setText(displayName);
            }

            // A missing login record switches on 0. Only login types 1 and 2 load the photo URL,
            // with the default avatar as placeholder; other types keep whatever the avatar view
            // already shows.
            switch (userLoginInfo != null ? userLoginInfo.getLoginType() : 0) {
                case 1:
                    ApiRequestManager.getTagInstance().loadImageWithPlaceholder(
                            getActivity(),
                            avatarView,
                            userLoginInfo.getPhotoUrl(),
                            R.drawable.default_avatar
                    );
                    break;
                case 2:
                    ApiRequestManager.getTagInstance().loadImageWithPlaceholder(
                            getActivity(),
                            avatarView,
                            userLoginInfo.getPhotoUrl(),
                            R.drawable.default_avatar
                    );
                    break;
            }
        }
        else {
            loggedOutLayout.setX(0);
            loggedInLayout.setX(screenWidth);
            logoutButton.setVisibility(View.GONE);
            nameView.setText("");
        }

        // The loading view is hidden in both states, after the layouts have been positioned.
        this.rootView.findViewById(R.id.user_info_loading).setVisibility(View.GONE);
    }

}
