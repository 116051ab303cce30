package com.dallavel.nmns.expo;

import android.content.Context;

import com.dallavel.nmns.db.AppDatabase;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.model.calendar_activity.TimeTable;
import com.dallavel.nmns.model.calendar_activity.TimeTableFeedback;
import com.dallavel.nmns.network.ApiRequests;

import app.dispatch.MultiTypeCallback;

import java.util.Collection;
import java.util.Iterator;

/**
 * Mode 0 looks up an id's category across cached time tables; other modes load activity data from
 * the database or network.
 */
public final class ExpoDataLoader implements Runnable {

	public final int mode;
	public final DetailExpoPageFragment fragment;
	public final String id;

	public ExpoDataLoader(final DetailExpoPageFragment fragment, final String id, final int mode) {
		this.mode = mode;
		this.fragment = fragment;
		this.id = id;
	}

	@Override
	public final void run() {
		switch (mode) {
			case 0:

				MuseumDataManager.getInstance();
				TimeTableFeedback feedBack;
				Collection feedBacks = MuseumDataManager.timeTableFeedbacksByDate.values();
				Iterator feedbackIterator = feedBacks.iterator();

				// Look up the category of the time table entry with this id
				String categoryName = "";
				while (feedbackIterator.hasNext()) {
					feedBack = (TimeTableFeedback)(feedbackIterator.next());

					// Each cached feedback is assumed to have a non-null time table.
					for (final TimeTable tableItem : feedBack.getTime_table()) {
						String tableId = tableItem.getId();

						if (this.id.equals(tableId)) {
							categoryName = tableItem.getCategory_name();
							break;
						}
					}

					// An empty name means not found yet, so the search continues.
					if (!categoryName.equals("")) {
						break;
					}
				}

				// Only theater entries trigger a display update, posted to the UI thread.
				if (categoryName.equals("劇場")) {
					fragment.rootView.post(new ExpoDetailUpdater(fragment, 1));
				}

				break;
			default:
				if (AppDatabase.Companion.getDb() != null) {
					DetailExpoPageFragment target = fragment;
					AppDatabase.Companion companion = AppDatabase.Companion;
					AppDatabase db = companion.getDb();
					final String id = this.id;
					target.activityData = db.activityDataModel().loadData(id);
				}

				// A database hit refreshes on the page's view, as mode 0 posts its update: from this thread,
				// just after onStart, the page may not be visible yet and refreshDisplay would skip it. A miss
				// or no database fetches from the network with a callback.
				if (fragment.activityData != null) {
					fragment.rootView.post(fragment::refreshDisplay);
				} else {
					ApiRequests.getInstance();
					Context context = fragment.getContext();
					MultiTypeCallback callback = new MultiTypeCallback(fragment, 13);

					ApiRequests.getActivity(context, this.id, callback);
				}
		}
	}
}
