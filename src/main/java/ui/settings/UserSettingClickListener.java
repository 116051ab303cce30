/*
 * Dispatches the clicks of the user settings screen, one mode per control. Mode 0 pops the back
 * stack, mode 1 opens the language dialog whose callbacks are LanguageDialogListener instances
 * pointing back here, mode 2 opens the notification settings fragment, mode 3 lays the intro pager
 * over the fragment's view, and any other mode opens the privacy link or starts loading data for
 * it. The fragment field is the shared state: LanguageDialogListener reads it to store and show
 * the chosen language.
 */
package ui.settings;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.dallavel.nmns.GuidePagerAdapter;
import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.drawer.nmns_account.sign.SignDialogClickListener;
import com.dallavel.nmns.drawer.setting.NotificationSettingFragment;
import com.dallavel.nmns.drawer.setting.UserSettingFragment;
import com.dallavel.nmns.homepage.InfoData;
import com.dallavel.nmns.manager.AppDataStore;
import com.dallavel.nmns.multi_navi.DispatchClickListener;
import com.dallavel.nmns.network.ApiRequests;
import com.dallavel.nmns.network.HomeDataTask;

import app.dispatch.MultiTypeCallback;

import java.util.Locale;

public final class UserSettingClickListener
implements View.OnClickListener {
    public final int mode;
    public final UserSettingFragment fragment;

    public UserSettingClickListener(UserSettingFragment userSettingFragment, int n) {
        this.mode = n;
        this.fragment = userSettingFragment;
    }

    @Override
    public final void onClick(View view) {
        // The preselected item defaults to 2, which in the dialog order is en; only the en case
        // keeps it.
        int checkedItem = 2;
        UserSettingFragment fragment = this.fragment;
        switch (this.mode) {
            case 0: {
                fragment.getActivity().getSupportFragmentManager().popBackStack();
                return;
            }
            case 1: {
                MultiTypeCallback.getInstance();
                FragmentActivity activity = fragment.requireActivity();
                // A saved language wins; without one the device locale's language code is used,
                // and any code not matched below, including zh, selects item 0, so a locale of fr
                // preselects item 0.
                String language = MultiTypeCallback.getStringPreference(activity, "key_language");
                if (language == null) {
                    language = Locale.getDefault().getLanguage();
                }
                // Dialog item order: zh, twt, en, ja
                switch (language) {
                    case "en":
                        break;
                    case "ja":
                        checkedItem = 3;
                        break;
                    case "twt":
                        checkedItem = 1;
                        break;
                    default:
                        checkedItem = 0;
                        break;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
                // List taps go to LanguageDialogListener mode 0, which only records the choice;
                // the positive button uses mode 1 to confirm it.
                builder.setTitle(2131886734).setSingleChoiceItems(2130903042, checkedItem, new LanguageDialogListener(this, 0))
                        .setPositiveButton(2131887057, new LanguageDialogListener(this, 1)).setNegativeButton(2131886176, new SignDialogClickListener(7));
                builder.create().show();
                return;
            }
            case 2: {
                // Addition runs left to right, so the X part is summed as a float with the integer
                // half width before joining the text: x 100 and width 51 give 125.0 before the
                // comma.
                String touchPoint = view.getX() + view.getMeasuredWidth() / 2 + ","
                        + (view.getY() + view.getMeasuredHeight() / 2);
                // With no activity nothing is opened; otherwise the host must be a MainTabActivity
                // for the cast.
                if (fragment.getActivity() != null) {
                    MainTabActivity activity = (MainTabActivity) fragment.getActivity();
                    Fragment notificationFragment = new NotificationSettingFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("TOUCH_POINT", touchPoint);
                    notificationFragment.setArguments(bundle);
                    activity.addFragment(notificationFragment);
                }
                return;
            }
            case 3: {
                View introView = LayoutInflater.from(fragment.getContext()).inflate(2131493090, null, false);
                // Four slots, one per intro page, shared by the adapter and the button handler so
                // both see the same images.
                Bitmap[] bitmaps = new Bitmap[4];
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(fragment.getContext());
                boolean showIntro = preferences.getBoolean("key_show_intro_main", true);
                CompoundButton checkBox = (CheckBox) introView.findViewById(2131297193);
                // The box is checked when the intro is not set to show, so its state is the
                // inverse of key_show_intro_main.
                checkBox.setChecked(!showIntro);
                MaterialButton materialButton = (MaterialButton) introView.findViewById(2131297937);
                ViewPager viewPager = (ViewPager) introView.findViewById(2131297212);
                viewPager.addOnPageChangeListener(new IntroPageListener(materialButton));
                viewPager.setAdapter(new GuidePagerAdapter(fragment, bitmaps, 2));
                ((TabLayout) introView.findViewById(2131297210)).setupWithViewPager(viewPager, false);
                // Mode 4 of DispatchClickListener receives everything this overlay built,
                // including the shared bitmap array.
                materialButton.setOnClickListener(new DispatchClickListener(fragment, preferences, checkBox, introView, bitmaps, 4));
                ((ViewGroup) fragment.view).addView(introView);
                MultiTypeCallback.getInstance();
                FragmentActivity activity = fragment.getActivity();
                // Both flags are set to true each time the intro is opened.
                MultiTypeCallback.putBooleanPreference(activity, "key_preferences_should_show_instruction", true);
                MultiTypeCallback.getInstance();
                FragmentActivity activity1 = fragment.getActivity();
                MultiTypeCallback.putBooleanPreference(activity1, "key_intro_ar", true);
                return;
            }
            default: {
                InfoData infoData = AppDataStore.getInstance().infoData;
                if (infoData != null) {
                    // Reads the URL from the content member of the privacy JSON in the stored home
                    // data.
                    String url = infoData.getPrivacy().get("content").getAsString();
                    fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                } else {
                    // With no stored data, view 2131297368 is made visible (0 is View.VISIBLE) and
                    // HomeDataTask runs on a new thread, with a MultiTypeCallback of code 29
                    // holding the fragment.
                    fragment.view.findViewById(2131297368).setVisibility(0);
                    ApiRequests apiRequests = ApiRequests.getInstance();
                    FragmentActivity activity = fragment.getActivity();
                    MultiTypeCallback multiTypeCallback = new MultiTypeCallback(fragment, 29);
                    new Thread(new HomeDataTask(apiRequests, activity, multiTypeCallback, 1)).start();
                }
                return;
            }
        }
    }
}
