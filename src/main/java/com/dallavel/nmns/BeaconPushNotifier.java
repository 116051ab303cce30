/*
 * Turns one beacon push into a high-priority system notification that reopens MainTabActivity with
 * the push attached. It must run off the main thread, because it blocks on a network download and
 * on Glide's get(). Mode 0 resolves the push into an Exhibit, either from the cached exhibit map
 * for "exh" pushes or by copying the push's own fields, downloads the image over HttpURLConnection
 * and tags the intent as a coupon push. Any other mode shows only pushes that have an image, loads
 * that image through Glide with a ten-second limit, picks title and text by device language and
 * prefixes a greeting for a logged-in user. Both paths post through the NotificationManager held
 * by MuseumDataManager and post nothing when it is null; after posting they run a MainTabTask2 on
 * the UI thread with code 4 or 5.
 */
package com.dallavel.nmns;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.manager.UserLoginManager;
import com.dallavel.nmns.model.ExhibitListFeedback;
import com.dallavel.nmns.model.beacon.BeaconData;
import com.dallavel.nmns.model.beacon.BeaconPushContent;
import com.dallavel.nmns.model.building.Exhibit;
import com.dallavel.nmns.tool.DeviceTools;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class BeaconPushNotifier implements Runnable {
    /**
     * Chooses the branch in run: 0 is the exhibit/coupon path, and every other value is the theme
     * tour path.
     */
    public final int mode;
    public final MainTabActivity activity;
    public final BeaconPushContent content;
    public final BeaconData beaconData;
    /**
     * Passed through unchanged as the key_minor extra of the notification's intent.
     */
    public final String minorKey;

    public BeaconPushNotifier(MainTabActivity activity,
            BeaconPushContent content, BeaconData beaconData,
            String minorKey, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.content = content;
        this.beaconData = beaconData;
        this.minorKey = minorKey;
    }

    @Override
    public void run() {

        Exhibit exhibit;
        switch (mode) {
            case 0: {
                // Exhibit pushes refer to an entry of the cached exhibit list; other pushes carry their own content
                if (this.content.getType().equals("exh")) {
                    HashMap<?, ?> exhibitMap = ExhibitListFeedback.exhibitMap;
                    // When the shared map is still empty, the run ends here, posting nothing and
                    // scheduling no retry.
                    if (exhibitMap.size() == 0) {
                        return;
                    }
                    // This may be null when the id is not in the cached map; nothing is posted then.
                    exhibit = (Exhibit) exhibitMap.get(
                            this.content.getId()
                    );
                    if (exhibit == null) {
                        return;
                    }
                } else {
                    // Copies the push fields into a throwaway Exhibit, so the image and
                    // notification code below reads both kinds of push through the same getters.
                    // The Chinese description comes from getDesc, which has no language suffix.
                    exhibit = new Exhibit();
                    exhibit.setTitleZh(this.content.getTitle_zh());
                    exhibit.setTitleEn(this.content.getTitle_en());
                    exhibit.setTitleJp(this.content.getTitle_jp());
                    exhibit.setContentZh(this.content.getContent_zh());
                    exhibit.setContentEn(this.content.getContent_en());
                    exhibit.setContentJp(this.content.getContent_jp());
                    exhibit.setDescZh(this.content.getDesc());
                    exhibit.setDescEn(this.content.getDesc_en());
                    exhibit.setDescJp(this.content.getDesc_jp());
                    exhibit.setImage(this.content.getImage());
                    exhibit.setAudio(this.content.getAudio());
                    exhibit.setAudioEn(this.content.getAudioEn());
                    exhibit.setAudioJp(this.content.getAudioJp());
                    exhibit.setVideo(this.content.getVideo());
                    exhibit.setVideoEn(this.content.getVideoEn());
                    exhibit.setVideoJp(this.content.getVideoJp());
                    exhibit.setTourTime(this.content.getTour_time());
                }

                // Android reads the pattern as off, on, off and so on: wait 1000 ms, then vibrate
                // for 1000 ms.
                long[] vibratePattern = new long[]{1000, 1000};
                Bitmap bitmap = null;
                // Becomes true as soon as the URL is non-empty, before any download. A stream that
                // decodes to null therefore still takes the large-icon branch, with a null bitmap.
                boolean imageExist = false;
                // Any IOException here, from a malformed URL, the connection or the read, jumps to
                // the catch at the end, so a failed image fetch means no notification at all in
                // this mode.
                try {
                    if (exhibit.getImage() != null && exhibit.getImage().length() > 0) {
                        imageExist = true;
                        URL url = new URL(exhibit.getImage());
                        // The wrapper lets Firebase Performance record this request; an http or
                        // https URL is expected so that the cast holds.
                        HttpURLConnection connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                        InputStream input = null;
                        try {
                        input = connection.getInputStream();
                        // inSampleSize 1 keeps full resolution, and RGB_565 stores 2 bytes per
                        // pixel instead of 4. A 512x512 image therefore takes 512 KB rather than 1
                        // MB. The purgeable flags only matter on old Android versions.
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inPurgeable = true;
                        options.inInputShareable = true;
                        options.inSampleSize = 1;
                        options.inPreferredConfig = Bitmap.Config.RGB_565;
                        bitmap = BitmapFactory.decodeStream(input, null, options);
                        } finally {
                            if (input != null) {
                                input.close();
                            }
                            connection.disconnect();
                        }
                    }

                    // push_type marks this as a coupon push; the other extras carry the push
                    // content, beacon data and minor key to the opened MainTabActivity.
                    Intent intent = new Intent();
                    intent.setClass(this.activity, MainTabActivity.class);
                    intent.putExtra("push_type", "value_notification_coupon");
                    intent.putExtra("key_notification_push_content", this.content);
                    intent.putExtra("key_notification_beacon_data", this.beaconData);
                    intent.putExtra("key_minor", this.minorKey);
                    // No point on the map to lead to (the opener reads this extra of every intent).
                    intent.putExtra("Children_endPintID", "");
                    // PendingIntents are matched by action, data and component, not by extras. A
                    // fresh timestamp action stops a newer push with request code 0 from reusing
                    // an older PendingIntent and its stale extras.
                    intent.setAction(Long.toString(System.currentTimeMillis()));
                    PendingIntent pendingIntent;
                    // FLAG_IMMUTABLE exists only from API 23, and Android 12 requires a mutability
                    // flag. FLAG_ONE_SHOT lets the notification's tap fire the intent just once.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        pendingIntent = PendingIntent.getActivity(this.activity, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
                    } else {
                        pendingIntent = PendingIntent.getActivity(this.activity, 0, intent, PendingIntent.FLAG_ONE_SHOT);
                    }

                    String CHANNEL_ID = this.activity.getString(R.string.default_notification_channel_id);
                    NotificationManager nManager = MuseumDataManager.getInstance().notificationManager;
                    if (nManager != null) {
                        // Channels exist only from API 26. Creating one whose id already exists
                        // does not add a second channel, so doing it on every push only refreshes
                        // its name.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            CharSequence name = this.activity.getString(R.string.default_notification_channel_id);
                            NotificationChannel nc = new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_HIGH);
                            nc.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                            nManager.createNotificationChannel(nc);
                        }

                        String news_title = exhibit.getTitle();
                        String news_message = exhibit.getContent();
                        NotificationCompat.Builder notiBuilder;

                        // The two builders differ only in the large icon. setPriority takes effect
                        // below API 26; from API 26 on, the channel's IMPORTANCE_HIGH decides how
                        // prominent the notification is.
                        if (imageExist) {
                            notiBuilder = new NotificationCompat.Builder(this.activity.getApplicationContext(), CHANNEL_ID)
                                    .setColor(ContextCompat.getColor(this.activity.getApplication(), R.color.primary))
                                    .setSmallIcon(DeviceTools.getInstance().getNotificationIconResource())
                                    .setLargeIcon(bitmap)
                                    .setContentTitle(news_title)
                                    .setCategory(this.beaconData.getDesc())
                                    .setContentText(news_message)
                                    .setContentIntent(pendingIntent)
                                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                                    .setPriority(android.app.Notification.PRIORITY_HIGH)
                                    .setVibrate(vibratePattern)
                                    .setDefaults(1)
                                    .setAutoCancel(true);
                        } else {
                            notiBuilder = new NotificationCompat.Builder(this.activity.getApplicationContext(), CHANNEL_ID)
                                    .setColor(ContextCompat.getColor(this.activity.getApplication(), R.color.primary))
                                    .setSmallIcon(DeviceTools.getInstance().getNotificationIconResource())
                                    .setContentTitle(news_title)
                                    .setCategory(this.beaconData.getDesc())
                                    .setContentText(news_message)
                                    .setContentIntent(pendingIntent)
                                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                                    .setPriority(android.app.Notification.PRIORITY_HIGH)
                                    .setVibrate(vibratePattern)
                                    .setDefaults(1)
                                    .setAutoCancel(true);
                        }

                        // Tag and id together identify the notification, so a later push with the
                        // same title and id replaces this one instead of adding another.
                        nManager.notify(news_title, this.content.getId(), notiBuilder.build());

                        Calendar.getInstance().getTimeInMillis();
                        // Posting is done, and the follow-up step with code 4 is handed to the UI
                        // thread because this runnable is not on it.
                        this.activity.runOnUiThread(new MainTabTask2(this.activity, 4));
                    }
                } catch (IOException e) {
                    // The failure is only logged: the notification is lost and nothing retries.
                    e.printStackTrace();
                }
                break;
            }
            default: {
                long[] vibratePattern = new long[]{1000, 1000};
                Bitmap bitmap = null;
                boolean imageExist = true;
                if (this.content.getImage() == null || this.content.getImage().isEmpty()) {
                    imageExist = false;
                }

                // Theme tour pushes are only shown when they carry an image
                if (imageExist) {
                    // submit().get blocks this thread for up to 10 seconds. On timeout, failure or
                    // interrupt the bitmap stays null, and the notification is still posted, only
                    // without a large icon.
                    try {
                        bitmap = Glide.with(this.activity)
                                .asBitmap()
                                .load(this.content.getImage())
                                .submit()
                                .get(10, TimeUnit.SECONDS);
                    } catch (ExecutionException | InterruptedException | TimeoutException e) {
                        e.printStackTrace();
                    }

                    Intent intent = new Intent();
                    intent.setClass(this.activity, MainTabActivity.class);
                    // push_type marks a theme tour push, and key_tg_id carries the push's getTg_id
                    // value alongside the same extras as the coupon path.
                    intent.putExtra("push_type", "value_notification_theme_tour");
                    intent.putExtra("key_tg_id", this.content.getTg_id());
                    intent.putExtra("key_notification_push_content", this.content);
                    intent.putExtra("key_notification_beacon_data", this.beaconData);
                    intent.putExtra("key_minor", this.minorKey);
                    // No point on the map to lead to (the opener reads this extra of every intent).
                    intent.putExtra("Children_endPintID", "");
                    // Uses the same unique action as the coupon path, so each push gets its own
                    // PendingIntent.
                    intent.setAction(Long.toString(System.currentTimeMillis()));
                    PendingIntent pendingIntent;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        pendingIntent = PendingIntent.getActivity(this.activity, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
                    } else {
                        pendingIntent = PendingIntent.getActivity(this.activity, 0, intent, PendingIntent.FLAG_ONE_SHOT);
                    }

                    String CHANNEL_ID = this.activity.getString(R.string.default_notification_channel_id);
                    NotificationManager nManager = MuseumDataManager.getInstance().notificationManager;
                    if (nManager != null) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            CharSequence name = this.activity.getString(R.string.default_notification_channel_id);
                            NotificationChannel nc = new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_HIGH);
                            nc.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                            nManager.createNotificationChannel(nc);
                        }

                        String news_title;
                        String news_message;
                        // The Chinese title and content are the defaults, replaced only by
                        // non-empty text in the device language. For example, language "en" with
                        // an empty English title but English content gives the Chinese title with
                        // English text, and "fr" gets Chinese for both.
                        String language = Locale.getDefault().getLanguage();
                        news_title = this.content.getTitle_zh();
                        news_message = this.content.getContent_zh();
                        switch (language) {
                            case "zh":
                                if (this.content.getTitle_zh() != null && this.content.getTitle_zh().length() > 0)
                                    news_title = this.content.getTitle_zh();
                                if (this.content.getContent_zh() != null && this.content.getContent_zh().length() > 0)
                                    news_message = this.content.getContent_zh();
                                break;
                            case "en":
                                if (this.content.getTitle_en() != null && this.content.getTitle_en().length() > 0)
                                    news_title = this.content.getTitle_en();
                                if (this.content.getContent_en() != null && this.content.getContent_en().length() > 0)
                                    news_message = this.content.getContent_en();
                                break;
                            // Locale reports Japanese as "ja", which maps to the content's _jp
                            // fields.
                            case "ja":
                                if (this.content.getTitle_jp() != null && this.content.getTitle_jp().length() > 0)
                                    news_title = this.content.getTitle_jp();
                                if (this.content.getContent_jp() != null && this.content.getContent_jp().length() > 0)
                                    news_message = this.content.getContent_jp();
                                break;
                            default:
                                break;
                        }
                        // For a logged-in user the text becomes the user name, a space, the
                        // greetings string, "! " and then the message. If reading the login info
                        // throws, the message is left as it was.
                        if (UserLoginManager.getInstance().isLoggedIn(this.activity)) {
                            if (UserLoginManager.getInstance().getLoginInfo(this.activity) != null) {
                                try {
                                    String greeting = UserLoginManager.getInstance().getLoginInfo(this.activity).getUserName();
                                    greeting += " ";
                                    greeting += this.activity.getString(R.string.greetings);
                                    greeting += "! ";
                                    news_message = greeting + news_message;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        // setLargeIcon may receive null here when Glide failed, which simply shows
                        // no large icon.
                        NotificationCompat.Builder notiBuilder = new NotificationCompat.Builder(this.activity.getApplicationContext(), CHANNEL_ID)
                                .setColor(ContextCompat.getColor(this.activity.getApplication(), R.color.primary))
                                .setSmallIcon(DeviceTools.getInstance().getNotificationIconResource())
                                .setLargeIcon(bitmap)
                                .setContentTitle(news_title)
                                .setCategory(this.beaconData.getDesc())
                                .setContentText(news_message)
                                .setContentIntent(pendingIntent)
                                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                                .setPriority(android.app.Notification.PRIORITY_HIGH)
                                .setVibrate(vibratePattern)
                                .setDefaults(1)
                                .setAutoCancel(true);

                        // Follows the same replacement rule as the coupon path: the title and push
                        // id identify the notification.
                        nManager.notify(news_title, this.content.getId(), notiBuilder.build());

                        Calendar.getInstance().getTimeInMillis();
                        // The UI-thread follow-up here uses code 5, where the coupon path uses 4.
                        this.activity.runOnUiThread(new MainTabTask2(this.activity, 5));
                    }
                }
                break;
            }
        }
    }
}
