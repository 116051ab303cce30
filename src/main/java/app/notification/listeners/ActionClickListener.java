/*
 * Runs one click behaviour picked by the action code fixed at construction, out of fifteen
 * numbered codes and a default. The fields fragment, primary and secondary are untyped, and each
 * branch casts them to the types it needs, so a caller must pass objects that fit the chosen code
 * or the click ends in a ClassCastException. The branches dial a phone number, switch map floors,
 * open guide maps at a computed screen point, open notification-history entries and mark them read
 * in their stores, copy a group key to the clipboard, show a group edit dialog, or check inputs
 * and send a join-group request. Each branch returns at its end, so one click runs exactly one
 * branch.
 */
package app.notification.listeners;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.internal.d_2;
import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.R;
import com.dallavel.nmns.drawer.emergency.EmergencyFragment;
import com.dallavel.nmns.drawer.nmns_account.DialogDismissListener;
import com.dallavel.nmns.drawer.my_events.SimpleEventFragment;
import com.dallavel.nmns.expo.DetailExpoPageFragment;
import com.dallavel.nmns.group_location.CreateGroupFragment;
import com.dallavel.nmns.group_location.CreateGroupTestFragment;
import com.dallavel.nmns.group_location.GroupMainFragment;
import com.dallavel.nmns.group_location.JoinGroupFragment;
import com.dallavel.nmns.located_navi.BrightStoneMapFragment;
import com.dallavel.nmns.manager.ApiRequestManager;
import com.dallavel.nmns.manager.GeoFenceManager;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.manager.PushHistoryManager;
import com.dallavel.nmns.model.building.BuildingFloor;
import com.dallavel.nmns.model.building.Exhibit;
import com.dallavel.nmns.model.building.POI;
import com.dallavel.nmns.model.calendar_activity.ActivityData;
import com.dallavel.nmns.model.event.CustomizeEventJsonObject;
import com.dallavel.nmns.model.event.SimpleEventData;
import com.dallavel.nmns.model.geo_fence.GeoFenceTriggerData;
import com.dallavel.nmns.model.group.CreateGroupCollectionJsonObject;
import com.dallavel.nmns.model.group.CreateGroupResponse;
import com.dallavel.nmns.model.group.GroupData;
import com.dallavel.nmns.model.group.GroupMember;
import com.dallavel.nmns.model.guide.GuideExhibit;
import com.dallavel.nmns.model.guide.ThemeGuide;
import com.dallavel.nmns.model.user_info.visit_history.VisitType;
import com.dallavel.nmns.multi_navi.CustomguideCheckFragment;
import com.dallavel.nmns.multi_navi.GuideMapFragment;
import com.dallavel.nmns.multi_navi.ModelGuideMapFragment;
import com.dallavel.nmns.multi_navi.ThemeDetailFragment;
import com.dallavel.nmns.multi_navi.TimeSettingDetailFragment;
import com.dallavel.nmns.network.GroupApi;
import com.dallavel.nmns.tool.DeviceTools;
import com.dallavel.nmns.userBehaviorHandler.UserBehaviorLogger;
import com.dallavel.nmns.view.GeofenceNotificationInfoFragment;

import prefs.PrefsHelper;
import app.group.listeners.GroupListDialogClickListener;
import app.group.listeners.GroupListAdapter;
import app.group.listeners.GroupListViewHolder;
import app.group.listeners.MultiCallback;
import app.group.listeners.SearchFocusListener;
import app.notification.history.NotificationHistoryAdapter;
import app.notification.history.NotificationViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Keeps a fixed action code and up to three arguments in final fields, so onClick depends only on
 * these and the clicked view.
 */
public final class ActionClickListener implements View.OnClickListener {
   /**
    * Picks the branch in onClick: 0 to 14 each have their own case, and any other value falls into
    * the join-group default branch.
    */
   public final int action;
   /**
    * The owner of the action: a fragment in most cases, but an adapter in cases 7 to 11 and 14.
    * Each branch casts it to the type it expects.
    */
   public final Object fragment;
   /**
    * First argument. Depending on the case it is a Dialog to dismiss, a floor, a notification
    * record, group data or an input field.
    */
   public final Object primary;
   /**
    * Second argument, such as a phone number, a building name, a POI, an exhibit, a view holder, a
    * server response or an input layout.
    */
   public final Object secondary;

