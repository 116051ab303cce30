package app.tasks;

import com.android.volley.VolleyError;
import com.dallavel.nmns.manager.ResponseCallback;
import com.google.android.gms.internal.mlkit_common.a_2;

import java.util.concurrent.TimeUnit;

import androidx.lifecycle.MutableLiveData;

import com.dallavel.nmns.drawer.nmns_account.LiveDataCallback;
import com.dallavel.nmns.network.retrofit.beans.DayActivityEchelonParams;
import com.dallavel.nmns.network.retrofit.beans.LoginTokenApiParams;

import api.ActivityService;
import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import timeout.TimeoutConfig;

/**
 * Small roles of the web service requests, chosen by kind. Kinds 13, 14 and 16 hold a view
 * model's connection to the museum web service (getApiService). Kind 17 takes the answer of a
 * request whose reply the screen does not use, and kind 23 the answer of a leave-group request
 * sent while the screen already tells the user the group is gone; both let the answer go. Kind
 * 16 also sends the sign screens' echelon log and sign date requests.
 */
public final class ModelDownloader implements Callback<Object>, ResponseCallback {
    public static final String BASE_URL = "https://api.guide-service.example/";

    public final int kind;
    private ActivityService apiService;

    public ModelDownloader(int kind) {
        this.kind = kind;
    }

    /** The web service, created on first use with the service clients' timeouts. */
    public synchronized ActivityService getApiService() {
        if (apiService == null) {
            TimeUnit unit = TimeUnit.SECONDS;
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(TimeoutConfig.timeoutMillis(unit), TimeUnit.MILLISECONDS)
                    .readTimeout(TimeoutConfig.timeoutMillis(unit), TimeUnit.MILLISECONDS)
                    .writeTimeout(TimeoutConfig.timeoutMillis(unit), TimeUnit.MILLISECONDS)
                    .build();
            apiService = a_2.i(a_2.n(BASE_URL, client), ActivityService.class, "create(...)");
        }
        return apiService;
    }

    /** The web service, as the sign view models name it. */
    public ActivityService webApi() {
        return getApiService();
    }

    /** The user's echelon log, posted as the reply's ActivityEchelonLog (null on failure). */
    public void echelonLog(String token, MutableLiveData liveData) {
        getApiService().getEchelonLog(new LoginTokenApiParams(token).map()).enqueue(new LiveDataCallback(liveData, 3));
    }

    /** The day's activity echelons, posted as a list (null on failure); the third argument is unused. */
    public void varSignDate(String token, String date, Object unused, MutableLiveData liveData) {
        getApiService().getSignDate(new DayActivityEchelonParams(token, date, null, null).map()).enqueue(new LiveDataCallback(liveData, 6));
    }

    /** Today's echelons of one activity, posted as a list (null on failure). */
    public static void signDates(String token, String date, int actsId, MutableLiveData liveData) {
        new ModelDownloader(16).getApiService()
                .getSignDate(new DayActivityEchelonParams(token, date, actsId, null).map())
                .enqueue(new LiveDataCallback(liveData, 6));
    }

    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {
    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {
    }

    @Override
    public void onSuccess2(Object result) {
    }

    @Override
    public void onError(VolleyError error, boolean canRefreshLogin) {
    }
}
