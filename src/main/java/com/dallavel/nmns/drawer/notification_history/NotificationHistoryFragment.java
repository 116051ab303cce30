/*
 * Shows a list of received push notifications of several kinds, merged from several stores into
 * one list ordered newest first. onCreateView inflates the layout once, wires the header buttons
 * to the shared clickListener, and builds the adapter from collectNotifications. An EventBus
 * message with code 42 rebuilds the adapter's items from the stores and shows or hides the empty
 * layout. The fragment registers with the default EventBus in onCreate and unregisters in
 * onDestroy. collectNotifications also enables or dims the clear-all button, so it may run only
 * after onCreateView has set clearAllButton.
 */
package com.dallavel.nmns.drawer.notification_history;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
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

import app.notification.history.NotificationHistoryAdapter;

import com.google.android.gms.internal.mlkit_common.a_2;
import com.google.android.material.internal.i_2;
import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.R;
import com.dallavel.nmns.manager.ApiRequestManager;
import com.dallavel.nmns.manager.BeaconNotificationManager;
import com.dallavel.nmns.manager.GeoFenceManager;
import com.dallavel.nmns.manager.PushHistoryManager;
import com.dallavel.nmns.mission.TaskRunnable;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 此頁面顯示推播訊息的列表
 */
public class NotificationHistoryFragment extends Fragment implements KeyUpListener
{
	/**
	 * Set in onAttach and used later by onCreateView to build the LinearLayoutManager.
	 */
	public Context context;
	public View rootView;
	public RecyclerView recyclerView;
	public NotificationHistoryAdapter adapter = null;
	public EventBus eventBus;
	public FrameLayout headerLayout;
	public ImageView clearAllButton;
	public ImageView introButton;

	public NotificationHistoryFragment()
	{
		super();
	}

	@Override
	public final void onAttach(Context context)
	{
		super.onAttach(context);

		// Kept because onCreateView needs a context for the layout manager, and onAttach runs
		// before it.
		this.context = context;

		DisplayMetrics displayMetrics = new DisplayMetrics();
		@SuppressWarnings("deprecation")
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		display.getMetrics(displayMetrics);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Falls back to the default bus, then registers. greenrobot EventBus throws if the same
		// subscriber is registered twice, so this must stay paired with the single unregister in
		// onDestroy.
		if (eventBus == null) eventBus = EventBus.getDefault();

		eventBus.register(this);
	}

	/* ----------------------------------------------------------------------------------------- */

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The view tree is cached, so a later onCreateView call returns the same views and adapter
		// without inflating or querying the stores again.
		if (rootView == null)
		{
			// Inflated with no parent and attachToRoot false; the fragment manager attaches the
			// returned view.
			rootView = inflater.inflate(R.layout.a_notification_history_fragment, null, false);

			Toolbar headerView = rootView.findViewById(R.id.headerLayout);
			TextView headerTitle = headerView.findViewById(R.id.headerTitle);
			headerTitle.setText(R.string.notification_history_title);

			headerLayout = headerView.findViewById(R.id.notificationHistoryHeaderLayout);
			headerLayout.setOnClickListener(clickListener);

			clearAllButton = headerView.findViewById(R.id.notificationHistoryHeaderCleanAllButton);
			clearAllButton.setOnClickListener(clickListener);

			introButton = headerView.findViewById(R.id.notificationHistoryHeaderIntroButton);
			introButton.setOnClickListener(clickListener);

			recyclerView = rootView.findViewById(R.id.recyclerView);
			RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
			recyclerView.setLayoutManager(layoutManager);
			// collectNotifications touches clearAllButton, so the adapter must be built after the
			// button is looked up.
			adapter = new NotificationHistoryAdapter(this, collectNotifications());
			recyclerView.setAdapter(adapter);

			// With no items, the empty-state layout is shown instead of the blank list.
			if(adapter.items.size() == 0) {
				rootView.findViewById(R.id.notificationHistoryEmptyLayout).setVisibility(View.VISIBLE);
			} else {
				rootView.findViewById(R.id.notificationHistoryEmptyLayout).setVisibility(View.GONE);
			}
		}

