/*
 * One click listener shared by several screens, with the branch chosen by the mode given at
 * construction. Mode 0 checks the email and submits a custom guide export, and mode 1 switches the
 * current museum building from the home screen. Modes 2 and 3 open a questionnaire or a global
 * push from the notification history. Any other mode saves the intro checkbox choice and removes a
 * view in user settings. The five Object fields carry what each mode needs and are cast in
 * onClick, so callers must put the expected types in the matching slots or a ClassCastException is
 * thrown at click time.
 */
package com.dallavel.nmns.multi_navi;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.R;
import com.dallavel.nmns.drawer.home.HomeFragment;
import com.dallavel.nmns.drawer.setting.UserSettingFragment;
import com.dallavel.nmns.drawer.survey.SurveyFragment;
import com.dallavel.nmns.manager.ApiErrorListener;
import com.dallavel.nmns.manager.ApiRequestManager;
import com.dallavel.nmns.manager.DataCacheManager;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.manager.ParamsRequest;
import com.dallavel.nmns.manager.PushHistoryManager;
import com.dallavel.nmns.model.public_push.GlobalushData;
import com.dallavel.nmns.model.public_push.QuestionnairePushData;
import com.dallavel.nmns.network.ApiRequests;
import com.dallavel.nmns.tool.AnalyticsHelper;
import com.dallavel.nmns.tool.DeviceTools;
import com.dallavel.nmns.userBehaviorHandler.UserBehaviorLogger;
import com.dallavel.nmns.view.PublicPushInfoFragment;

