/*
 * Builds a second group-creation form with name, details and email fields, a time text, plus and
 * minus buttons and a create button. onCreateView inflates once and fills in the name from the
 * stored login info when a server token is present. It then routes every click on the back, clear,
 * time, plus, minus and create views to one CreateGroupClickListener. onCreate sets
 * SOFT_INPUT_ADJUST_NOTHING, and on the back key onKeyUp pops the back stack and sets
 * SOFT_INPUT_ADJUST_PAN, with no exit animation.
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
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.emoji2.text.flatbuffer.a_2;
import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.dallavel.nmns.R;
import com.dallavel.nmns.drawer.nmns_account.FocusScrollListener;
import com.dallavel.nmns.manager.UserLoginManager;
import com.dallavel.nmns.model.building.POI;
import com.dallavel.nmns.model.user_info.UserLoginInfo;
import com.dallavel.nmns.view.KeyUpListener;

import app.group.listeners.CreateGroupClickListener;
import app.group.listeners.CreateGroupEditorActionListener;
import app.group.listeners.DashInsertWatcher;
import app.group.listeners.DialogBackClickListener;

import java.util.Calendar;
import java.util.Locale;

public class CreateGroupTestFragment extends Fragment implements KeyUpListener {
    public Context context;
    public View rootView;
    public int screenHeight;
    public int animationStarted = 0;
    public int durationMinutes = 0, screenWidth = 0;
    /** Meeting notice minutes before the chosen time, within the range the time picker allows. */
    public int minMinutes, maxMinutes, selectedMinutes;
    public TextView timeTextView;
    /** The meeting place picked on the collection map and its title. */
    public POI collectionPlace;
    public TextView titleText;
    public POI selectedPoi;


    public CreateGroupTestFragment() {

    }

    /**
     * Same dialog flow as CreateGroupFragment.showMessageDialog, except that the OK button uses
     * DialogBackClickListener.
     */
    public void showMessageDialog(String msg1, String msg2) {
        TextView subTitle;
        TextView content;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final View formElementsView = new View(getActivity());
        final AlertDialog settingDialog = a_2.g(builder, formElementsView);
        subTitle = (TextView) a_2.e(0, a_2.f(settingDialog, 131080, 4), settingDialog, R.layout.dialog_reward_collected, R.id.unshow_text);
        content = (TextView) settingDialog.findViewById(R.id.message_text_view);

        subTitle.setText(msg1);
        content.setVisibility(View.VISIBLE);

        content.setText(msg2);
        TextView okButton = (TextView) settingDialog.findViewById(R.id.btn_ok_text_view);
        okButton.setOnClickListener(new DialogBackClickListener(this, settingDialog, 0));

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        settingDialog.show();
        a_2.v(height, 5, 5, settingDialog.getWindow(), width * 7 / 7);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        this.screenHeight = displayMetrics.heightPixels;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // Inflated and wired once; a later call on the same instance returns the existing
        // rootView, so the prefilled name and any typed text are not reset.
        if (rootView == null) {
            rootView = layoutInflater.inflate(R.layout.create_group_test_layout, null, false);
            androidx.appcompat.widget.Toolbar toolbar = (androidx.appcompat.widget.Toolbar) rootView.findViewById(R.id.toolbar);
            TextView title = (TextView) toolbar.findViewById(R.id.title_bar);
            title.setText(R.string.group_create_intro_title);

            FrameLayout backButton = (FrameLayout) toolbar.findViewById(R.id.back_btn_frame_layout);
            final ImageView clearDetail = ((ImageView) rootView.findViewById(R.id.clear_detail));
            final TextView clearName = rootView.findViewById(R.id.clear_name);
            timeTextView = rootView.findViewById(R.id.time_txt);
            titleText = rootView.findViewById(R.id.collection_place_text);
            final ImageView plusBtn = rootView.findViewById(R.id.plus_btn);
            final ImageView minusBtn = rootView.findViewById(R.id.minus_btn);
            // Plus and minus start disabled and are handed to the shared click listener together
            // with the create button.
            plusBtn.setEnabled(false);
            minusBtn.setEnabled(false);

            MaterialButton create = rootView.findViewById(R.id.create_btn);
            TextInputEditText nameEditText = (rootView.findViewById(R.id.name_edit));
            // The 20-character limit applies only when the default locale's language is en;
            // setFilters replaces the field's filter array, and other languages keep whatever the
            // layout set.
            String language = Locale.getDefault().getLanguage();
            if (language.equals("en")) {
                nameEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            }
            UserLoginInfo userLoginInfo = UserLoginManager.getInstance().getLoginInfo(getActivity());
            // Prefill needs a login record with a non-empty server token. A nickname that is
            // non-null and non-empty wins, otherwise the user name is used: nickname "" and user
            // name "user1" gives "user1".
            if(userLoginInfo != null && !TextUtils.isEmpty(userLoginInfo.getServerLoginToken())) {
                String nickName = userLoginInfo.getNickName();
                if(nickName != null) {
                    nickName = nickName.length() > 0 ? nickName : userLoginInfo.getUserName();
                }else {
                    nickName = userLoginInfo.getUserName();
                }

                nameEditText.setText(nickName);
            }

            TextInputEditText detailsEditText = (rootView.findViewById(R.id.details_edit));
            if (language.equals("en")) {
                detailsEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            }

            TextInputEditText emailEditText = (rootView.findViewById(R.id.email_edit));

            // Mode 1 here versus 0 in CreateGroupFragment, and here the details field is the first
            // input passed.
            CreateGroupEditorActionListener editorActionListener = new CreateGroupEditorActionListener(this, detailsEditText, nameEditText, emailEditText, 1);

            detailsEditText.setOnEditorActionListener(editorActionListener);
            nameEditText.setOnEditorActionListener(editorActionListener);
            emailEditText.setOnEditorActionListener(editorActionListener);
            emailEditText.addTextChangedListener(new DashInsertWatcher(emailEditText, 0));
            Calendar calendar = Calendar.getInstance();

            // start no earlier than 9:00, otherwise at the next full ten minutes
            if(calendar.get(Calendar.HOUR_OF_DAY)<9){
                calendar.set(Calendar.HOUR_OF_DAY,9);
                calendar.set(Calendar.MINUTE,0);
            }else{
                calendar.set(Calendar.MINUTE, (calendar.get(Calendar.MINUTE)/10)*10);
                calendar.add(Calendar.MINUTE, 10);
            }

            // A single listener handles all seven views, so its onClick can tell them apart by the
            // clicked view; it also holds the fields and buttons it may read or toggle.
            CreateGroupClickListener createGroupClickListener = new CreateGroupClickListener(this,  backButton, detailsEditText, nameEditText, emailEditText, clearDetail, clearName,  plusBtn,  minusBtn, create);
            backButton.setOnClickListener(createGroupClickListener);
            clearDetail.setOnClickListener(createGroupClickListener);
            timeTextView.setOnClickListener(createGroupClickListener);
            clearName.setOnClickListener(createGroupClickListener);
            plusBtn.setOnClickListener(createGroupClickListener);
            minusBtn.setOnClickListener(createGroupClickListener);
            create.setOnClickListener(createGroupClickListener);
            // Focus changes on the email field go to FocusScrollListener with mode 2;
            // CreateGroupFragment uses mode 1 on its description layout.
            emailEditText.setOnFocusChangeListener(new FocusScrollListener(this, 2));
        }
        return rootView;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            getActivity().getSupportFragmentManager().popBackStack();

            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            return true;
        } else {
            return false;
        }
    }

}
