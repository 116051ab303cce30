/*
 * Handles the news request result for an InfoPagerFragment under one cache key. Failures and null
 * responses post a DelayedRetryTask to the activity's misc thread after 5000 ms, which fetches
 * again. A good response is stored under the key, shown on the UI thread only if the key is still
 * the manager's current key, passed to a DeferredTask, and followed by an alarm set just after the
 * earliest future end date among the stored news.
 */
package app.museum.ui;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.android.volley.VolleyError;
import com.google.gson.internal.d_2;
import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.R;
import com.dallavel.nmns.broadcastreceiver.MyAlarmNoticeReceiver;
import com.dallavel.nmns.homepage.InfoPagerFragment;
import com.dallavel.nmns.manager.AlarmScheduler;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.manager.ResponseCallback;
import com.dallavel.nmns.model.news_and_activity.NewsData;
import com.dallavel.nmns.model.news_and_activity.NewsFeedback;
import com.dallavel.nmns.multi_navi.DeferredTask;
import com.dallavel.nmns.view.DelayedAction;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class NewsFeedbackCallback implements ResponseCallback {
    public final InfoPagerFragment fragment;
    public final String cacheKey;

    public NewsFeedbackCallback(InfoPagerFragment fragment, String cacheKey) {
        this.fragment = fragment;
        this.cacheKey = cacheKey;
    }

    @Override
    public void onError(VolleyError e, boolean isDebug) {
        // The loaded flag limits the error message to the first failure; later failures only
        // retry.
        if(!fragment.loaded){
            fragment.loaded = true;
            if (fragment.isVisible()){
                d_2.f().p(fragment.getActivity(), R.string.network_error);
            }
        }

        // The retry is posted on every failure, so requests repeat every 5000 ms as long as they
        // keep failing.
        if(fragment.getActivity() != null) {
            ((MainTabActivity) fragment.getActivity()).postToMiscThreadDelayed(
                    new DelayedRetryTask(this, 1), 5000);
        }
    }

    @Override
    public void onSuccess2(Object response) {
        NewsFeedback feedback = (NewsFeedback) response;
        if(feedback == null){
            if(fragment.getActivity() != null) {
                ((MainTabActivity) fragment.getActivity()).postToMiscThreadDelayed(
                        new DelayedRetryTask(this, 0), 5000);
            }
            return;
        }

        MuseumDataManager.getInstance().putNews(feedback.getData(), cacheKey);

        // A response whose key is no longer current is still cached but not displayed.
        if(cacheKey.equals(MuseumDataManager.getInstance().currentKey)) {
            if (fragment.getActivity() != null) {
                fragment.getActivity().runOnUiThread(new DelayedAction(21, this, feedback));
            }
        }

        if(fragment.getActivity() != null) {
            ((MainTabActivity) fragment.getActivity()).postToMiscThread(
                    new DeferredTask(18, cacheKey, this, feedback));

            //Schedule background tasks to check obsolescent news.
            new AlarmScheduler(fragment.getContext());
            // AlarmScheduler is constructed just before this block, which then reads its static
            // context and alarmManager.
            try {
                Intent intent = new Intent(AlarmScheduler.context, MyAlarmNoticeReceiver.class);
                Bundle bundle = new Bundle();
                bundle.putString("ALARM_CALLED_BY", "check obsolete news");
                intent.putExtras(bundle);
                intent.setData(Uri.parse("check obsolete news"));
                intent.setAction("MyAlarmManager");
                // FLAG_IMMUTABLE exists from API 23, so older versions pass no flags; the fixed
                // request code, data and action make each call refer to the same PendingIntent, so
                // set() replaces an earlier alarm of this kind.
                PendingIntent pendingIntent = Build.VERSION.SDK_INT >= 23
                        ? PendingIntent.getBroadcast(AlarmScheduler.context, 0, intent, PendingIntent.FLAG_IMMUTABLE)
                        : PendingIntent.getBroadcast(AlarmScheduler.context, 0, intent, 0);
                Calendar calendar = Calendar.getInstance();
                NewsData[] newsList = MuseumDataManager.getInstance().getNews();
                if (newsList != null) {
                    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    DateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    // Find the earliest end date that is still in the future
                    long earliestEnd = -1L;
                    for (int i = 0; i < newsList.length; i++) {
                        String onlineEnd = newsList[i].getOnline_end();
                        if (onlineEnd != null) {
                            try {
                                // The date-only pattern is tried first; since parse(String) need
                                // not use the whole text, a value with a trailing time also parses
                                // here, as midnight of its day, so the date-time pattern is
                                // reached only when this fails. Unparseable ends are skipped.
                                long time = dateFormat.parse(onlineEnd).getTime();
                                // Keeps the smallest end time after now, with -1 meaning none yet:
                                // ends one day and seven days ahead give the one-day end, and past
                                // ends are ignored.
                                if (time > System.currentTimeMillis() && (earliestEnd == -1L || time < earliestEnd)) {
                                    earliestEnd = time;
                                }
                            } catch (Exception e) {
                                try {
                                    long time = dateTimeFormat.parse(onlineEnd).getTime();
                                    if (time > System.currentTimeMillis() && (earliestEnd == -1L || time < earliestEnd)) {
                                        earliestEnd = time;
                                    }
                                } catch (Exception ignored) {}
                            }
                        }
                    }
                    if (earliestEnd != -1L) {
                        calendar.setTime(new Date(earliestEnd));
                    }
                }
                // The alarm fires 10 seconds after that end, or 10 seconds from now when no future
                // end was found or the list is null.
                calendar.add(Calendar.SECOND, 10);
                AlarmManager alarmManager = AlarmScheduler.alarmManager;
                if (alarmManager != null) {
                    alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
                }
            } catch (Exception ignored) {}
        }
    }
}
