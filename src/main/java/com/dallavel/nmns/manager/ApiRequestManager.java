/*
 * Sends the app's HTTP requests onto a request queue that is created on first use, and the same
 * class also serves as response relay, theme-event store and handler of the service's
 * Facebook-login answer. Public entry points such as request, sendRequest, post and
 * postVisitHistory each pick one of five senders. Each sender checks connectivity, builds a
 * request with a success listener and an ApiErrorListener, sets its retry policy, turns caching
 * off and hands the request to addToQueue. The three Object fields are untyped slots whose meaning
 * depends on the role an instance was made for, so every method casts them to the types its role
 * expects.
 */
package com.dallavel.nmns.manager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.NetworkImageView;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.dallavel.nmns.R;
import com.dallavel.nmns.drawer.nmns_account.LoginDialogRunnable;
import com.dallavel.nmns.drawer.nmns_account.LoginAccountFragment;
import com.dallavel.nmns.located_navi.LocatedNaviFragment;
import com.dallavel.nmns.model.CommonResponse;
import com.dallavel.nmns.model.calendar_activity.ActivityData;
import com.dallavel.nmns.model.news_and_activity.BannerFeedback;
import com.dallavel.nmns.model.user_info.FBLoginVerify;
import com.dallavel.nmns.model.user_info.UserLoginInfo;

import com.android.volley.toolbox.ImageLoader;
import app.dispatch.MultiTypeCallback;
import image.ImageCacheHelper;
import net.RequestTag;
import net.RetryPolicy;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Roles of the slots: the tag instance keeps its class name in secondary and the request queue in
 * tertiary. The theme instance keeps Gson in primary, the cached event list in secondary and the
 * list Type in tertiary. A relay made in sendSignedGet holds the sending manager, the Context and
 * the ResponseCallback. For onSuccess2 and onError the slots must hold a UserLoginManager, a
 * LoginAccountFragment and a LoginCallback.
 */
public final class ApiRequestManager implements RequestTag, ResponseCallback {
    /**
     * Both singletons are built on the first call to their getter and reused afterwards;
     * getInstance returns the tag one.
     */
    public static ApiRequestManager sThemeInstance;
    public static ApiRequestManager sTagInstance;

    public Object primary;
    public String url;
    public Object secondary;
    public Object tertiary;

