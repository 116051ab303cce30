/*
 * Builds an editable, newest-first list of past notifications gathered from eight local stores:
 * beacon history, geofence triggers, two preference-held lists, the questionnaire, global and
 * simple-event push histories, and theme events. collectNotices merges them and resets the
 * per-item check map; onCreateView gives its result to the adapter once, when the view is first
 * inflated, and each EventBus message with code 42 rebuilds the list and redraws every row. The
 * fragment registers on the bus in onCreate and unregisters in onDestroy, so refresh events are
 * handled only between those calls. The Back key pops the fragment off the host's back stack.
 */
package com.dallavel.nmns.drawer.notification_history;

import com.dallavel.nmns.R;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dispatch.MultiTypeCallback;

import com.google.android.gms.internal.mlkit_common.a_2;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.internal.i_2;
import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.manager.ApiRequestManager;
import com.dallavel.nmns.manager.BeaconNotificationManager;
import com.dallavel.nmns.manager.GeoFenceManager;
import com.dallavel.nmns.manager.PushHistoryManager;
import com.dallavel.nmns.model.EventMessage;
import com.dallavel.nmns.model.beacon.BeaconData;
import com.dallavel.nmns.model.calendar_activity.ActivityData;
import com.dallavel.nmns.model.event.CustomizeEventJsonObject;
import com.dallavel.nmns.model.event.SimpleEventData;
import com.dallavel.nmns.model.geo_fence.GeoFenceTriggerData;
import com.dallavel.nmns.model.group.CreateGroupCollectionJsonObject;
import com.dallavel.nmns.model.public_push.GlobalushData;
import com.dallavel.nmns.model.public_push.QuestionnairePushData;
import com.dallavel.nmns.multi_navi.DeferredTask;
import com.dallavel.nmns.view.KeyUpListener;