   public ActionClickListener(Object fragment, int action, Object primary, Object secondary) {
      this.action = action;
      this.fragment = fragment;
      this.primary = primary;
      this.secondary = secondary;
   }

   public final void onClick(View view) {
      switch (this.action) {
         case 0: {
            // Action 0 closes the dialog before starting the dialer, so the dialog does not stay
            // open behind the dialer.
            EmergencyFragment emergencyFragment = (EmergencyFragment)this.fragment;
            ((Dialog)this.primary).dismiss();

            try {
               // ACTION_DIAL with a tel Uri built from secondary opens the dialer with the number
               // filled in but does not place the call.
               emergencyFragment.startActivity(new Intent("android.intent.action.DIAL", Uri.fromParts("tel", (String)this.secondary, null)));
               return;
            } catch (Exception e) {
               // Any exception from starting the activity ends here, for example when no app
               // handles the dial intent. The grade_email_exception string is passed to d_2.f().p.
               d_2.f().p(emergencyFragment.getActivity(), com.dallavel.nmns.R.string.grade_email_exception);
               return;
            }
         }
         case 1: {
            BuildingFloor floor = (BuildingFloor)this.primary;
            // TextUtils.isEmpty is true for null or "", so a floor with no plan id goes to the
            // message branch instead of switching floors.
            if (!TextUtils.isEmpty(floor.getFloorPlanId())) {
               String floorPlanId = floor.getFloorPlanId();
               String number = floor.getNumber();
               LatLng defaultLatLng = BrightStoneMapFragment.DEFAULT_CENTER;
               ((BrightStoneMapFragment)this.fragment).switchFloor(floorPlanId, number, false);
               floor.getFloorPlanId();
               floor.getNumber();
               ((LinearLayout)this.secondary).setVisibility(View.GONE);
               return;
            } else {
               d_2 dialogs = d_2.f();
               FragmentActivity activity = ((BrightStoneMapFragment)this.fragment).getActivity();
               // The building is fixed at 2 in this text. A floor named B1 gives "There's no
               // building 2's floor B1 map."
               StringBuilder message = new StringBuilder("There's no building 2's floor ");
               message.append(floor.getName());
               message.append(" map.");
               dialogs.l(activity, com.dallavel.nmns.R.string.ok, message.toString());
               return;
            }
         }
         case 2: {
            ((Dialog)this.primary).dismiss();
            CustomguideCheckFragment checkFragment = (CustomguideCheckFragment)this.fragment;
            // A route needs at least two checked exhibits. With zero or one, the alert at the end
            // of this case is shown instead.
            if (checkFragment.checkedExhibits.size() > 1) {
               // If a fragment tagged ModelGuideMapFragment already exists, the click only closes
               // the dialog, so repeated clicks do not start the work again.
               if (checkFragment.getFragmentManager().findFragmentByTag("ModelGuideMapFragment") == null) {
                  // The progress view is made visible before the new thread starts. The Runnable
                  // given to that thread gets this listener, the code 27, the clicked view and the
                  // GuideExhibit from secondary.
                  checkFragment.rootView.findViewById(R.id.loading_progress).setVisibility(View.VISIBLE);
                  (new Thread(new androidx.media3.common.util.d_2(this, 27, view, (GuideExhibit)this.secondary))).start();
                  return;
               }

               return;
            }

            d_2.f().w(checkFragment.getActivity(), checkFragment.getString(com.dallavel.nmns.R.string.declare_text), checkFragment.getString(com.dallavel.nmns.R.string.choosemodelfence_alert));
            return;
         }
         case 3: {
            BuildingFloor floor = (BuildingFloor)this.primary;
            // Same test as case 1, but secondary supplies the building name for the message.
            if (!TextUtils.isEmpty(floor.getFloorPlanId())) {
               ((GuideMapFragment)this.fragment).switchFloor(floor.getFloorPlanId(), floor.getNumber(), false);
               ((GuideMapFragment)this.fragment).floorLayout.setVisibility(View.GONE);
               return;
            }

            d_2 dialogs = d_2.f();
            FragmentActivity activity = ((GuideMapFragment)this.fragment).getActivity();
            StringBuilder message = new StringBuilder("There's no building ");
            // With secondary "A" and a floor named 3F, the message reads "There's no building A's
            // floor 3F map."
            message.append((String)this.secondary);
            message.append("'s floor ");
            message.append(floor.getName());
            message.append(" map.");
            dialogs.l(activity, com.dallavel.nmns.R.string.ok, message.toString());
            return;
         }
         case 4: {
            ((Dialog)this.primary).dismiss();
            // clearRoute runs before showPoi, so the old route is not left drawn under the newly
            // shown POI. The static refresh then redraws the fragment.
            ModelGuideMapFragment mapFragment = (ModelGuideMapFragment)this.fragment;
            mapFragment.clearRoute();
            mapFragment.showPoi((POI)this.secondary);
            ModelGuideMapFragment.refresh(mapFragment);
            return;
         }
         case 5: {
            ((Dialog)this.primary).dismiss();
            // The guide is looked up again among all stored theme guides by title, rather than
            // using the fragment's own guide object.
            ThemeGuide[] guides = MuseumDataManager.getInstance().getThemeGuides();
            int count = guides.length;
            ThemeGuide selectedGuide = null;
            ThemeDetailFragment themeFragment = (ThemeDetailFragment)this.fragment;

            // The loop does not stop at the first match. Every guide with a matching title gets
            // THEME_GUIDE mode, but only the last one becomes selectedGuide.
            for(int i = 0; i < count; ++i) {
               ThemeGuide guide = guides[i];
               if (guide.getTitle().equals(themeFragment.guide.getTitle())) {
                  guide.setGuideMode(VisitType.THEME_GUIDE);
                  selectedGuide = guide;
               }
            }

            // With no title match, the click only closes the dialog and nothing opens.
            if (selectedGuide != null) {
               selectedGuide.getThemeId();
               Toolbar toolbar = (Toolbar)themeFragment.view.findViewById(R.id.toolbar_one);
               // The point passed on is "x,y" in pixels. x is half the screen width, and y is the
               // row's top plus the list container's y plus half the row height.
               int centerX = themeFragment.screenWidth / 2;
               float listY = themeFragment.view.findViewById(R.id.rl_leftSlideTheme).getY();
               StringBuilder position = new StringBuilder();
               position.append(centerX);
               position.append(",");
               // getMeasuredHeight()/2 is integer division, and the sum is then cut to int. With
               // screenWidth 1080, view y 300.0, list y 200.0 and height 101, the point is
               // "540,550".
               position.append((int)(view.getY() + listY + view.getMeasuredHeight() / 2));
               String point = position.toString();
               // getActivity is null once the fragment is detached. In that case no map fragment
               // is added.
               if (themeFragment.getActivity() != null) {
                  ((MainTabActivity)themeFragment.getActivity()).addFragment(ModelGuideMapFragment.newInstance(selectedGuide, themeFragment.getString(com.dallavel.nmns.R.string.exhibitname_text), ((Exhibit)this.secondary).getPoi_id(), point));
                  return;
               }
            }

            return;
         }
         case 6: {
            ((Dialog)this.primary).dismiss();
            TimeSettingDetailFragment timeFragment = (TimeSettingDetailFragment)this.fragment;
            // The point is built as in case 5. The guide is converted with toThemeGuide, and the
            // map gets the multiguide_text title instead of exhibitname_text.
            int centerX = timeFragment.screenWidth / 2;
            float listY = timeFragment.view.findViewById(R.id.rl_leftSlideTheme).getY();
            StringBuilder position = new StringBuilder();
            position.append(centerX);
            position.append(",");
            position.append((int)(view.getY() + listY + view.getMeasuredHeight() / 2));
            String point = position.toString();
            if (timeFragment.getActivity() != null) {
               ((MainTabActivity)timeFragment.getActivity()).addFragment(ModelGuideMapFragment.newInstance(timeFragment.guide.toThemeGuide(timeFragment.getContext()), timeFragment.getString(com.dallavel.nmns.R.string.multiguide_text), ((Exhibit)this.secondary).getPoi_id(), point));
               return;
            }

            return;
         }
         case 7: {
            // Actions 7 to 11 receive the history adapter, and its fragment field supplies the
            // activity, the context and the strings.
            NotificationHistoryAdapter adapter = (NotificationHistoryAdapter)this.fragment;
            adapter.fragment.getActivity().getSupportFragmentManager().beginTransaction().addToBackStack(null);
            // Adds the geofence detail page into news_center_fragment_root with slide animations
            // and puts it on the back stack. commitAllowingStateLoss lets the commit go through
            // even after the activity state is saved, at the risk of losing it on restore.
            adapter.fragment.getActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.fragment_slide_up, R.anim.fragment_slide_out, R.anim.fragment_slide_up, R.anim.fragment_slide_down).add(R.id.news_center_fragment_root, GeofenceNotificationInfoFragment.newInstance(adapter.fragment.getActivity().getSupportFragmentManager(), (GeoFenceTriggerData)this.primary), "GeofenceNotificationInfoFragment").show(GeofenceNotificationInfoFragment.newInstance(adapter.fragment.getActivity().getSupportFragmentManager(), (GeoFenceTriggerData)this.primary)).addToBackStack(null).commitAllowingStateLoss();

            // The cast and the refresh sit inside try, so a failure there is only printed, and the
            // read marking below still runs.
            try {
               ((MainTabActivity)adapter.fragment.getActivity()).tabHost.refresh();
            } catch (Exception e) {
               e.printStackTrace();
            }

            ((NotificationViewHolder)this.secondary).icon.setVisibility(View.INVISIBLE);
            // The pending notification is cancelled with the trigger's title and id.
            MuseumDataManager.getInstance().notificationManager.cancel(((GeoFenceTriggerData)this.primary).getTitle(), ((GeoFenceTriggerData)this.primary).getId());
            ((GeoFenceTriggerData)this.primary).setUnread(false);
            GeoFenceManager.getInstance().saveTriggerData(adapter.fragment.getContext(), (GeoFenceTriggerData)this.primary);
            // The event name strips '/', spaces and ':' from the push time, so a time shaped like
            // yyyy/MM/dd HH:mm becomes yyyyMMddHHmm before "_" and the title are added.
            UserBehaviorLogger.reportEvent(0, 0, "msg_lbs_" + ((GeoFenceTriggerData)this.primary).getGotPushTime().replace("/", "").replace(" ", "").replace(":", "") + "_" + ((GeoFenceTriggerData)this.primary).getTitle(), "\u8a0a\u606f\u4e2d\u5fc3", "\u9ede\u9078\u9805\u76ee", null, "\u53c3\u89c0\u4e2d");
            return;
         }
         case 8: {
            NotificationHistoryAdapter adapter = (NotificationHistoryAdapter)this.fragment;
            CreateGroupCollectionJsonObject notice = (CreateGroupCollectionJsonObject)this.primary;
            String message = android.support.v4.media.a_2.l("", "\u300c" + notice.getGroupName() + "\u300d");
            String collectionPlace = notice.getCollectionPlace();
            // The place line is added only for a non-null, non-empty collectionPlace. Its text is
            // given to a_2.h with POI.class, and only the resulting POI's name is shown.
            if (collectionPlace != null && collectionPlace.length() > 0) {
               String placeName = ((POI)com.google.android.gms.internal.mlkit_common.a_2.h(POI.class, collectionPlace)).getName();
               StringBuilder builder = android.support.v4.media.a_2.x(message, "\n");
               builder.append(adapter.fragment.getString(com.dallavel.nmns.R.string.collectionplace_text));
               builder.append(":");
               builder.append(placeName);
               message = builder.toString();
            }

            long collectionTime = notice.getCollectionTime();
            // A collection time of 0 or less leaves the time line out. Otherwise the millisecond
            // value is formatted as yyyy/MM/dd HH:mm in the default locale.
            if (collectionTime > 0L) {
               SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm");
               Date date = new Date();
               date.setTime(collectionTime);
               StringBuilder builder = android.support.v4.media.a_2.x(message, "\n");
               builder.append(adapter.fragment.getString(com.dallavel.nmns.R.string.collectiontime_text));
               builder.append(":");
               builder.append(format.format(date));
               message = builder.toString();
            }

            // The title joins two strings with no separator between them.
            StringBuilder title = new StringBuilder();
            title.append(adapter.fragment.getString(com.dallavel.nmns.R.string.setfriendmessage_hint));
            title.append(adapter.fragment.getString(com.dallavel.nmns.R.string.message_center));
            d_2.f().w(adapter.fragment.getActivity(), title.toString(), message);
            // The notification id is used twice in cancel: as a decimal string for the tag and as
            // the int id.
            MuseumDataManager.getInstance().notificationManager.cancel("" + notice.getNotificationId(), notice.getNotificationId());
            ((NotificationViewHolder)this.secondary).icon.setVisibility(View.INVISIBLE);
            notice.setUnread(false);
            // The preference holds notices joined by ",,,". split drops trailing empty strings, so
            // "A,,,B,,," yields A and B. Empty entries are also skipped by the length check.
            SharedPreferences preferences = PrefsHelper.getInstance().getPreferences(adapter.fragment.getContext());
            String stored = preferences.getString("FIND_FRIEND_NOTICE", "");
            String[] entries = stored.split(",,,");
            int count = entries.length;
            String updated = "";

            for(int i = 0; i < count; ++i) {
               String entry = entries[i];
               if (entry.length() != 0) {
                  CreateGroupCollectionJsonObject storedNotice = (CreateGroupCollectionJsonObject)com.google.android.gms.internal.mlkit_common.a_2.h(CreateGroupCollectionJsonObject.class, entry);
                  if (storedNotice != null) {
                     // An entry matches when group name, creator and end time are all equal. Each
                     // match is replaced by the current notice, already marked read and serialized
                     // with Gson. Other entries are kept as they were, and entries for which a_2.h
                     // returns null are dropped from the rebuilt string.
                     if (storedNotice.getGroupName().equals(notice.getGroupName()) && storedNotice.getCreater().equals(notice.getCreater()) && storedNotice.getEndTime() == notice.getEndTime()) {
                        StringBuilder builder = android.support.v4.media.a_2.v(updated);
                        builder.append(ApiRequestManager.getTagInstance().getGson().toJson(notice));
                        builder.append(",,,");
                        updated = builder.toString();
                     } else {
                        updated = android.support.v4.media.a_2.D(updated, entry, ",,,");
                     }
                  }
               }
            }

            // The rebuilt string is written even when nothing matched, and apply saves it without
            // blocking the click.
            preferences.edit().putString("FIND_FRIEND_NOTICE", updated).apply();
            // Locale.US keeps the digits ASCII whatever the device locale is. The time used here
            // is the notice time, not the collection time.
            SimpleDateFormat noticeFormat = new SimpleDateFormat("yyyyMMddHHmm", Locale.US);
            Date noticeDate = new Date();
            noticeDate.setTime(notice.getCollectionNoticeTime());
            UserBehaviorLogger.reportEvent(0, 0, "msg_friend_" + noticeFormat.format(noticeDate) + "_" + notice.getGroupName(), "\u8a0a\u606f\u4e2d\u5fc3", "\u9ede\u9078\u9805\u76ee", null, "\u53c3\u89c0\u4e2d");
            return;
         }
         case 9: {
            // Case 9 opens no screen. It cancels the notification, hides the unread icon and
            // updates only the stored copy, leaving primary itself unchanged.
            MuseumDataManager.getInstance().notificationManager.cancel("" + ((CustomizeEventJsonObject)this.primary).getCustomizeEventNotificationId(), ((CustomizeEventJsonObject)this.primary).getCustomizeEventNotificationId());
            ((NotificationViewHolder)this.secondary).icon.setVisibility(View.INVISIBLE);
            SharedPreferences preferences = PrefsHelper.getInstance().getPreferences(((NotificationHistoryAdapter)this.fragment).fragment.getContext());
            String stored = preferences.getString("CUSTOMIZE_EVENT_NOTICE", "");
            // An empty store means there is nothing to update. Otherwise the whole array is read,
            // changed and written back as one JSON array.
            if (stored.length() > 0) {
               CustomizeEventJsonObject[] events = (CustomizeEventJsonObject[])com.google.android.gms.internal.mlkit_common.a_2.h(CustomizeEventJsonObject[].class, stored);
               int count = events.length;

               for(int i = 0; i < count; ++i) {
                  CustomizeEventJsonObject event = events[i];
                  // An event matches on notification id, notice time and event time. Only the
                  // first match is marked read and saved, and the loop returns at once. With no
                  // match, nothing is written.
                  if (event.getCustomizeEventNotificationId() == ((CustomizeEventJsonObject)this.primary).getCustomizeEventNotificationId() && event.getCustomizeEventNoticeTime() == ((CustomizeEventJsonObject)this.primary).getCustomizeEventNoticeTime() && event.getCustomizeEventTime() == ((CustomizeEventJsonObject)this.primary).getCustomizeEventTime()) {
                     event.setUnread(false);
                     String json = ApiRequestManager.getTagInstance().getGson().toJson(events, CustomizeEventJsonObject[].class);
                     preferences.edit().putString("CUSTOMIZE_EVENT_NOTICE", json).apply();
                     return;
                  }
               }
            }

            return;
         }
         case 10: {
            NotificationHistoryAdapter adapter = (NotificationHistoryAdapter)this.fragment;
            // When the fragment is detached, the event page is skipped, but the notification is
            // still cancelled and the event is saved as read.
            if (adapter.fragment.getActivity() != null) {
               MainTabActivity activity = (MainTabActivity)adapter.fragment.getActivity();
               Fragment eventFragment = new SimpleEventFragment();
               Bundle arguments = new Bundle();
               // The event travels to SimpleEventFragment as a Parcelable under the key "data".
               arguments.putParcelable("data", (SimpleEventData)this.primary);
               eventFragment.setArguments(arguments);
               activity.replaceFragmentSafely(eventFragment, "SimpleEventFragment");
            }

            // This cancel uses the title as the tag and always 0 as the id.
            MuseumDataManager.getInstance().notificationManager.cancel("" + ((SimpleEventData)this.primary).title, 0);
            ((NotificationViewHolder)this.secondary).icon.setVisibility(View.INVISIBLE);
            ((SimpleEventData)this.primary).isRead = true;
            PushHistoryManager.getSimpleEventManager().saveSimpleEvent(adapter.fragment.getContext(), (SimpleEventData)this.primary);
            return;
         }
         case 11: {
            NotificationHistoryAdapter adapter = (NotificationHistoryAdapter)this.fragment;
            // Case 11 is the same as case 10 but for calendar activities: it adds a detail page
            // and saves the activity through saveThemeEvent.
            if (adapter.fragment.getActivity() != null) {
               ((MainTabActivity)adapter.fragment.getActivity()).addFragment(DetailExpoPageFragment.newInstanceForActivity((ActivityData)this.primary, true));
            }

            // Integer.parseInt throws NumberFormatException when the activity id is not a decimal
            // int. That happens after the page was added, and before the icon is hidden and the
            // activity is saved.
            MuseumDataManager.getInstance().notificationManager.cancel("" + ((ActivityData)this.primary).getTitle(), Integer.parseInt(((ActivityData)this.primary).getId()));
            ((NotificationViewHolder)this.secondary).icon.setVisibility(View.INVISIBLE);
            ((ActivityData)this.primary).setRead(true);
            ApiRequestManager.getThemeInstance().saveThemeEvent(adapter.fragment.getContext(), (ActivityData)this.primary);
            return;
         }
         case 12: {
            ((Dialog)this.primary).dismiss();
            // The key copied is that of the first element of getData(). An empty data array throws
            // ArrayIndexOutOfBoundsException before anything is copied.
            CreateGroupFragment createFragment = (CreateGroupFragment)this.fragment;
            ((ClipboardManager)createFragment.getActivity().getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("label name", ((CreateGroupResponse)this.secondary).getData()[0].getKey()));
            if (createFragment.getActivity() != null) {
               // A down event and then an up event for key code 4, KEYCODE_BACK, make the activity
               // handle a back press, which leaves the create page.
               createFragment.getActivity().dispatchKeyEvent(new KeyEvent(0, 4));
               createFragment.getActivity().dispatchKeyEvent(new KeyEvent(1, 4));
            }

            d_2.f().p(createFragment.getActivity(), com.dallavel.nmns.R.string.clip_group_text);
            return;
         }
         case 13: {
            ((Dialog)this.primary).dismiss();
            // Same steps as action 12, for CreateGroupTestFragment.
            CreateGroupTestFragment createTestFragment = (CreateGroupTestFragment)this.fragment;
            ((ClipboardManager)createTestFragment.getActivity().getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("label name", ((CreateGroupResponse)this.secondary).getData()[0].getKey()));
            if (createTestFragment.getActivity() != null) {
               createTestFragment.getActivity().dispatchKeyEvent(new KeyEvent(0, 4));
               createTestFragment.getActivity().dispatchKeyEvent(new KeyEvent(1, 4));
            }

            d_2.f().p(createTestFragment.getActivity(), com.dallavel.nmns.R.string.clip_group_text);
            return;
         }
         case 14: {
            // Nothing happens when the adapter has no focus listener. The dialog is owned by the
            // listener's GroupMainFragment.
            SearchFocusListener focusListener = ((GroupListAdapter)this.fragment).focusListener;
            if (focusListener != null) {
               GroupMainFragment groupFragment = focusListener.fragment;
               // The dialog is built from a plain View and the group_leader_dialog layout through
               // a_2 helpers. The title_template view it returns then gets the edit hint.
               AlertDialog dialog = androidx.emoji2.text.flatbuffer.a_2.g(new AlertDialog.Builder(groupFragment.getActivity()), new View(groupFragment.getActivity()));
               ((TextView)androidx.emoji2.text.flatbuffer.a_2.e(0, androidx.emoji2.text.flatbuffer.a_2.f(dialog, 131080, 4), dialog, com.dallavel.nmns.R.layout.group_leader_dialog, com.dallavel.nmns.R.id.title_template)).setText(com.dallavel.nmns.R.string.group_edit_hint);
               TextView hintText = (TextView)dialog.findViewById(com.dallavel.nmns.R.id.text2);
               hintText.setVisibility(View.VISIBLE);
               GroupData groupData = (GroupData)this.primary;
               // The id and key always come from the first group info entry. An empty array throws
               // ArrayIndexOutOfBoundsException.
               String groupId = groupData.getGroupInfos()[0].getId();
               String groupKey = groupData.getGroupInfos()[0].getKey();
               GroupMember[] members = groupData.getGroupMembers();
               int memberCount = members.length;
               boolean isLeader = false;
               int index = 0;

               GroupMember member;
               while(true) {
                  if (index >= memberCount) {
                     break;
                  }

                  member = members[index];
                  member.getRole();
                  member.getName();
                  // The role must equal "admin" exactly. Both device ids are trimmed, so
                  // surrounding whitespace does not stop a match.
                  if (member.getRole().equals("admin")) {
                     String deviceId = MuseumDataManager.getInstance().getDeviceId().trim();
                     String memberDeviceId = member.getDeviceId().trim();
                     if (deviceId.equals(memberDeviceId)) {
                        isLeader = true;
                     }

                     // only the first admin member is compared
                     break;
                  }

                  ++index;
               }

               // The leader and member hints differ, and isLeader is also given to the confirm
               // listener, so the same button acts differently for each.
               if (isLeader) {
                  hintText.setText(com.dallavel.nmns.R.string.group_leader_hint);
               } else {
                  hintText.setText(com.dallavel.nmns.R.string.group_member_hint);
               }

               ((TextView)dialog.findViewById(com.dallavel.nmns.R.id.button2)).setOnClickListener(new DialogDismissListener(dialog, 22));
               ((TextView)dialog.findViewById(com.dallavel.nmns.R.id.button1)).setOnClickListener(new GroupListDialogClickListener(groupFragment, isLeader, groupKey, groupId, groupData, dialog, (GroupListViewHolder)this.secondary));
               // Screen metrics are read before show, and the window sizing call through a_2.v
               // runs only after the dialog is shown.
               DisplayMetrics metrics = groupFragment.getResources().getDisplayMetrics();
               int widthPixels = metrics.widthPixels;
               int heightPixels = metrics.heightPixels;
               dialog.show();
               androidx.emoji2.text.flatbuffer.a_2.v(heightPixels, 5, 5, dialog.getWindow(), widthPixels * 7 / 7);
               return;
            }

            return;
         }
         default: {
            // Any action code outside 0 to 14 lands here, so a listener built with an unexpected
            // code acts as the join-group button.
            JoinGroupFragment joinFragment = (JoinGroupFragment)this.fragment;
            String firstText = joinFragment.firstInput.getText().toString().trim();
            String secondText = joinFragment.secondInput.getText().toString().trim();
            // Unlike the two inputs above it, the mobile number is not trimmed.
            String mobile = ((TextInputEditText)this.primary).getText().toString();
            // The second input is checked first. With both empty, only the second layout shows the
            // error, and the first is flagged on a later click.
            if (TextUtils.isEmpty(secondText)) {
               joinFragment.secondInputLayout.setError(joinFragment.getString(com.dallavel.nmns.R.string.please_input));
               return;
            }

            if (TextUtils.isEmpty(firstText)) {
               joinFragment.firstInputLayout.setError(joinFragment.getString(com.dallavel.nmns.R.string.please_input));
               return;
            }

            // If an input still has focus, the keyboard is hidden and the join request is still
            // sent. The mobile number is validated in either case.
            if (joinFragment.firstInputLayout.isFocused()) {
               ((MainTabActivity)joinFragment.getActivity()).hideKeyboard(joinFragment.firstInputLayout.getWindowToken());
               joinFragment.firstInputLayout.clearFocus();
            } else if (joinFragment.secondInputLayout.isFocused()) {
               ((MainTabActivity)joinFragment.getActivity()).hideKeyboard(joinFragment.secondInputLayout.getWindowToken());
               joinFragment.secondInputLayout.clearFocus();
            }

            // An empty mobile number skips validation and is sent empty. A non-empty one that
            // fails isMobileNumber sets the error on secondary and stops the request.
            if (mobile.length() > 0) {
               if (!DeviceTools.getInstance().isMobileNumber(mobile)) {
                  String error = joinFragment.getString(com.dallavel.nmns.R.string.check_again_moblie);
                  ((TextInputLayout)this.secondary).setError(error);
                  return;
               }
            }

            GroupApi groupApi = GroupApi.getInstance();
            Context context = joinFragment.context;
            // The request result goes to a MultiCallback holding this listener and the code 3.
            MultiCallback callback = new MultiCallback(this, 3);
            // The trimmed first and second texts are sent with the untrimmed mobile number, using
            // the fragment's stored context.
            groupApi.joinGroup(context, firstText, secondText, mobile, callback);
         }
      }
   }
}