		return rootView;
	}

	//顯示使用說明
	public static void showHint(NotificationHistoryFragment fragment, ImageView anchorView, String text)
	{
		// Returns silently when there is no anchor, the text is null or empty, or the fragment has
		// no activity. The fragment argument itself must not be null, or the getActivity call
		// throws.
		if (anchorView == null || text == null || text.length() == 0 || fragment.getActivity() == null)
			return;

		((MainTabActivity) fragment.getActivity()).postToMiscThread(new DeferredTask(fragment, 12, text, anchorView));
	}

	/**
	 * Loads items from eight sources into retArray and records each item's time in conFirmTime. It
	 * then sorts the times ascending and walks them from the end. For each time it moves the first
	 * remaining item of a matching type with that time into returnArray. Example: stored times 5,
	 * 9 and 7 sort to 5, 7, 9, so the items come out as 9, 7, 5. When two items share a time, the
	 * time appears twice, and each pass takes a different item because matched items are removed.
	 */
	public final ArrayList collectNotifications()
	{
		Map<String, BeaconData> beaconDataMap = BeaconNotificationManager.getInstance().getBeaconHistory(getActivity());
		ArrayList<Long> conFirmTime = new ArrayList<>();
		ArrayList<Object> retArray = new ArrayList<Object>();

		if (beaconDataMap != null)
		{
			for (BeaconData data : beaconDataMap.values())
			{
				// A beacon record is listed only when its first push content is marked present, so
				// each record needs at least one push content.
				if (!data.getPushContents()[0].getPresent())
					continue;
				retArray.add(data);
				conFirmTime.add(data.getPushTime());
			}
		}

		//地理圍籬
		GeoFenceTriggerData[] geoFenceTriggerData = GeoFenceManager.getInstance().loadTriggerData(getContext());
		if (geoFenceTriggerData != null)
		{
			for (GeoFenceTriggerData data : geoFenceTriggerData)
			{
				retArray.add(data);
				conFirmTime.add(data.getPushTime());
			}
		}

		//找朋友推播
		MultiTypeCallback.getInstance();
		Context activity = getActivity();
		String findFriendString = (activity == null ? null
				: activity.getSharedPreferences("key_preferences_nmp_preferences_name", 0))
				.getString("FIND_FRIEND_NOTICE", "");
		// The stored text holds entries separated by ",,,". Empty pieces are skipped, and each
		// remaining entry is converted by a_2.h. It is listed only if the result is non-null,
		// pushed and present.
		if (findFriendString.length() > 0)
		{
			String[] findFriendStringArr = findFriendString.split(",,,");
			if (findFriendStringArr.length > 0)
			{
				for (String s : findFriendStringArr)
				{
					if (s.length() == 0)
						continue;

					CreateGroupCollectionJsonObject data = (CreateGroupCollectionJsonObject) a_2.h(CreateGroupCollectionJsonObject.class, s);
					if (data != null && data.isPushed() && data.isPresent())
					{
						retArray.add(data);
						conFirmTime.add(data.getCollectionNoticeTime());
					}
				}
			}
		}

		MultiTypeCallback.getInstance();
		String customizeEventString = MultiTypeCallback.getPreferences(getContext()).getString("CUSTOMIZE_EVENT_NOTICE", "");
		if (customizeEventString.length() > 0)
		{
			// The whole stored string converts to an array at once, and only entries marked pushed
			// are listed. An empty string skips this source.
			CustomizeEventJsonObject[] customizeEventJsonObjectDates = (CustomizeEventJsonObject[]) a_2.h(CustomizeEventJsonObject[].class, customizeEventString);
			for (CustomizeEventJsonObject data : customizeEventJsonObjectDates)
			{
				if (data.getPushed())
				{
					retArray.add(data);
					conFirmTime.add(data.getCustomizeEventNoticeTime());
				}
			}
		}

		//取得問問題推播的資料，加到 list 中
		Map<String, QuestionnairePushData> questionnairePushMap = PushHistoryManager.getQuestionnairePushManager().loadQuestionnairePushHistory(getContext());
		// Null values in the questionnaire, global, simple-event and activity sources are skipped,
		// so every listed item has a usable time.
		if (questionnairePushMap != null)
		{
			for (QuestionnairePushData data : questionnairePushMap.values())
			{
				if (data != null)
				{
					retArray.add(data);
					conFirmTime.add(data.getPushTime());
				}
			}
		}

		Map<String, GlobalushData> globalushDataHashMap = PushHistoryManager.getGlobalPushManager().loadGlobalPushHistory(getContext());
		if (globalushDataHashMap != null)
		{
			for (GlobalushData data : globalushDataHashMap.values())
			{
				if (data != null)
				{
					retArray.add(data);
					conFirmTime.add(data.getPushTime());
				}
			}
		}

		//取得一般推播的資料，加到 list 中
		Map<String, SimpleEventData> simpleEventHashMap = PushHistoryManager.getSimpleEventManager().loadSimpleEventHistory(getContext());
		if (simpleEventHashMap != null)
		{
			for (SimpleEventData data : simpleEventHashMap.values())
			{
				if (data != null)
				{
					retArray.add(data);
					// Simple events are ordered by their createAt field rather than a push time.
					conFirmTime.add(data.createAt);
				}
			}
		}

		//活動推播資料
		List<ActivityData> themeInstance = ApiRequestManager.getThemeInstance().getThemeEvents(getContext());
		if (themeInstance != null)
		{
			for (ActivityData data : themeInstance)
			{
				if (data != null)
				{
					retArray.add(data);
					conFirmTime.add(data.getCreatAt());
				}
			}
		}

		ArrayList returnArray = new ArrayList();
		// An ascending sort walked from the last index gives descending order, newest first.
		Collections.sort( conFirmTime );
		for(int i = (conFirmTime.size() -1); i >= 0; i--){
			long timeTmp = conFirmTime.get(i);
			// Removing from retArray while iterating over it works only because each branch breaks
			// right after the removal. Dropping a break would throw
			// ConcurrentModificationException on the next step.
			for (Object dataTmp : retArray){

				// Types are compared by class name, so only the exact class matches and a subclass
				// instance would never be moved.
				if(dataTmp.getClass().getName().equals(BeaconData.class.getName()) && ((BeaconData)dataTmp).getPushTime() == timeTmp ) {
					returnArray.add(dataTmp);
					retArray.remove(dataTmp);
					break;
				}
				else if(dataTmp.getClass().getName().equals(GeoFenceTriggerData.class.getName()) && ((GeoFenceTriggerData)dataTmp).getPushTime() == timeTmp) {
					returnArray.add(dataTmp);
					retArray.remove(dataTmp);
					break;
				}
				else if(dataTmp.getClass().getName().equals(CreateGroupCollectionJsonObject.class.getName()) && ((CreateGroupCollectionJsonObject)dataTmp).getCollectionNoticeTime() == timeTmp) {
					returnArray.add(dataTmp);
					retArray.remove(dataTmp);
					break;
				}
				else if(dataTmp.getClass().getName().equals(CustomizeEventJsonObject.class.getName()) && ((CustomizeEventJsonObject)dataTmp).getCustomizeEventNoticeTime() == timeTmp) {
					returnArray.add(dataTmp);
					retArray.remove(dataTmp);
					break;
				}
				else if(dataTmp.getClass().getName().equals(QuestionnairePushData.class.getName()) && ((QuestionnairePushData)dataTmp).getPushTime() == timeTmp) {
					returnArray.add(dataTmp);
					retArray.remove(dataTmp);
					break;
				}
				else if(dataTmp.getClass().getName().equals(GlobalushData.class.getName()) && ((GlobalushData)dataTmp).getPushTime() == timeTmp) {
					returnArray.add(dataTmp);
					retArray.remove(dataTmp);
					break;
				}
				else if(dataTmp.getClass().getName().equals(SimpleEventData.class.getName()) && ((SimpleEventData)dataTmp).createAt == timeTmp) {
					returnArray.add(dataTmp);
					retArray.remove(dataTmp);
					break;
				}
				else if(dataTmp.getClass().getName().equals(ActivityData.class.getName()) && ((ActivityData)dataTmp).getCreatAt() == timeTmp) {
					returnArray.add(dataTmp);
					retArray.remove(dataTmp);
					break;
				}
			}
		}

		// With nothing listed, the clear-all button is disabled and animates to half opacity.
		// Otherwise it is enabled and animates back to full opacity. Both cases use the duration
		// from the notificationHistory integer resource.
		if (returnArray.size() == 0){
			clearAllButton.setEnabled(false);
			clearAllButton.animate().alpha(0.5f);
			clearAllButton.animate().setDuration(getResources().getInteger(R.integer.notificationHistory));
		} else {
			clearAllButton.setEnabled(true);
			clearAllButton.animate().alpha(1);
			clearAllButton.animate().setDuration(getResources().getInteger(R.integer.notificationHistory));
		}
		clearAllButton.animate().start();

		return returnArray;
	}

	/**
	 * Does nothing until onCreateView has built the adapter. Otherwise it posts a TaskRunnable
	 * with code 22 to the root view's message queue.
	 */
	public final void refreshView()
	{
		if(adapter != null) {
			rootView.post(new TaskRunnable(this, 22));
		}
	}

	@Override
	public final void onDestroy()
	{
		super.onDestroy();

		if (eventBus != null) eventBus.unregister(this);
		// After unregistering, a_2.q is called with code 42, the same code onEvent handles, and
		// the default bus.
		a_2.q(42, "", EventBus.getDefault());
	}

	/**
	 * Delivered on the main thread, so the adapter and views can be updated directly. Only code 42
	 * is handled; other codes are ignored.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(EventMessage message)
	{
		switch (message.code)
		{
			case 42:
				if (adapter != null)
				{
					// The whole item list is rebuilt and the full data set is reported changed, so
					// no per-item change tracking is needed.
					adapter.items = collectNotifications();
					adapter.notifyDataSetChanged();

					if(adapter.items.size() == 0) {
						rootView.findViewById(R.id.notificationHistoryEmptyLayout).setVisibility(View.VISIBLE);
					} else {
						rootView.findViewById(R.id.notificationHistoryEmptyLayout).setVisibility(View.GONE);
					}
				}
				break;
		}
	}

	@Override
	public final boolean onKeyUp(int keyCode, KeyEvent event)
	{
		// Back pops the fragment back stack and consumes the key. Any other key returns false so
		// that others can handle it.
		switch (keyCode)
		{
			case KeyEvent.KEYCODE_BACK:
				getActivity().getSupportFragmentManager().popBackStack();
				return true;

			default:
				break;
		}

		return false;
	}

	@Override
	public final void onStart()
	{
		super.onStart();

		// The intro hint opens on every start while the key_show_intro_history_center preference
		// is true, which is the default when it is unset. It relies on introButton, which
		// onCreateView sets before onStart runs.
		boolean showIntro = PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean("key_show_intro_history_center", true);
		if (showIntro)
		{
			introButton.callOnClick();
		}
	}

	//ImageButton Click事件
	public final i_2 clickListener = new i_2(this, 24);
}
