/*
 * Device-level helpers: word capitalizing, calendar date padding, downsampled bitmap decoding,
 * HTTP media sources, distances between coordinates, dp-to-pixel conversion, and e-mail and
 * mobile-number checks. The static helpers need no instance. The instance methods go through
 * getInstance, which lazily builds the single instance with its dd/MM/yyyy format and starts a
 * low-priority HandlerThread whose handler lands in handler. backgroundHandler stays null until
 * initBackgroundHandler copies that handler over. density is cached on the instance and shared by
 * both dp conversions.
 */
package com.dallavel.nmns.tool;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.TypedValue;

import androidx.media3.common.MediaItem;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;

import com.google.android.gms.maps.model.LatLng;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberType;
import com.google.i18n.phonenumbers.Phonemetadata.PhoneMetadata;
import com.google.i18n.phonenumbers.Phonenumber;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;
import com.ldf.calendar.model.CalendarDate;

import java.text.SimpleDateFormat;
import java.util.logging.Logger;

public final class DeviceTools {
    /**
     * Set by the first getInstance call to a handler on its background thread; null before then.
     */
    public static Handler handler;
    /** The background thread's handler under the names the screens use, and the main thread's. */
    public static Handler backgroundHandler;
    public static final Handler uiHandler = new Handler(android.os.Looper.getMainLooper());
    /**
     * The single instance, created on the first getInstance call and never replaced afterwards.
     */
    public static DeviceTools instance;

    /**
     * Set to the dd/MM/yyyy pattern in getInstance; transient, so it is not serialized.
     */
    public transient SimpleDateFormat dateFormat;

    /**
     * Pixels per dp. Stays -1 until a dp conversion runs with a non-null context, then is cached
     * for every later call.
     */
    public float density;

    /**
     * Capitalizes each word in the given string.
     *
     * The first letter after the start of the string or after whitespace
     * is upper-cased. The rest of the characters remain unchanged.
     *
     * @param input The string to capitalize.
     * @return The capitalized string.
     */
    public static String capitalizeWords(String input) {
        // Null and empty input come back unchanged.
        if (TextUtils.isEmpty(input)) {
            return input;
        }

        char[] array = input.toCharArray();
        // Capitalize the first letter of the string.
        boolean capitalizeNext = true;

        StringBuilder phrase = new StringBuilder();
        // The flag survives characters that are neither letters nor whitespace, so "(abc" becomes
        // "(Abc" and "1st" becomes "1St". Runs of whitespace are kept as they are.
        for (char c : array) {
            // Capitalize
            if (capitalizeNext && Character.isLetter(c)) {
                phrase.append(Character.toUpperCase(c));
                capitalizeNext = false;
                continue;
            }

            if (Character.isWhitespace(c)) {
                // Capitalize
                capitalizeNext = true;
            }
            phrase.append(c);
        }

        return phrase.toString();
    }

    /**
     * Splits the date's toString on '-' and pads month and day to two digits, so a year followed
     * by 3 and 7 gives year-03-07. The year text is kept unchanged. Fewer than three parts, or a
     * non-numeric month or day, throws.
     */
    public static String formatDate(CalendarDate date) {
        String[] formatted = date.toString().split("-");
        String year = formatted[0];
        int month = Integer.parseInt(formatted[1]);
        int day = Integer.parseInt(formatted[2]);

        String m = String.format("%02d", month);
        String d = String.format("%02d", day);

        return year + "-" + m + "-" + d;
    }