import callback.ExpoCallback;
import app.notification.history.NotificationHistoryAdapter;
import app.notification.history.NotificationViewHolder;
import prefs.PrefsHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public final class DispatchClickListener implements View.OnClickListener {

    /**
     * Picks the branch in onClick. Values other than 0 to 3 go to the default branch.
     */
    public final int mode;
    /**
     * Owner of the click: CustomGuideExportClickListener in mode 0, HomeFragment in mode 1,
     * NotificationHistoryAdapter in modes 2 and 3, UserSettingFragment otherwise.
     */
    public final Object host;
    /**
     * Mode 0: email input field. Mode 1: NMNS building image. Modes 2 and 3: the push data.
     * Default: the SharedPreferences.
     */
    public final Object primary;
    /**
     * Mode 0: TextInputLayout that shows errors. Mode 1: NINE21 image. Modes 2 and 3: the
     * NotificationViewHolder. Default: the CheckBox.
     */
    public final Object secondary;
    /**
     * Mode 0: dialog to dismiss. Mode 1: CFPP image. Modes 2 and 3: SimpleDateFormat for the event
     * name. Default: view removed from the settings view.
     */
    public final Object tertiary;
    /**
     * Mode 0: StringBuilder of joined exhibit ids. Mode 1: FHK image. Modes 2 and 3: Date
     * formatted into the event name. Default: Bitmap array to recycle.
     */
    public final Object extra;

    /**
     * Parameter names say nothing about content. They map in order to host, primary, secondary,
     * tertiary and extra.
     */
    public DispatchClickListener(Object intention, Object age, Object name, Object breed, Object args, int mode) {
        this.mode = mode;
        host = intention;
        primary = age;
        secondary = name;
        tertiary = breed;
        extra = args;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0 : {
                TextInputEditText dialog = (TextInputEditText) primary;
                String mail = dialog.getText().toString().trim();
                DeviceTools.getInstance();
                boolean match = Patterns.EMAIL_ADDRESS.matcher(mail).matches();
                boolean isEmpty = TextUtils.isEmpty(mail);
                TextInputLayout v1 = (TextInputLayout) secondary;
                CustomguideCheckFragment fragment = ((CustomGuideExportClickListener) host).fragment;
                // Empty input is checked before the format, so it gets the empty-email message and
                // not the invalid one. Both errors recolor the box stroke and leave the dialog
                // open for another try.
                if (isEmpty) {
                    v1.setBoxStrokeColor(ContextCompat.getColor(fragment.getContext(), R.color.color_input_error));
                    v1.setError(fragment.getString(R.string.input_empty_email_tip));
                } else if (!match) {
                    v1.setBoxStrokeColor(ContextCompat.getColor(fragment.getContext(), R.color.color_input_error));
                    v1.setError(fragment.getString(R.string.input_invalid_email_tip));
                } else if (fragment.getActivity() != null) {
                    ((MainTabActivity) fragment.getActivity()).hideKeyboard(dialog.getWindowToken());
                    ((Dialog) tertiary).dismiss();

                    // The progress view is made visible before the request, and this method does
                    // not hide it again.
                    fragment.rootView.findViewById(R.id.progress).setVisibility(View.VISIBLE);

                    ApiRequests.getInstance();
                    Context context = fragment.context;
                    String ids = ((StringBuilder) extra).toString();
                    // This callback gets the offline error below and is also handed to both
                    // listeners of the request.
                    ExpoCallback callback = new ExpoCallback(this, 22);
                    ApiRequestManager.getInstance().getDeviceId();
                    // Form parameters are the joined exhibit ids, the checked email and the device
                    // id.
                    HashMap<String, String> params = new HashMap<>();
                    params.put("ids", ids);
                    params.put("email", mail);
                    params.put("device_id", ApiRequestManager.getInstance().getDeviceId());
                    ApiRequestManager manager = ApiRequestManager.getInstance();
                    // Without a network nothing is queued. The callback gets a VolleyError at
                    // once, with a resource message when a context exists and a fixed text
                    // otherwise.
                    if (!manager.isNetworkAvailable(context)) {
                        com.google.gson.internal.d_2.f();
                        callback.onError(context != null ? new VolleyError(context.getString(R.string.location_unavailable_message))
                                : new VolleyError("\u7db2\u8def\u9023\u7dda\u4e0d\u7a69\u5b9a,\u8acb\u78ba\u8a8d\u60a8\u7684\u7db2\u8def\u9023\u7dda\u72c0\u614b\u3002"),
                                true);
                    } else {
                        Request request = new ParamsRequest(manager,
                                new com.bumptech.glide.load.engine.d_2(manager, callback),
                                new ApiErrorListener(manager, callback), params);
                        // 25 second timeout with one retry. Volley grows the timeout by itself
                        // times the multiplier 1.0, so the retry gets 50 seconds.
                        request.setRetryPolicy(new DefaultRetryPolicy(25000, 1, 1.0F));
                        // Caching is off, so a repeated export is not answered from Volley's
                        // cache.
                        request.setShouldCache(false);
                        // The context's simple class name is used as the tag of the queued
                        // request.
                        manager.addToRequestQueue(request, context.getClass().getSimpleName(), context);
                    }
                }

                break;
            }
            case 1 : {
                // Building chosen before this click, compared below to skip a switch to the same
                // building. It must be non-null, since equals is called on it.
                String currIdSelectedByUser = MuseumDataManager.getInstance().currentBuildingId;
                // "-1" means the click matched none of the four images, and then nothing is
                // switched.
                String idToSelect = "-1";
                // Views are matched by id, so the four images need distinct ids, and the first
                // match wins.
                if(v.getId() == ((ImageView)primary).getId()) {
                    idToSelect = MuseumDataManager.getInstance().getBuildingIdByName(DataCacheManager.BUILDINGNAME.NMNS.toString());
                } else if(v.getId() == ((ImageView)secondary).getId()) {
                    idToSelect = MuseumDataManager.getInstance().getBuildingIdByName(DataCacheManager.BUILDINGNAME.NINE21.toString());
                } else if(v.getId() == ((ImageView)tertiary).getId()) {
                    idToSelect = MuseumDataManager.getInstance().getBuildingIdByName(DataCacheManager.BUILDINGNAME.CFPP.toString());
                } else if(v.getId() == ((ImageView)extra).getId()) {
                    idToSelect = MuseumDataManager.getInstance().getBuildingIdByName(DataCacheManager.BUILDINGNAME.FHK.toString());
                }
                HomeFragment fragment = (HomeFragment) host;
                com.google.android.gms.internal.mlkit_common.a_2.u(Thread.currentThread().getStackTrace()[2])[2].getMethodName();
                // The switch runs only for a real change. Clicking the image of the building
                // already selected skips saving and the event, but the back stack is still popped
                // below.
                if(!currIdSelectedByUser.equals(idToSelect) && !idToSelect.equals("-1")) {
                    // The new building id is stored in preferences and in MuseumDataManager. Its c
                    // id is then looked up, set as currentKey and stored too, so both saved values
                    // belong to the same building.
                    PrefsHelper.getInstance().putStringPreference(fragment.getActivity(), "key_current_building_id", idToSelect);
                    MuseumDataManager.getInstance().setBuildingId(idToSelect);

                    String cId = MuseumDataManager.getInstance().getCIdForBuildingId(idToSelect);
                    MuseumDataManager.getInstance().currentKey = cId;

                    PrefsHelper.getInstance().putStringPreference(fragment.getActivity(), "key_current_c_id", cId);

                    // The activity's message handlers are stopped before the change is posted on
                    // the EventBus. The null check covers a fragment that is no longer attached.
                    if (fragment.getActivity() != null) {

                        ((MainTabActivity) fragment.getActivity()).stopMessageHandlers();
                    }
                    com.google.android.gms.internal.mlkit_common.a_2.q(83, cId, org.greenrobot.eventbus.EventBus.getDefault());
                }

                // Runs whether or not the building changed.
                fragment.getActivity().getSupportFragmentManager().popBackStack();
                AnalyticsHelper.report();
                break;
            }
            case 2 : {
            // The title starts as the default title and is replaced only by a non-empty
            // translation for the adapter's language. An unknown language or an empty translation
            // keeps the default, so "ja" with an empty Japanese title keeps getTitle().
            String title = ((QuestionnairePushData) primary).getTitle();
            switch (((NotificationHistoryAdapter) host).lang) {
                case "en":
                    if (((QuestionnairePushData) primary).getTitleEn() != null && ((QuestionnairePushData) primary).getTitleEn().length() > 0) {
                        title = ((QuestionnairePushData) primary).getTitleEn();
                    }
                    break;
                case "ja":
                    if (((QuestionnairePushData) primary).getTitleJp() != null && ((QuestionnairePushData) primary).getTitleJp().length() > 0) {
                        title = ((QuestionnairePushData) primary).getTitleJp();
                    }
                    break;
                case "zh":
                    if (((QuestionnairePushData) primary).getTitle() != null && ((QuestionnairePushData) primary).getTitle().length() > 0) {
                        title = ((QuestionnairePushData) primary).getTitle();
                    }
                    break;
            }
            // The shown notification is cancelled by a tag derived from the chosen title and an id
            // made from the push time. The cast to int keeps only the low 32 bits of that time.
            MuseumDataManager.getInstance().notificationManager.cancel(android.support.v4.media.a_2.l("", title), (int) ((QuestionnairePushData) primary).getPushTime());
            ((QuestionnairePushData) primary).setUnread(false);
            ((NotificationViewHolder) secondary).icon.setVisibility(!((QuestionnairePushData) primary).isUnread() ? View.INVISIBLE : View.VISIBLE);
            // Saving after setUnread(false) stores the item as read, and the icon above is hidden
            // from the same flag.
            PushHistoryManager.getQuestionnairePushManager().saveQuestionnairePush( ((NotificationHistoryAdapter) host).fragment.getContext(), ((QuestionnairePushData) primary));
            // Opening the survey needs an attached activity. Without one, the item is still marked
            // read and the event is still logged.
            if (((NotificationHistoryAdapter) host).fragment.getActivity() != null) {
                ((MainTabActivity) ((NotificationHistoryAdapter) host).fragment.getActivity()).replaceFragmentSafely(new SurveyFragment(), "SurveyFragment");
            }
            // The event name joins a prefix, the formatted date and the default title rather than
            // the localized one.
            UserBehaviorLogger.reportEvent(0, 0, "msg_question_" + ((SimpleDateFormat) tertiary).format((Date) extra) + "_" + ((QuestionnairePushData) primary).getTitle(), "\u8a0a\u606f\u4e2d\u5fc3", "\u9ede\u9078\u9805\u76ee", null, "\u53c3\u89c0\u4e2d");

            break;
            }
            case 3 : {
            // Same language fallback as the questionnaire branch: only a non-empty translation
            // replaces the default title.
            String title = ((GlobalushData) primary).getTitle();
            switch (((NotificationHistoryAdapter) host).lang) {
                case "en":
                    if (((GlobalushData) primary).getTitleEn() != null && ((GlobalushData) primary).getTitleEn().length() > 0) {
                        title = ((GlobalushData) primary).getTitleEn();
                    }
                    break;
                case "ja":
                    if (((GlobalushData) primary).getTitleJp() != null && ((GlobalushData) primary).getTitleJp().length() > 0) {
                        title = ((GlobalushData) primary).getTitleJp();
                    }
                    break;
                case "zh":
                    if (((GlobalushData) primary).getTitle() != null && ((GlobalushData) primary).getTitle().length() > 0) {
                        title = ((GlobalushData) primary).getTitle();
                    }
                    break;
            }
            // Here the notification id is the push's own id, not a time.
            MuseumDataManager.getInstance().notificationManager.cancel(android.support.v4.media.a_2.l("", title), ((GlobalushData) primary).getId());
            ((GlobalushData) primary).setUnread(false);
            ((NotificationViewHolder) secondary).icon.setVisibility(!((GlobalushData) primary).isUnread() ? View.INVISIBLE : View.VISIBLE);
            PushHistoryManager.getGlobalPushManager().saveGlobalPush( ((NotificationHistoryAdapter) host).fragment.getContext(), ((GlobalushData) primary));
            // The detail screen for this push opens only while the fragment is attached.
            if (((NotificationHistoryAdapter) host).fragment.getActivity() != null) {
                ((MainTabActivity) ((NotificationHistoryAdapter) host).fragment.getActivity()).replaceFragmentSafely(PublicPushInfoFragment.newInstance(((GlobalushData) primary)), "PublicPushInfoFragment");
            }
            // Built like the questionnaire event, but with the msg_global_ prefix and the default
            // title.
            UserBehaviorLogger.reportEvent(0, 0, "msg_global_" + ((SimpleDateFormat) tertiary).format((Date) extra) + "_" + ((GlobalushData) primary).getTitle(), "\u8a0a\u606f\u4e2d\u5fc3", "\u9ede\u9078\u9805\u76ee", null, "\u53c3\u89c0\u4e2d");

            break;
            }
            default: {
                SharedPreferences prefs = (SharedPreferences) primary;
                // The checkbox is inverted. Checked stores false under key_show_intro_main,
                // unchecked stores true.
                prefs.edit().putBoolean("key_show_intro_main", !((CheckBox) secondary).isChecked()).apply();

                ((ViewGroup) ((UserSettingFragment) host).view).removeView((View) tertiary);
                // Bitmaps used by the removed view are recycled to free their memory at once,
                // skipping null slots. They must not be drawn after this.
                Bitmap[] bitmaps = (Bitmap[]) extra;
                for(Bitmap bitmap : bitmaps) {
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                }
                Runtime.getRuntime().freeMemory();
                break;
            }
        }
    }
}
