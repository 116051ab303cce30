package callback;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.network.FileExtension;
import com.airbnb.lottie.network.LottieNetworkCacheProvider;
import com.android.volley.VolleyError;
import com.dallavel.nmns.InitSessionRunnable;
import com.dallavel.nmns.R;
import com.dallavel.nmns.drawer.my_events.DialogActionClickListener;
import com.dallavel.nmns.drawer.my_events.MyScheduleFragment;
import com.dallavel.nmns.drawer.my_journey.VisitHistoryFragment;
import com.dallavel.nmns.expo.CollapseCalendarActivity;
import com.dallavel.nmns.expo.ExpoAlarmFragment;
import com.dallavel.nmns.located_navi.BrightStoneMapFragment;
import com.dallavel.nmns.located_navi.CAMEOMapFragment;
import com.dallavel.nmns.located_navi.DelayedTask;
import com.dallavel.nmns.manager.ResponseCallback;
import com.dallavel.nmns.model.CommonResponse;
import com.dallavel.nmns.model.NavigationalRoute;
import com.dallavel.nmns.multi_navi.CustomGuideExportClickListener;
import com.dallavel.nmns.multi_navi.CustomguideCheckFragment;
import com.dallavel.nmns.multi_navi.DispatchClickListener;
import com.dallavel.nmns.multi_navi.ModelVoiceGuideMapFragment;
import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;

/**
 * Helper of this app: the answer of a screen's request, or a listener of its pickers, picked by
 * kind, with target the screen (or listener) that made it:
 * 8 the app-open report, 10 the visitor's schedule, 11 and 22 the visit records sent by e-mail,
 * 14 the calendar's month pages, 15 the reminder time picker, 16 and 17 a route on the map,
 * 18 the floors searched for a POI, 20 a secret mission's state, 24 the voice guide's route.
 * It is also the network animation cache, its files kept under the target context's cache.
 */
public final class ExpoCallback implements ResponseCallback, ViewPager.OnPageChangeListener,
        SingleDateAndTimePicker.Listener, LottieNetworkCacheProvider {
    public final Object target;
    public final int kind;

    public ExpoCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onSuccess2(Object result) {
        switch (this.kind) {
            case 8:
                ((InitSessionRunnable) this.target).activity.runOnUiThread(
                        new androidx.browser.trusted.d_2(28, this, result));
                return;
            case 10: {
                MyScheduleFragment fragment = (MyScheduleFragment) this.target;
                new Thread(new androidx.media3.exoplayer.source.l_2(
                        (CommonResponse) result, fragment, fragment.getActivity())).start();
                return;
            }
            case 11:
            case 22:
                recordsSent(true);
                return;
            case 16:
                BrightStoneMapFragment.showRoute((BrightStoneMapFragment) this.target, (NavigationalRoute) result);
                return;
            case 17:
                CAMEOMapFragment.handleRouteResult((CAMEOMapFragment) this.target, (NavigationalRoute) result);
                return;
            case 18:
                // DelayedTask's last branch: the POIs of every floor for the search screen
                new Thread(new DelayedTask(10, this, result)).start();
                return;
            case 24:
                ((ModelVoiceGuideMapFragment) this.target).route = (NavigationalRoute) result;
                return;
            default:
                // 20: the mission's state needs nothing more here
        }
    }

    @Override
    public void onError(VolleyError error, boolean canRefreshLogin) {
        switch (this.kind) {
            case 11:
            case 22:
                recordsSent(false);
                return;
            case 16:
            case 17:
                com.google.gson.internal.d_2.f().p(
                        ((androidx.fragment.app.Fragment) this.target).getActivity(), R.string.data_service_not_available);
                return;
            default:
                // 8, 10, 18, 20 and 24 keep what the screen already shows
        }
    }

    /** The records are sent (or not): the screen comes back from waiting and the visitor is told. */
    private void recordsSent(boolean sent) {
        Activity activity;
        if (this.kind == 11) {
            VisitHistoryFragment fragment = (VisitHistoryFragment) ((DialogActionClickListener) this.target).host;
            fragment.rootView.findViewById(R.id.loading_view).setVisibility(View.GONE);
            fragment.actionButton.setEnabled(true);
            fragment.overlay.setAlpha(1.0f);
            fragment.overlay.setOnClickListener(fragment.clickListener);
            activity = fragment.getActivity();
        } else {
            CustomguideCheckFragment fragment =
                    ((CustomGuideExportClickListener) ((DispatchClickListener) this.target).host).fragment;
            fragment.rootView.findViewById(R.id.progress).setVisibility(View.GONE);
            activity = fragment.getActivity();
        }
        if (activity == null) {
            return;
        }
        if (sent) {
            com.google.gson.internal.d_2.f().r(activity, activity.getString(R.string.records_sent_by_email));
        } else {
            com.google.gson.internal.d_2.f().p(activity, R.string.data_service_not_available);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /** Another month is shown: its title and its events follow. */
    @Override
    public void onPageSelected(int position) {
        ((CollapseCalendarActivity) this.target).updateMonthTitle();
        ((CollapseCalendarActivity) this.target).loadData(false);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /** The reminder is set for the time picked. */
    @Override
    public void onDateChanged(Date date) {
        ((ExpoAlarmFragment) this.target).alarmDate = date;
    }

    @Override
    public File getCacheDir() {
        File dir = new File(((Context) this.target).getCacheDir(), "lottie_network_cache");
        dir.mkdirs();
        return dir;
    }

    /** The file an animation from url is kept in, with the temporary ending while it is written. */
    public static String cacheFileName(String url, FileExtension extension, boolean temporary) {
        return "lottie_cache_" + url.replaceAll("\\W+", "")
                + (temporary ? extension.tempExtension() : extension.extension);
    }

    /** Writes the downloaded animation to its temporary file and returns that file. */
    public File saveToCache(String url, InputStream stream, FileExtension extension) throws IOException {
        File file = new File(getCacheDir(), cacheFileName(url, extension, true));
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[1024];
            int read;
            while ((read = stream.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
        } finally {
            stream.close();
        }
        return file;
    }
}