    public ApiRequestManager(Object primary, Object secondary, Object tertiary) {
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    /**
     * Returns the device id kept by AppDataStore rather than any URL; getDeviceId and refresh
     * reach the same value through here.
     */
    public static String getBaseUrl() {
        return AppDataStore.getInstance().getDeviceId();
    }

    /**
     * Every caller of getInstance shares the tag instance and therefore its single request queue.
     */
    public static ApiRequestManager getInstance() {
        return getTagInstance();
    }

    public static String getDeviceId() {
        return getBaseUrl();
    }

    /**
     * tertiary stays null here; addToQueue or loadImage creates the queue from the first Context
     * they see and keeps it from then on.
     */
    public static ApiRequestManager getTagInstance() {
        if (sTagInstance == null) {
            ApiRequestManager manager = new ApiRequestManager();
            manager.secondary = ApiRequestManager.class.getSimpleName();
            sTagInstance = manager;
        }
        return sTagInstance;
    }

    /**
     * secondary stays null, so getThemeEvents or saveThemeEvent reads the stored JSON on first
     * use; the Type from ActivityDataListTypeToken is what Gson.fromJson reads that JSON as.
     */
    public static ApiRequestManager getThemeInstance() {
        if (sThemeInstance == null) {
            ApiRequestManager manager = new ApiRequestManager();
            manager.primary = new Gson();
            manager.tertiary = new ActivityDataListTypeToken().getType();
            sThemeInstance = manager;
        }
        return sThemeInstance;
    }

    /**
     * The timestamp becomes its Java decimal text before d_2.a gets it, the same conversion the
     * query's timestamp value goes through, so both carry identical text: 1700000000.0 becomes
     * "1.7E9".
     */
    public static String hashTimestamp(double timestamp) {
        try {
            String message = "" + timestamp;
            return com.facebook.appevents.cloudbridge.d_2.a(message);
        } catch (NoSuchAlgorithmException e) {
            Objects.toString(e.getCause());
            return "";
        } catch (UnsupportedEncodingException e) {
            Objects.toString(e.getCause());
            return "";
        }
    }

    /**
     * Assembles a report of the exception, the URL, each posted key and value, and the name of
     * dataClass, which must not be null because getName is called on it.
     */
    public static void logParseError(String url, Map<String, String> params, String body, Class<?> dataClass, Exception exception) {
        StringBuilder builder = new StringBuilder();
        builder.append("\n\n====================Parse JSON ERROR!!!====================\n\n");
        builder.append("ERROR: " + exception + "\n");
        builder.append("URL: " + url + "\n");
        builder.append("Post datas: ");

        // Null params give just a line break after the label instead of the key list.
        if (params != null && params.keySet() != null) {
            builder.append("\n");
            for (String key : params.keySet()) {
                builder.append("\t\tKey:");
                builder.append(key);
                builder.append(":");
                builder.append(params.get(key));
                builder.append("\n");
            }
        } else {
            builder.append("\n");
        }
        builder.append("\n");

        builder.append("JSON format class: ");
        builder.append(dataClass.getName()).append("\n");
    }

    /**
     * Every sender calls this first; a null Context, a missing ConnectivityManager or no active
     * network all count as offline, while a network still connecting counts as online.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context != null) {
            ConnectivityManager connectivity = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null && connectivity.getActiveNetworkInfo() != null) {
                return connectivity.getActiveNetworkInfo().isConnectedOrConnecting();
            }
        }
        return false;
    }

    /**
     * Volley errors without a server answer, such as timeouts, can have a null networkResponse;
     * the exception that raises here is swallowed by the catch.
     */
    public static void logVolleyError(VolleyError error) {
        try {
            String rawData = new String(error.networkResponse.data, StandardCharsets.UTF_8);
            String cleanData = new String(error.networkResponse.data);
            StringBuilder builder = new StringBuilder("\n\n====================111Parse Volley ERROR!!!====================\n\n");
            builder.append(cleanData);
        } catch (Exception ignored) {
            ignored.toString();
        }
    }

    /**
     * A null Context counts as offline and returns early, so context is non-null by the time the
     * request is queued under its class name. Offline, the callback gets onError with true and the
     * localized no_network_text message, or an empty message when there is no Context.
     */
    public void sendSignedGet(Context context, int method, String urlPath,
                              HashMap<String, String> params, Class<?> dataClass,
                              int timeoutMs, ResponseCallback callback) {
        if (!isNetworkAvailable(context)) {
            VolleyError error = context != null
                    ? new VolleyError(context.getString(R.string.no_network_text))
                    : new VolleyError("");
            callback.onError(error, true);
            return;
        }

        // Build query params
        String queryParams = "";
        // Pairs follow HashMap iteration order, so the order of parameters in the URL is not
        // fixed.
        if (params != null) {
            for (String key : params.keySet()) {
                if (!TextUtils.isEmpty(queryParams)) {
                    queryParams = android.support.v4.media.a_2.C(queryParams, "&");
                }
                String value = params.get(key);
                queryParams = queryParams + key + "=" + value;
            }
        }

        // Add timestamp and MAC signature
        double timestamp = System.currentTimeMillis() / 1000L;
        String mac = hashTimestamp(timestamp);

        // The timestamp and mac pairs come after any caller parameters, so they are present even
        // when params is null or empty.
        queryParams = (!TextUtils.isEmpty(queryParams)
                ? android.support.v4.media.a_2.C(queryParams, "&")
                : queryParams) + "timestamp=" + timestamp + "&mac=" + mac;

        String fullUrl;
        if (TextUtils.isEmpty(queryParams)) {
            fullUrl = urlPath;
        } else {
            fullUrl = android.support.v4.media.a_2.D(urlPath, "?", queryParams);
        }

        if (urlPath.contains("get_navi_route_xy")) {
            LatLng location = LocatedNaviFragment.naviLatLng;
        }

        // Success goes to a fresh relay holding this manager, the Context and the caller's
        // callback, whose onResponseReceived passes the result on; failures go to ApiErrorListener
        // with mode 5.
        PlainGsonRequest request = new PlainGsonRequest(
                this,
                method,
                fullUrl,
                dataClass,
                new ApiRequestManager(this, context, callback),
                new ApiErrorListener(this, callback, context, 5)
        );
        // Every sender here sets this same policy shape (a timeout, 1 and 1.0f) and turns caching
        // off. Only this sender and sendNewsRequest take the timeout from the caller; the others
        // fix it at 25000 ms.
        request.retryPolicy = new RetryPolicy(
                timeoutMs,
                1,
                1.0f
        );
        request.shouldCache = false;
        this.addToQueue(request, context.getClass().getSimpleName(), context);
    }

    /**
     * Offline, every URL ends the same way: onError with true and the no-network message.
     */
    public void sendNewsRequest(Context context, String urlPath, Map<String, String> params,
                                Class<?> dataClass, int timeoutMs, ResponseCallback callback) {
        if (!isNetworkAvailable(context)) {
            if (!urlPath.contains("send_user_location")
                    && !urlPath.contains("set_beacon")) {
                urlPath.contains("api/record");
            }
            VolleyError error = context != null
                    ? new VolleyError(context.getString(R.string.no_network_text))
                    : new VolleyError("");
            callback.onError(error, true);
            return;
        }

        String url = urlPath;
        // Only api/get_news URLs also carry the params in the query string, and params must then
        // be non-null because keySet is read without a check; every URL still hands params to
        // SignedParamsRequest.
        if (urlPath.contains("api/get_news")) {
            String queryParams = "";
            for (String key : params.keySet()) {
                if (!TextUtils.isEmpty(queryParams)) {
                    queryParams = android.support.v4.media.a_2.C(queryParams, "&");
                }
                String value = params.get(key);
                queryParams = queryParams + key + "=" + value;
            }
            url = android.support.v4.media.a_2.D(urlPath, "?", queryParams);
        }

        SignedParamsRequest request = new SignedParamsRequest(
                this,
                url,
                dataClass,
                new MultiTypeCallback(callback, 17),
                new ApiErrorListener(this, callback, context, 0),
                params
        );
        request.retryPolicy = new RetryPolicy(
                timeoutMs,
                1,
                1.0f
        );
        request.shouldCache = false;
        this.addToQueue(request, context.getClass().getSimpleName(), context);
    }

    /**
     * Unlike the other senders, being offline ends this call silently, so callback hears nothing;
     * no URL is passed to RecordRequest.
     */
    public void sendPostRequest(Context context, HashMap<String, String> params,
                                Class<?> dataClass, ResponseCallback callback) {
        if (!isNetworkAvailable(context)) return;

        RecordRequest request = new RecordRequest(
                this,
                new com.bumptech.glide.load.engine.d_2(this, dataClass, callback, context, 4),
                new ApiErrorListener(this, callback, context, 4),
                params
        );
        request.retryPolicy = new RetryPolicy(
                25000,
                1,
                1.0f
        );
        request.shouldCache = false;
        this.addToQueue(request, context.getClass().getSimpleName(), context);
    }

    /**
     * Offline, get_beacon URLs end silently while every other URL reports onError with true; this
     * matters because sendRequest routes every array dataClass here.
     */
    public void sendBeaconRequest(Context context, String urlPath, HashMap<String, String> params,
                                  Class<?> dataClass, ResponseCallback callback) {
        if (!isNetworkAvailable(context)) {
            if (!urlPath.contains("get_beacon")) {
                VolleyError error = context != null
                        ? new VolleyError(context.getString(R.string.no_network_text))
                        : new VolleyError("");
                callback.onError(error, true);
            }
            return;
        }

        // The trailing byte selects a different SignedParamsRequest constructor from the one
        // sendJsonRequest and sendNewsRequest use, and GsonResponseListener likewise gets
        // dataClass before callback here.
        SignedParamsRequest request = new SignedParamsRequest(
                this,
                urlPath,
                new GsonResponseListener(this, urlPath, dataClass, callback, context),
                new ApiErrorListener(this, callback, context, 2),
                params,
                (byte) 0
        );
        request.retryPolicy = new RetryPolicy(
                25000,
                1,
                1.0f
        );
        request.shouldCache = false;
        this.addToQueue(request, context.getClass().getSimpleName(), context);
    }

    /**
     * Same as sendBeaconRequest except that offline always reports an error, the listener's other
     * constructor is used, and errors carry mode 1.
     */
    public void sendJsonRequest(Context context, String urlPath, HashMap<String, String> params,
                                Class<?> dataClass, ResponseCallback callback) {
        if (!isNetworkAvailable(context)) {
            VolleyError error = context != null
                    ? new VolleyError(context.getString(R.string.no_network_text))
                    : new VolleyError("");
            callback.onError(error, true);
            return;
        }

        SignedParamsRequest request = new SignedParamsRequest(
                this,
                urlPath,
                new GsonResponseListener(this, urlPath, callback, dataClass, context),
                new ApiErrorListener(this, callback, context, 1),
                params
        );
        request.retryPolicy = new RetryPolicy(
                25000,
                1,
                1.0f
        );
        request.shouldCache = false;
        this.addToQueue(request, context.getClass().getSimpleName(), context);
    }

    /**
     * Works on the theme instance: primary must be the Gson and tertiary the list Type, as
     * getThemeInstance sets them. eventData.getId() must be non-null because equals is called on
     * it.
     */
    public void saveThemeEvent(Context context, ActivityData eventData) {
        if ((List) this.secondary == null) {
            MultiTypeCallback.getInstance().getClass();
            String cachedJson = MultiTypeCallback.getStringPreference(context, "key_theme_event_datas");
            if (TextUtils.isEmpty(cachedJson)) {
                this.secondary = new ArrayList<>();
            } else {
                Gson gson = (Gson) this.primary;
                Type type = (Type) this.tertiary;
                List<ActivityData> list = gson.fromJson(cachedJson, type);
                this.secondary = list;
            }
        }

        // Keep the other events that share this time stamp, then add the given one
        long timestamp = eventData.getTimeStamp();
        // Events with any other timestamp are dropped and one with the same id is replaced: with A
        // at 100 and B at 200 stored, saving C at 100 leaves A then C.
        ArrayList<ActivityData> filtered = new ArrayList<>();
        List<ActivityData> currentList = (List<ActivityData>) this.secondary;
        for (ActivityData item : currentList) {
            if (item.getTimeStamp() == timestamp
                    && !eventData.getId().equals(item.getId())) {
                filtered.add(item);
            }
        }

        filtered.add(eventData);
        List<ActivityData> mainList = (List<ActivityData>) this.secondary;
        // The list object is cleared and refilled rather than replaced, so a list handed out
        // earlier by getThemeEvents sees the change. filtered is built first because clearing
        // before the loop would leave nothing to keep.
        mainList.clear();
        mainList.addAll(filtered);

        // The whole list is written back under the same key that getThemeEvents reads, so it is
        // found again after a restart.
        MultiTypeCallback callback = MultiTypeCallback.getInstance();
        callback.putJsonPreference(context, (List<ActivityData>) this.secondary, "key_theme_event_datas");
    }

    /**
     * Login-answer role: the LoginAccountFragment in secondary supplies the Context. The saved
     * login info must already exist, as FacebookLoginHolder saves it before calling
     * loginWithFacebook.
     */
    @Override
    public void onSuccess2(Object result) {
        CommonResponse commonResponse = (CommonResponse) result;

        // Only the exact string "true" counts as success, and getResult must be non-null.
        if (commonResponse.getResult().equals("true")) {
            LoginAccountFragment fragment = (LoginAccountFragment) this.secondary;
            Context context = fragment.fragmentContext;
            UserLoginManager loginManager = (UserLoginManager) this.primary;
            UserLoginInfo loginInfo = loginManager.getLoginInfo(context);

            Gson gson = new Gson();
            String dataJson = gson.toJson(commonResponse.getData());
            FBLoginVerify loginVerify = (FBLoginVerify) com.google.android.gms.internal.mlkit_common.a_2.h(
                    FBLoginVerify.class, dataJson);

            loginInfo.setId(loginVerify.getuId());
            loginInfo.setSysId(loginVerify.getSysId());
            loginInfo.setUserName(loginVerify.getName());
            loginInfo.setNickName(loginVerify.getNickname());
            loginInfo.setSex(loginVerify.getSex());
            loginInfo.setEmail(loginVerify.getEmail());
            loginInfo.setPhone(loginVerify.getPhone());
            loginInfo.setBirthday(loginVerify.getBirthday());
            // This server login token is the one FirebaseTokenListener later sends to
            // checkLoginStatus.
            loginInfo.setServerLoginToken(loginVerify.getLoginToken());

            loginManager.saveLoginInfo(context, loginInfo);

            // The LoginCallback must be the LoginAccountFragment itself, since it is cast to that
            // type to call onLoginFinished.
            LoginCallback callback = (LoginCallback) this.tertiary;
            ((LoginAccountFragment) callback).onLoginFinished();
        } else {
            // A refused login shows fb_login_fail_msg with "Facebook" and runs LoginDialogRunnable
            // with 5 on the UI thread, the same as FacebookLoginHolder's failed-profile path; a
            // detached fragment gets nothing.
            LoginAccountFragment fragment = (LoginAccountFragment) this.secondary;
            if (fragment.getActivity() != null) {
                com.google.gson.internal.d_2.f().r(
                        fragment.getActivity(),
                        fragment.getActivity().getString(R.string.fb_login_fail_msg, "Facebook")
                );
                fragment.getActivity().runOnUiThread(new LoginDialogRunnable(fragment, 5));
            }
        }
    }

    /**
     * The queue lives in tertiary. It is made once from the first Context given and reused for
     * every later request, whatever Context comes with it.
     */
    public void addToQueue(Request request, String tag, Context context) {
        TextUtils.isEmpty(tag);
        if ((org.altbeacon.beacon.service.f_2) this.tertiary == null) {
            this.tertiary = app.util.SharedHelpers.newRequestQueue(context);
        }
        org.altbeacon.beacon.service.f_2 queue = (org.altbeacon.beacon.service.f_2) this.tertiary;
        queue.b(request);
    }

    public void addToRequestQueue(Request request, String tag, Context context) {
        addToQueue(request, tag, context);
    }

    /**
     * Returns the live cached list, not a copy, so callers see saveThemeEvent's later changes;
     * with nothing stored, the list starts empty.
     */
    public List getThemeEvents(Context context) {
        if ((List) this.secondary == null) {
            MultiTypeCallback.getInstance().getClass();
            String cachedJson = MultiTypeCallback.getStringPreference(context, "key_theme_event_datas");
            if (TextUtils.isEmpty(cachedJson)) {
                this.secondary = new ArrayList<>();
            } else {
                Gson gson = (Gson) this.primary;
                Type type = (Type) this.tertiary;
                this.secondary = gson.fromJson(cachedJson, type);
            }
        }
        return (List) this.secondary;
    }

    /**
     * Creates the Gson in primary on first call when no factory has set it.
     */
    public Gson getGson() {
        if ((Gson) this.primary == null) {
            this.primary = new Gson();
        }
        return (Gson) this.primary;
    }

    /**
     * Relay role: secondary is the Context and tertiary the caller's callback, which receives the
     * result unchanged.
     */
    @Override
    public void onResponseReceived(Object result) {
        com.google.gson.internal.d_2.f().d((Context) this.secondary);

        ResponseCallback callback = (ResponseCallback) this.tertiary;
        callback.onSuccess2(result);

        ApiRequestManager manager = (ApiRequestManager) this.primary;
        Object tag = manager.secondary;
        result.toString();
    }

    /**
     * Any error on the login answer logs the visitor out before the dialog appears. A TimeoutError
     * picks fb_login_timeout and anything else fb_login_fail. The dialog's button uses
     * LoginClickListener mode 0, which runs LoginDialogRunnable with 6.
     */
    @Override
    public void onError(VolleyError error, boolean isNetworkError) {
        LoginAccountFragment fragment = (LoginAccountFragment) this.secondary;
        Context context = fragment.fragmentContext;
        UserLoginManager loginManager = (UserLoginManager) this.primary;
        loginManager.logout(context);

        int messageRes = error instanceof TimeoutError ? R.string.fb_login_timeout : R.string.fb_login_fail;
        com.google.gson.internal.d_2.f().u(
                fragment.getActivity(),
                messageRes,
                new LoginClickListener(fragment, 0)
        );
    }

    /**
     * Shares the queue slot with addToQueue, so images and API calls go through the same queue. A
     * new ImageLoader is built over that queue on each call, and both the default and the error
     * image are shape_img_default.
     */
    public void loadImage(Context context, NetworkImageView imageView, String url) {
        com.google.mlkit.common.sdkinternal.b sdkManager = com.google.mlkit.common.sdkinternal.b.h();
        if ((org.altbeacon.beacon.service.f_2) this.tertiary == null) {
            this.tertiary = app.util.SharedHelpers.newRequestQueue(context);
        }
        org.altbeacon.beacon.service.f_2 queue = (org.altbeacon.beacon.service.f_2) this.tertiary;
        ImageLoader imageLoader = new ImageLoader(queue, sdkManager);
        imageView.setDefaultImageResId(R.drawable.shape_img_default);
        imageView.setErrorImageResId(R.drawable.shape_img_default);
        ImageCacheHelper.checkThread();
        imageView.setImageUrl(url, imageLoader);
    }

    /**
     * Same as loadImage except for the image shown while loading; failures still show
     * shape_img_default.
     */
    public void loadImageWithPlaceholder(Context context, NetworkImageView imageView, String url, int placeholderRes) {
        com.google.mlkit.common.sdkinternal.b sdkManager = com.google.mlkit.common.sdkinternal.b.h();
        if ((org.altbeacon.beacon.service.f_2) this.tertiary == null) {
            this.tertiary = app.util.SharedHelpers.newRequestQueue(context);
        }
        org.altbeacon.beacon.service.f_2 queue = (org.altbeacon.beacon.service.f_2) this.tertiary;
        ImageLoader imageLoader = new ImageLoader(queue, sdkManager);
        imageView.setDefaultImageResId(placeholderRes);
        imageView.setErrorImageResId(R.drawable.shape_img_default);
        ImageCacheHelper.checkThread();
        imageView.setImageUrl(url, imageLoader);
    }

    /**
     * All slots start null; the factories, addToQueue and the lazy getters fill them.
     */
    public ApiRequestManager() {}

    /** GET (method 0) signed with the time, answered into dataClass. */
    public void request(Context context, int method, String url, HashMap<String, String> params, Class<?> dataClass, int timeoutMs, ResponseCallback callback) {
        // The method number passes to PlainGsonRequest unchanged.
        sendSignedGet(context, method, url, params, dataClass, timeoutMs, callback);
    }

    /** POST of the form params, answered into dataClass. */
    public void request(Context context, String url, Map<String, String> params, Class<?> dataClass, int timeoutMs, ResponseCallback callback) {
        sendNewsRequest(context, url, params, dataClass, timeoutMs, callback);
    }

    /**
     * Takes the same route as the request overload without a method number.
     */
    public void sendRequest(Context context, String url, Map<String, String> params, Class<?> dataClass, int timeoutMs, ResponseCallback callback) {
        sendNewsRequest(context, url, params, dataClass, timeoutMs, callback);
    }

    /** POST whose answer's data is read as dataClass: an array class takes the list answer. */
    public void sendRequest(Context context, String url, HashMap<String, String> params, Class<?> dataClass, ResponseCallback callback) {
        // Foo[].class goes to sendBeaconRequest and Foo.class to sendJsonRequest.
        if (dataClass.isArray()) {
            sendBeaconRequest(context, url, params, dataClass, callback);
        } else {
            sendJsonRequest(context, url, params, dataClass, callback);
        }
    }

    public void post(Context context, String url, Map<String, String> params, Class<?> dataClass, ResponseCallback callback) {
        // The fixed 25000 ms matches the timeout the other senders set themselves.
        sendNewsRequest(context, url, params, dataClass, 25000, callback);
    }

    public void postRequest(Context context, String url, Map<String, String> params, Class<?> dataClass, ResponseCallback callback) {
        post(context, url, params, dataClass, callback);
    }

    /** The visit record goes to the record endpoint. */
    public void postVisitHistory(Context context, HashMap<String, String> params, Class<?> dataClass, ResponseCallback callback) {
        // Offline, sendPostRequest drops the record without calling callback.
        sendPostRequest(context, params, dataClass, callback);
    }

    /** The signed-in visitor's id, name and email, as the login screens hand them over. */
    public HashMap userInfo;

    /**
     * This accessor, getUserTracker and getBannerObserver all hand back this same object.
     */
    public ApiRequestManager getRequestLogger() {
        return this;
    }

    public ApiRequestManager getUserTracker() {
        return this;
    }

    public void log(HashMap info) {
        setUserInfo(info);
    }

    public void setUserInfo(HashMap info) {
        // Keeps the caller's map reference and replaces any earlier one; log is the same setter.
        userInfo = info;
    }

    /** Fetches the device id the requests carry, so it is ready before they are queued. */
    public void refresh() {
        getDeviceId();
    }

    public static void initialize() {
        // Acts on the tag instance, creating it if needed.
        getInstance().refresh();
    }

    public ApiRequestManager getBannerObserver() {
        return this;
    }

    /** A banner answer just stored in the database becomes the branch's banners. */
    public void onBannerLoaded(BannerFeedback feedback) {
        // A null answer is ignored; otherwise AppDataStore stores the answer keyed by its cid.
        if (feedback != null) {
            AppDataStore.getInstance().setBannerFeedback(feedback, feedback.getCid());
        }
    }

    /** The tag the manager's requests are queued under: its class name, as getTagInstance sets it. */
    public String getRequestTag() {
        return ApiRequestManager.class.getSimpleName();
    }

    /**
     * Both helpers return the same JsonManager singleton.
     */
    public JsonManager getJsonHelper() {
        return JsonManager.getInstance();
    }

    public JsonManager getSerializer() {
        return JsonManager.getInstance();
    }
}