import app.notification.history.NotificationHistoryEditAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NotificationHistoryEditFragment extends Fragment implements KeyUpListener {
    public static boolean isRefreshing;
    public EventBus eventBus;
    public Context context;
    /**
     * Null until onCreateView first builds it; onEvent skips the refresh while it is still null.
     */
    public NotificationHistoryEditAdapter adapterObserver = null;
    public final String language = Locale.getDefault().getLanguage();
    public RecyclerView recyclerView;
    public View rootView;
    public FrameLayout containerLayout;
    public MaterialButton actionButton;
    /**
     * Check state of each listed notice, keyed by the notice object itself; every collectNotices
     * call replaces it with a new map whose entries are all FALSE.
     */
    public HashMap checkedMap;
    public final i_2 clickListener = new i_2(this, 23);

    /**
     * Gathers each source in turn, appending the notice to one list and its timestamp to a
     * parallel list and marking it unchecked, so checks made before a refresh are lost. A source
     * that yields null is skipped.
     */
    public final ArrayList collectNotices() {
        this.checkedMap = new HashMap();
        HashMap hashMap = new HashMap();
        Map<String, BeaconData> beaconHistory = BeaconNotificationManager.getInstance().getBeaconHistory(getActivity());
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        if (beaconHistory != null) {
            for (BeaconData beaconData : beaconHistory.values()) {
                // Expects at least one push content per beacon; only beacons whose first content
                // reports present are listed, the rest are left out of both lists.
                if (beaconData.getPushContents()[0].getPresent()) {
                    arrayList2.add(beaconData);
                    arrayList.add(Long.valueOf(beaconData.getPushTime()));
                    Boolean bool = Boolean.FALSE;
                    hashMap.put(beaconData, bool);
                    this.checkedMap.put(beaconData, bool);
                }
            }
        }
        // Every geofence trigger is listed, with no filter.
        GeoFenceTriggerData[] loadTriggerData = GeoFenceManager.getInstance().loadTriggerData(getContext());
        if (loadTriggerData != null) {
            int length = loadTriggerData.length;
            for (int i = 0; i < length; i++) {
                GeoFenceTriggerData geoFenceTriggerData = loadTriggerData[i];
                arrayList2.add(geoFenceTriggerData);
                arrayList.add(Long.valueOf(geoFenceTriggerData.getPushTime()));
                Boolean bool2 = Boolean.FALSE;
                hashMap.put(geoFenceTriggerData, bool2);
                this.checkedMap.put(geoFenceTriggerData, bool2);
            }
        }
        // Friend notices sit in one preference string, joined by ",,,"; the empty default means
        // there are none. Empty segments are skipped, and an entry is listed only if its result is
        // non-null, pushed and present.
        String string = MultiTypeCallback.getInstance().getPreferences(getActivity()).getString("FIND_FRIEND_NOTICE", "");
        if (string.length() > 0) {
            String[] split = string.split(",,,");
            if (split.length > 0) {
                for (String str : split) {
                    if (str.length() != 0) {
                        CreateGroupCollectionJsonObject createGroupCollectionJsonObject = (CreateGroupCollectionJsonObject) a_2.h(CreateGroupCollectionJsonObject.class, str);
                        if (createGroupCollectionJsonObject != null && createGroupCollectionJsonObject.isPushed() && createGroupCollectionJsonObject.isPresent()) {
                            arrayList2.add(createGroupCollectionJsonObject);
                            arrayList.add(Long.valueOf(createGroupCollectionJsonObject.getCollectionNoticeTime()));
                            Boolean bool3 = Boolean.FALSE;
                            hashMap.put(createGroupCollectionJsonObject, bool3);
                            this.checkedMap.put(createGroupCollectionJsonObject, bool3);
                        }
                    }
                }
            }
        }
        // Unlike the friend notices, this preference holds all entries as one string read into a
        // CustomizeEventJsonObject array; only pushed entries are listed.
        String string2 = MultiTypeCallback.getInstance().getPreferences(getContext()).getString("CUSTOMIZE_EVENT_NOTICE", "");
        if (string2.length() > 0) {
            for (CustomizeEventJsonObject customizeEventJsonObject : (CustomizeEventJsonObject[]) a_2.h(CustomizeEventJsonObject[].class, string2)) {
                if (customizeEventJsonObject.getPushed()) {
                    arrayList2.add(customizeEventJsonObject);
                    arrayList.add(Long.valueOf(customizeEventJsonObject.getCustomizeEventNoticeTime()));
                    Boolean bool4 = Boolean.FALSE;
                    hashMap.put(customizeEventJsonObject, bool4);
                    this.checkedMap.put(customizeEventJsonObject, bool4);
                }
            }
        }
        // The three push histories and the theme events drop null values and list the rest without
        // further filter.
        Map<String, QuestionnairePushData> loadQuestionnairePushHistory = PushHistoryManager.getQuestionnairePushManager().loadQuestionnairePushHistory(getContext());
        if (loadQuestionnairePushHistory != null) {
            for (QuestionnairePushData questionnairePushData : loadQuestionnairePushHistory.values()) {
                if (questionnairePushData != null) {
                    arrayList2.add(questionnairePushData);
                    arrayList.add(Long.valueOf(questionnairePushData.getPushTime()));
                    Boolean bool5 = Boolean.FALSE;
                    hashMap.put(questionnairePushData, bool5);
                    this.checkedMap.put(questionnairePushData, bool5);
                }
            }
        }
        Map<String, GlobalushData> loadGlobalPushHistory = PushHistoryManager.getGlobalPushManager().loadGlobalPushHistory(getContext());
        if (loadGlobalPushHistory != null) {
            for (GlobalushData globalushData : loadGlobalPushHistory.values()) {
                if (globalushData != null) {
                    arrayList2.add(globalushData);
                    arrayList.add(Long.valueOf(globalushData.getPushTime()));
                    Boolean bool6 = Boolean.FALSE;
                    hashMap.put(globalushData, bool6);
                    this.checkedMap.put(globalushData, bool6);
                }
            }
        }
        // Simple events are timed by their createAt field and theme events by getCreatAt; the
        // other sources use their push or notice time.
        Map<String, SimpleEventData> loadSimpleEventHistory = PushHistoryManager.getSimpleEventManager().loadSimpleEventHistory(getContext());
        if (loadSimpleEventHistory != null) {
            for (SimpleEventData simpleEventData : loadSimpleEventHistory.values()) {
                if (simpleEventData != null) {
                    arrayList2.add(simpleEventData);
                    arrayList.add(Long.valueOf(simpleEventData.createAt));
                    Boolean bool7 = Boolean.FALSE;
                    hashMap.put(simpleEventData, bool7);
                    this.checkedMap.put(simpleEventData, bool7);
                }
            }
        }
        List<ActivityData> themeEvents = ApiRequestManager.getThemeInstance().getThemeEvents(getContext());
        if (themeEvents != null) {
            for (ActivityData activityData : themeEvents) {
                if (activityData != null) {
                    arrayList2.add(activityData);
                    arrayList.add(Long.valueOf(activityData.getCreatAt()));
                    Boolean bool8 = Boolean.FALSE;
                    hashMap.put(activityData, bool8);
                    this.checkedMap.put(activityData, bool8);
                }
            }
        }
        // Rebuilds the order from the sorted times: with times 300, 100 and 200, the sort gives
        // 100, 200, 300 and the loop walks from the last index down, so notices come out 300, 200,
        // 100, newest first.
        ArrayList arrayList3 = new ArrayList();
        Collections.sort(arrayList);
        int size = arrayList.size() - 1;
        while (true) {
            if (size < 0) {
                break;
            }
            long longValue = ((Long) arrayList.get(size)).longValue();
            // For each time, the first remaining notice whose own time equals it is moved to the
            // result. When two notices share a time, that time appears twice, so each is taken on
            // its own pass in the order gathered.
            for (Object notice : arrayList2) {
                // Branches compare exact runtime class names, so each notice is checked only
                // against its own type's time.
                if (notice.getClass().getName().equals(BeaconData.class.getName())) {
                    BeaconData beaconData3 = (BeaconData) notice;
                    if (beaconData3.getPushTime() == longValue) {
                        arrayList3.add(notice);
                        // The remove is followed at once by break, so the for-each iterator is
                        // never advanced after the list changes and no
                        // ConcurrentModificationException is raised.
                        arrayList2.remove(notice);
                        break;
                    }
                }
                if (notice.getClass().getName().equals(GeoFenceTriggerData.class.getName())) {
                    GeoFenceTriggerData geoFenceTriggerData2 = (GeoFenceTriggerData) notice;
                    if (geoFenceTriggerData2.getPushTime() == longValue) {
                        arrayList3.add(geoFenceTriggerData2);
                        arrayList2.remove(geoFenceTriggerData2);
                        break;
                    }
                }
                if (notice.getClass().getName().equals(CreateGroupCollectionJsonObject.class.getName())) {
                    CreateGroupCollectionJsonObject createGroupCollectionJsonObject2 = (CreateGroupCollectionJsonObject) notice;
                    if (createGroupCollectionJsonObject2.getCollectionNoticeTime() == longValue) {
                        arrayList3.add(createGroupCollectionJsonObject2);
                        arrayList2.remove(createGroupCollectionJsonObject2);
                        break;
                    }
                }
                if (notice.getClass().getName().equals(CustomizeEventJsonObject.class.getName())) {
                    CustomizeEventJsonObject customizeEventJsonObject2 = (CustomizeEventJsonObject) notice;
                    if (customizeEventJsonObject2.getCustomizeEventNoticeTime() == longValue) {
                        arrayList3.add(customizeEventJsonObject2);
                        arrayList2.remove(customizeEventJsonObject2);
                        break;
                    }
                }
                if (notice.getClass().getName().equals(QuestionnairePushData.class.getName())) {
                    QuestionnairePushData questionnairePushData2 = (QuestionnairePushData) notice;
                    if (questionnairePushData2.getPushTime() == longValue) {
                        arrayList3.add(questionnairePushData2);
                        arrayList2.remove(questionnairePushData2);
                        break;
                    }
                }
                if (notice.getClass().getName().equals(GlobalushData.class.getName())) {
                    GlobalushData globalushData2 = (GlobalushData) notice;
                    if (globalushData2.getPushTime() == longValue) {
                        arrayList3.add(globalushData2);
                        arrayList2.remove(globalushData2);
                        break;
                    }
                }
                if (notice.getClass().getName().equals(SimpleEventData.class.getName())) {
                    SimpleEventData simpleEventData2 = (SimpleEventData) notice;
                    if (simpleEventData2.createAt == longValue) {
                        arrayList3.add(simpleEventData2);
                        arrayList2.remove(simpleEventData2);
                        break;
                    }
                }
                if (notice.getClass().getName().equals(ActivityData.class.getName())) {
                    ActivityData activityData2 = (ActivityData) notice;
                    if (activityData2.getCreatAt() == longValue) {
                        arrayList3.add(activityData2);
                        arrayList2.remove(activityData2);
                        break;
                    }
                }
            }
            size--;
        }
        // Returns the moved notices, newest first.
        return arrayList3;
    }

    /**
     * Does nothing when the view or string is null, the string is empty, or the fragment has no
     * host; otherwise posts a DeferredTask with code 11 to the host's misc thread. The cast
     * requires the host activity to be a MainTabActivity.
     */
    public static void loadImage(NotificationHistoryEditFragment fragment, ImageView imageView, String str) {
        if (imageView == null || str == null || str.length() == 0 || fragment.getActivity() == null) {
            return;
        }
        ((MainTabActivity) fragment.getActivity()).postToMiscThread(new DeferredTask(fragment, 11, str, imageView));
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the LinearLayoutManager built in onCreateView.
        this.context = context;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Falls back to the default bus unless a bus was assigned before onCreate.
        if (this.eventBus == null) {
            this.eventBus = EventBus.getDefault();
        }
        // Paired with unregister in onDestroy; EventBus throws when the same subscriber registers
        // twice, so this call must stay where it runs once per instance.
        this.eventBus.register(this);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflates and wires the view only on the first call; later calls, such as on return from
        // the back stack, reuse the cached view with its existing adapter and list.
        if (this.rootView == null) {
            this.rootView = layoutInflater.inflate(R.layout.fragment_notification_history_edit, (ViewGroup) null, false);
            Toolbar toolbar = (Toolbar) this.rootView.findViewById(R.id.hint_action_bar);
            ((TextView) toolbar.findViewById(R.id.hint_action_bar_tv_title)).setText(R.string.notification_history_edit_title);
            this.containerLayout = (FrameLayout) toolbar.findViewById(R.id.only_back_action_bar_fl_home);
            FrameLayout frameLayout = this.containerLayout;
            i_2 listener = this.clickListener;
            // The home area and the delete button share this one listener instance.
            frameLayout.setOnClickListener(listener);
            MaterialButton materialButton = (MaterialButton) this.rootView.findViewById(R.id.message_delete);
            this.actionButton = materialButton;
            materialButton.setOnClickListener(listener);
            RecyclerView recyclerView = (RecyclerView) this.rootView.findViewById(R.id.notification_history_fragment_view_rv);
            this.recyclerView = recyclerView;
            recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
            // The adapter starts with the first collected list; onEvent later replaces its items
            // on each refresh.
            NotificationHistoryEditAdapter liveDataObserver = new NotificationHistoryEditAdapter(this, collectNotices());
            this.adapterObserver = liveDataObserver;
            this.recyclerView.setAdapter(liveDataObserver);
        }
        return this.rootView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Reads the field, which is null only if onCreate never ran.
        EventBus eventBus = this.eventBus;
        if (eventBus != null) {
            eventBus.unregister(this);
        }
        // Runs after unregister, so anything this call delivers on the default bus with code 42
        // can no longer reach this fragment's onEvent.
        a_2.q(42, "", EventBus.getDefault());
    }

    /**
     * Runs on the main thread, as notifyDataSetChanged requires. Only code 42 triggers a refresh;
     * every other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage eventMessage) {
        if (eventMessage.code == 42) {
            NotificationHistoryEditAdapter liveDataObserver = this.adapterObserver;
            if (liveDataObserver != null) {
                // Swaps in a freshly collected list, which also resets every entry of checkedMap
                // to FALSE, then redraws all rows.
                liveDataObserver.items = collectNotices();
                liveDataObserver.notifyDataSetChanged();
            }
        }
    }

    @Override // com.dallavel.nmns.view.KeyUpListener
    public final boolean onKeyUp(int i, KeyEvent keyEvent) {
        // Key code 4 is KeyEvent.KEYCODE_BACK; any other key returns false so the caller can still
        // handle it.
        if (i != 4) {
            return false;
        }
        // Pops the top entry of the host's support fragment back stack and reports the Back key as
        // consumed.
        getActivity().getSupportFragmentManager().popBackStack();
        return true;
    }
}