    /**
     * Decodes in two passes. The bounds-only pass fills outWidth and outHeight without allocating
     * pixels. The second pass decodes at a power-of-two sample size. Example: a 2000x1000 image
     * with a request of 400x300 has halves of 1000 and 500. At size 1 both halves are large
     * enough, so the size doubles to 2. At size 2, 250 is below 300, so the loop stops. The image
     * decodes at about 1000x500, still at least the requested size.
     */
    public static Bitmap decodeSampledBitmap(Resources res, int resId,
                                             int reqWidth, int reqHeight) {

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeResource(res, resId, options);
        // Calculate inSampleSize
        int inSampleSize = 1;

        // An image already within both requested dimensions keeps a sample size of 1 and decodes
        // at full size.
        if (options.outHeight > reqHeight || options.outWidth > reqWidth) {

            final int halfHeight = options.outHeight / 2;
            final int halfWidth = options.outWidth / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while (halfHeight / inSampleSize >= reqHeight
                    && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2;
            }
        }

        options.inSampleSize = inSampleSize;

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    /**
     * Null or blank URLs give null instead of a source. Otherwise the URL goes through
     * ServiceAddress.resolve before parsing, and a progressive source over a default HTTP data
     * source is built for it.
     */
    public static ProgressiveMediaSource createMediaSource2(String url) {
        if (url == null) {
            return null;
        }

        if (url.trim().isEmpty()) {
            return null;
        }

        Uri uri = Uri.parse(com.dallavel.nmns.network.ServiceAddress.resolve(url));
        ProgressiveMediaSource.Factory factory = new ProgressiveMediaSource.Factory(
                new DefaultHttpDataSource.Factory());
        return factory.createMediaSource(MediaItem.fromUri(uri));
    }

    /**
     * Starts a new thread on every call and returns at once; the work runs in the runnable built
     * from these arguments.
     */
    public static void runInBackground(Context context, String url, String filePath, CompletionCallback callback) {
        Thread thread = new Thread(new androidx.media3.exoplayer.source.l_2(url, context, filePath, callback, 8));
        thread.start();
    }

    /**
     * Returns the consumer friendly device name
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // The check is case-sensitive. With manufacturer "abc", model "abc X1" gives "Abc X1",
        // while model "ABC X1" gives "Abc ABC X1". Only the first branch capitalizes the model.
        if (model.startsWith(manufacturer)) {
            return capitalizeWords(model);
        } else {
            return capitalizeWords(manufacturer) + " " + model;
        }
    }

    /**
     * The provider names only label the two Location objects. distanceTo measures on the WGS84
     * ellipsoid.
     */
    public static float distanceBetween(double latitude1, double longitude1, double latitude2, double longitude2) {
        Location locationA = new Location("One");
        locationA.setLatitude(latitude1);
        locationA.setLongitude(longitude1);

        Location locationB = new Location("Two");
        locationB.setLatitude(latitude2);
        locationB.setLongitude(longitude2);

        float distance = locationA.distanceTo(locationB);
        // distanceTo gives metres. Values up to 1000 are returned as is; larger ones are divided
        // by a thousand, so 1500 m becomes 1.5.
        if (distance > 1000) {
            distance /= 1000;
        }
        return distance;
    }

    /**
     * Same as distanceBetween, with the first point taken from a LatLng. It uses the same 1000
     * threshold, so 2500 m comes back as 2.5.
     */
    public static float distanceFromLatLng(LatLng latLngOne, double latitude, double longitude) {
        Location locationA = new Location("One");
        locationA.setLatitude(latLngOne.latitude);
        locationA.setLongitude(latLngOne.longitude);

        Location locationB = new Location("Two");
        locationB.setLatitude(latitude);
        locationB.setLongitude(longitude);

        float distance = locationA.distanceTo(locationB);
        if (distance > 1000) {
            distance /= 1000;
        }
        return distance;
    }

    /**
     * Wraps both points as LatLng and returns Geometry.heading from start to end. The
     * metre-to-kilometre switch of the two methods above is not applied.
     */
    public static double computeDistance(double startLatitude, double startLongitude, double endLatitude, double endLongitude) {
        LatLng latLngOne = new LatLng(startLatitude, startLongitude);
        LatLng latLngTwo = new LatLng(endLatitude, endLongitude);
        return app.util.Geometry.heading(latLngOne, latLngTwo);
    }


    /**
     * The first call creates the instance, sets density to the -1 "not measured" marker and starts
     * the HandlerThread. getLooper waits until that thread's looper exists, so handler is usable
     * as soon as this returns.
     */
    public static DeviceTools getInstance() {
        if (instance == null) {
            DeviceTools preferencesTools = new DeviceTools();
            preferencesTools.dateFormat = new SimpleDateFormat("dd/MM/yyyy");
            preferencesTools.density = -1f;

            instance = preferencesTools;
            HandlerThread thread = new HandlerThread("PreferencesTools");
            thread.setPriority(Thread.MIN_PRIORITY);
            thread.start();

            handler = new Handler(thread.getLooper());
        }

        return instance;
    }

    /**
     * Makes backgroundHandler the same handler as handler. Screens that use backgroundHandler need
     * this called first.
     */
    public static void initBackgroundHandler() {
        getInstance();
        backgroundHandler = handler;
    }

    /** The small icon of the app's notifications. */
    public int getNotificationIconResource() {
        return com.dallavel.nmns.R.drawable.icon_noti_72;
    }

    /**
     * Density is measured once as the pixel size of 1 dp and then reused, so context is ignored
     * after the first successful call. Example: density 2.75 and 16 dp give 44.0. Before any
     * measurement, a null context gives the dp value truncated, with a minimum of 1, unscaled.
     */
    public float dpToPx(Context context, float dp) {
        if (density == -1f) {
            if (context == null) {
                StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
                com.google.android.gms.internal.mlkit_common.a_2.u(stackTrace[2])[2].getMethodName();
                return Math.max((int) dp, 1);
            }
            float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                    context.getResources().getDisplayMetrics());
            density = px;
        }
        return density * dp;
    }

    /**
     * Shares the cached density with dpToPx and truncates the product: 2.75 times 15 dp is 41.25,
     * which becomes 41. With a null context and nothing cached, 0.5 dp gives 1.
     */
    public int dpToPxInt(Context context, float dp) {
        if (density == -1f) {
            if (context == null) {
                StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
                com.google.android.gms.internal.mlkit_common.a_2.u(stackTrace[2])[2].getMethodName();
                return Math.max((int) dp, 1);
            }
            float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                    context.getResources().getDisplayMetrics());
            density = px;
        }
        return (int) (density * dp);
    }

    /** True when the address has the form of an e-mail address. */
    public boolean emailValid(String email) {
        return !TextUtils.isEmpty(email) && android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Numbers without a leading + are parsed as belonging to region TW.
     */
    public boolean isMobileNumber(String mobileNumber) {
        if (TextUtils.isEmpty(mobileNumber)) {
            return false;
        }

        // The library's shared phone number util instance.
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();

        // A parse failure lands in the catch and the method returns false.
        try {
            final String regionCode = "TW";
            final boolean keepRawInput = true;

            Phonenumber.PhoneNumber number = new Phonenumber.PhoneNumber();
            phoneUtil.parseAndKeepRawInput(mobileNumber, regionCode, number);

            String numberRegion = phoneUtil.getRegionCodeForNumber(number);
            int countryCode = number.getCountryCode();
            // A number of no known region has no metadata, and its type is UNKNOWN.
            PhoneNumberUtil.PhoneNumberType type = phoneUtil.getNumberType(number);
            // Only the exact MOBILE type passes. Numbers the metadata marks as
            // FIXED_LINE_OR_MOBILE, or as any other type, return false.
            return type == PhoneNumberUtil.PhoneNumberType.MOBILE;
        } catch (Exception ignore) {
        }
        return false;
    }

}
