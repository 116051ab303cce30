/*
 * Runnable whose action drives the home page's banner, notice and open-time display. Action 0
 * reads the cached banner feedback into the fragment and fills the open-time and notice views. It
 * then either shows the banner at once from cached bitmaps or starts a thread running action 2.
 * Action 2 runs off the UI thread, fills missing bitmaps from saved files or downloads, and hands
 * results back through HomePageRefreshTask kinds 2 and 3. Action 3 refreshes the rest of the page,
 * actions 1 and 4 reattach the existing adapter, and any other action starts action 2 on a new
 * thread.
 */
package app.museum.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.async.CallbackDispatcher;
import banner.BannerPagerAdapter;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.R;

import com.dallavel.nmns.homepage.HomePageFragment;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.model.news_and_activity.BannerData;
import com.dallavel.nmns.model.news_and_activity.NoticeData;
import com.dallavel.nmns.model.news_and_activity.OpenTime;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLHandshakeException;

public final class HomePageUpdateTask implements Runnable {
    public final int action;
    public final HomePageFragment fragment;

    public HomePageUpdateTask(HomePageFragment homePageFragment, int i) {
        this.action = i;
        this.fragment = homePageFragment;
    }

    @Override
    public final void run() {
        HomePageFragment fragment = this.fragment;
        switch (this.action) {
            case 0:
                {
                    // Without cached feedback, banners and notices are cleared while open times
                    // keep their old value; the null check below then routes to the banner error.
                    if (MuseumDataManager.getInstance().getBannerFeedback() != null) {
                        fragment.banners = MuseumDataManager.getInstance().getBannerFeedback().getData();
                        fragment.notices = MuseumDataManager.getInstance().getBannerFeedback().getNotice();
                        fragment.openTimes = MuseumDataManager.getInstance().getBannerFeedback().getOpenTime();
                    } else {
                        fragment.banners = null;
                        fragment.notices = null;
                    }
                    if (fragment.banners != null && fragment.notices != null) {
                        OpenTime[] openTimes = fragment.openTimes;
                        if (openTimes != null && openTimes.length > 0) {
                            // Only the first entry is read. Any status other than "open" switches
                            // the background to a resource color and shows the closed text.
                            if (!openTimes[0].getStatus().equals("open")) {
                                fragment.openTimeView.setBackgroundColor(ContextCompat.getColor(fragment.getContext(), R.color.museum_blue3));
                                fragment.openTimeView.setText(R.string.today_museum_close);
                            } else {
                                fragment.openTimeView.setText(fragment.getString(R.string.today_museum_open_time, fragment.openTimes[0].getTime()));
                            }
                        }
                        fragment.openTimeView.setOnClickListener(new HomePageClickListener(fragment, 1));
                        String language = Locale.getDefault().getLanguage();
                        NoticeData[] notices = fragment.notices;
                        String text = "";
                        int count = 0;
                        // Builds a numbered list of notices. Only notices with a non-empty end
                        // timestamp are listed, and the number counts listed notices, so skipped
                        // ones leave no gaps.
                        for (NoticeData notice : notices) {
                            if (notice.getEndTimestamp() != null && notice.getEndTimestamp().length() != 0) {
                                // The timestamp is parsed in the device's default time zone, so
                                // the expiry moment moves with that zone.
                                DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                try {
                                    Date endDate = format.parse(notice.getEndTimestamp());
                                    // Expired notices are skipped
                                    if (System.currentTimeMillis() > endDate.getTime()) {
                                        continue;
                                    }
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                count++;
                                // This default line uses the Chinese content and stays for
                                // languages other than en, zh and ja.
                                String line = androidx.emoji2.text.flatbuffer.a_2.u(count, ".").append(notice.getContent())
                                        .append("\n").toString();
                                // An empty localized text falls through to the next language
                                switch (language) {
                                    case "en":
                                        if (notice.getContentEn() != null && notice.getContentEn().length() > 0) {
                                            line = androidx.emoji2.text.flatbuffer.a_2.u(count, ".")
                                                    .append(notice.getContentEn()).append("\n").toString();
                                            break;
                                        }
                                    // For example, with an English locale and empty English text
                                    // the Chinese content is used; if that is empty too the
                                    // Japanese content is tried, and if all three are empty the
                                    // default line stays.
                                    case "zh":
                                        if (notice.getContent() != null && notice.getContent().length() > 0) {
                                            line = androidx.emoji2.text.flatbuffer.a_2.u(count, ".")
                                                    .append(notice.getContent()).append("\n").toString();
                                            break;
                                        }
                                    case "ja":
                                        if (notice.getContentJp() != null && notice.getContentJp().length() > 0) {
                                            line = androidx.emoji2.text.flatbuffer.a_2.u(count, ".")
                                                    .append(notice.getContentJp()).append("\n").toString();
                                        }
                                        break;
                                    default:
                                        break;
                                }
                                text = android.support.v4.media.a_2.C(text, line);
                            }
                        }
                        // Trimming drops the trailing newline. When nothing was listed the text is
                        // empty, and the bottom line view is hidden.
                        String noticeText = text.trim();
                        if (noticeText.length() > 0) {
                            fragment.noticeView.setText(noticeText);
                            fragment.noticeView.setSelected(true);
                            fragment.noticeView.setTag(Boolean.TRUE);
                            fragment.rootView.findViewById(R.id.tv_bottom_line).setVisibility(View.VISIBLE);
                        } else {
                            fragment.rootView.findViewById(R.id.tv_bottom_line).setVisibility(View.GONE);
                        }
                        // Resets the stored page to 0 before any refresh task reads the tag back.
                        fragment.viewPager.setTag(Integer.valueOf(0));
                        fragment.viewPager.addOnPageChangeListener(new BannerPageChangeListener(fragment));
                        // With bitmaps cached, the banner is built at once on the UI thread, but
                        // only while the fragment is visible; otherwise loading starts on a new
                        // thread.
                        if (MuseumDataManager.getInstance().bitmaps != null) {
                            if (fragment.getActivity() != null && fragment.isVisible()) {
                                fragment.getActivity().runOnUiThread(new HomePageRefreshTask(fragment, 1));
                            }
                        } else {
                            new Thread(new HomePageUpdateTask(fragment, 2)).start();
                        }
                    } else {
                        // Reached when either banners or notices is null.
                        fragment.showBannerError();
                    }
                    return;
                }
            case 1:
                // Actions 1 and 4 do the same work: reattach the current adapter, update the
                // banner view and restart auto-scroll.
                fragment.viewPager.setAdapter(fragment.pagerAdapter);
                fragment.updateBannerView();
                fragment.startAutoScroll();
                return;
            case 2:
                {
                    try {
                        // Null banners make this pass do nothing.
                        if (fragment.banners != null) {
                            Bitmap[] cached = MuseumDataManager.getInstance().bitmaps;
                            if (cached == null) {
                                cached = new Bitmap[fragment.banners.length];
                            }
                            BannerData[] banners = fragment.banners;
                            // The cached array is reused only when its length matches the banner
                            // count, and then bitmaps written below go straight into the manager's
                            // array. For example, 3 cached bitmaps against 4 banners give a fresh
                            // array, and all 4 are loaded again.
                            Bitmap[] bitmaps = cached.length != banners.length ? new Bitmap[banners.length] : cached;
                            int bannerCount = banners.length;
                            boolean retry = false;
                            for (int index = 0; index < bannerCount; index++) {
                                // Only empty slots are filled; a banner without an image URL keeps
                                // a null slot.
                                if (bitmaps[index] == null) {
                                    if (fragment.banners[index].getImg_url() == null) {
                                        continue;
                                    }
                                    String[] parts = fragment.banners[index].getImg_url().split("/");
                                    // The last path segment of the URL is the saved file name, so
                                    // two URLs ending in the same name share one file.
                                    String fileName = parts[parts.length - 1];
                                    if (app.util.ImageFiles.isSaved(fragment.getContext(), fileName)) {
                                        byte[] bytes = app.util.ImageFiles.read(fragment.getContext(), fileName);
                                        bitmaps[index] = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                                    } else {
                                        try {
                                            BannerData[] current = fragment.banners;
                                            // The fragment's banners are read again here because
                                            // other code in this document reassigns them. A null
                                            // array ends the pass with no adapter and no retry.
                                            if (current == null) {
                                                return;
                                            }
                                            if (current[index].getImg_url() != null) {
                                                HttpsURLConnection connection = (HttpsURLConnection) FirebasePerfUrlConnection.instrument(
                                                        new URL(fragment.banners[index].getImg_url()).openConnection());
                                                InputStream inputStream = null;
                                                try {
                                                    inputStream = connection.getInputStream();
                                                    BitmapFactory.Options options = new BitmapFactory.Options();
                                                    options.inPurgeable = true;
                                                    options.inInputShareable = true;
                                                    options.inSampleSize = 1;
                                                    // RGB_565 stores two bytes per pixel and no alpha,
                                                    // half the memory of ARGB_8888.
                                                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                                                    Bitmap bitmap = bitmaps[index] = BitmapFactory.decodeStream(inputStream,
                                                            null, options);
                                                    // A copy is published after each download, so the
                                                    // manager's cache grows one bitmap at a time and
                                                    // later writes to this array do not touch the
                                                    // published copy.
                                                    MuseumDataManager.getInstance().bitmaps = Arrays.copyOf(bitmaps, bitmaps.length);
                                                    // Once the first banner is ready, a visible page
                                                    // gets a fresh adapter through kind 2 while the
                                                    // other downloads continue.
                                                    if (index == 0 && fragment.getActivity() != null && fragment.isVisible()) {
                                                        fragment.getActivity().runOnUiThread(new HomePageRefreshTask(fragment, 2));
                                                    }
                                                    // Saving the file lets a later pass take the file
                                                    // branch for this name.
                                                    app.util.ImageFiles.save(fragment.getContext(), fileName, bitmap);
                                                } finally {
                                                    if (inputStream != null) {
                                                        inputStream.close();
                                                    }
                                                    // The stream is closed and the connection released
                                                    // even when decoding throws.
                                                    connection.disconnect();
                                                }
                                            }
                                        } catch (SSLHandshakeException e) {
                                            // A handshake failure is dropped without setting
                                            // retry.
                                            e.getLocalizedMessage();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                            e.toString();
                                            // Any other I/O failure marks the pass for a retry,
                                            // and the loop still moves on to the next banner.
                                            retry = true;
                                        }
                                    }
                                }
                            }
                            if (fragment.getActivity() != null) {
                                // The adapter is rebuilt after the loop even when some slots are
                                // still null, and it is shown through kind 3 only while the page
                                // is visible.
                                fragment.pagerAdapter = new BannerPagerAdapter(fragment.getActivity(), fragment.banners, bitmaps,
                                        new CallbackDispatcher(fragment, 9));
                                if (fragment.isVisible()) {
                                    fragment.getActivity().runOnUiThread(new HomePageRefreshTask(fragment, 3));
                                }
                            }
                            // A failed download is retried after ten seconds
                            if (retry && fragment.getActivity() != null) {
                                ((MainTabActivity) fragment.getActivity()).postToMiscThreadDelayed(new HomePageUpdateTask(fragment, 5), 10000);
                            }
                        }
                    } catch (Exception e) {
                        // Any other exception ends this pass after logging, and no retry is
                        // scheduled.
                        e.printStackTrace();
                    }
                    return;
                }
            case 3:
                if (fragment.rootView != null && fragment.isAdded()) {
                    // Posting through the root view runs the building-info step on the UI thread.
                    // It is skipped when the view is gone or the fragment is detached, while the
                    // calls below still run.
                    fragment.rootView.post(new HomePageRefreshTask(fragment, 0));
                }
                fragment.refreshQuickButtons();
                fragment.refreshVisits();
                // Loads data for the manager's current key, the same key BannerFeedbackListener
                // compares its tag against.
                fragment.presenter.load(MuseumDataManager.getInstance().currentKey);
                return;
            case 4:
                fragment.viewPager.setAdapter(fragment.pagerAdapter);
                fragment.updateBannerView();
                fragment.startAutoScroll();
                return;
            default:
                // Action 5, which the retry schedules, and any other unlisted action start a new
                // loading pass on a fresh thread.
                new Thread(new HomePageUpdateTask(fragment, 2)).start();
                return;
        }
    }
}
